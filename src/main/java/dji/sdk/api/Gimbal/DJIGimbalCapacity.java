package dji.sdk.api.Gimbal;

/**
 * Which axes the gimbal moves and its limits on each, in degrees.
 */
public class DJIGimbalCapacity {
    /**
     * Each min and max pair is read together with the available flag of its axis.
     */
    public boolean pitchAvailable;
    public boolean rollAvailable;
    public boolean yawAvailable;
    public float maxPitchRotationAngle;
    public float minPitchRotationAngle;
    public float maxRollRotationAngle;
    public float minRollRotationAngle;
    public float maxYawRotationAngle;
    public float minYawRotationAngle;
}
