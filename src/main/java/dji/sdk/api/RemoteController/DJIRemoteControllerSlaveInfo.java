package dji.sdk.api.RemoteController;

/**
 * A slave joined to this master, and what it may control.
 */
public class DJIRemoteControllerSlaveInfo {
    public int id;
    public boolean isOpen;
    public String name;
    /**
     * This is an int, so leading zeros are lost: 0123 and 123 are both 123.
     */
    public int password;
    public int quality;
    public boolean pitch;
    public boolean roll;
    public boolean yaw;
    public boolean playback;
    public boolean record;
    public boolean takephoto;
}
