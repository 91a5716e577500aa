package dji.sdk.api.RemoteController;

/**
 * A stick channel: its function (name), its value and whether it is reversed (direction).
 */
public class DJIRemoteControllerChannelParams {
    /**
     * name and value are raw ints; nothing here checks them against an enum.
     */
    public int name;
    public int value;
    public boolean direction;
}
