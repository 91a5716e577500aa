/*
 * Per-id set of permission flags; each flag starts false, so a new instance grants nothing.
 */
package dji.sdk.api.RemoteController;

public class DJIRemoteControllerPermission {
    public int id;
    public boolean takephoto = false;
    public boolean record = false;
    public boolean playback = false;
    public boolean pitch = false;
    public boolean roll = false;
    public boolean yaw = false;
}
