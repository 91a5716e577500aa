package dji.sdk.api.Gimbal;

/**
 * A move on one axis: by speed (type false) or to an absolute angle in degrees (type true), in
 * the positive direction when direction is true.
 */
public class DJIGimbalRotation {
    public boolean enable;
    public boolean type;
    public boolean direction;
    /**
     * This is a speed or a number of degrees, according to type; direction gives the sign.
     */
    public int angle;

    public DJIGimbalRotation(boolean enable, boolean type, boolean direction, int angle) {
        this.enable = enable;
        this.type = type;
        this.direction = direction;
        this.angle = angle;
    }
}
