package dji.common.gimbal;

/** The gimbal's angles in degrees; Float.MAX_VALUE on an axis leaves that axis as it is. */
public class Attitude {
    private final float pitch;
    private final float roll;
    private final float yaw;

    /**
     * The order is pitch, roll, yaw, and no range check is made. Three floats can be swapped
     * without a compile error.
     */
    public Attitude(float pitch, float roll, float yaw) {
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRoll() {
        return roll;
    }

    public float getYaw() {
        return yaw;
    }
}
