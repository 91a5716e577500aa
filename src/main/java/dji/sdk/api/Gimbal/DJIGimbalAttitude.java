package dji.sdk.api.Gimbal;

/**
 * The gimbal's attitude, in degrees.
 */
public class DJIGimbalAttitude {
    /**
     * Doubles, so fractions of a degree are kept.
     */
    public double pitch;
    public double roll;
    public double yaw;
    public double rollAdjust;
}
