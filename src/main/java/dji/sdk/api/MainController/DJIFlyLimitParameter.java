package dji.sdk.api.MainController;

/**
 * The flight limits in metres, each with its switch.
 */
public class DJIFlyLimitParameter {
    public boolean isHeightLimited;
    /**
     * The limits are shorts, so they go up to 32767 at most; casting 40000 to short gives -25536.
     */
    public short heightLimit;
    public boolean isDistanceLimited;
    public short distanceLimit;
    public boolean isLowLimited;
    public short lowLimit;
}
