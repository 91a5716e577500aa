package dji.common.gimbal;

/** A turn of the gimbal: its mode, the angles in degrees (Float.MAX_VALUE: the axis stays) and its time in seconds. */
public class Rotation {
    private final RotationMode mode;
    private final float pitch;
    private final float roll;
    private final float yaw;
    private final double time;

    /**
     * Fields are read once, so a Rotation doesn't change when its builder does.
     */
    private Rotation(Builder builder) {
        this.mode = builder.mode;
        this.pitch = builder.pitch;
        this.roll = builder.roll;
        this.yaw = builder.yaw;
        this.time = builder.time;
    }

    public RotationMode getMode() {
        return mode;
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

    public double getTime() {
        return time;
    }

    public static class Builder {
        /**
         * ABSOLUTE_ANGLE is the only mode, so the default is also the only choice.
         */
        private RotationMode mode = RotationMode.ABSOLUTE_ANGLE;
        /**
         * Float.MAX_VALUE means the axis stays, so an axis never set is left where it is.
         */
        private float pitch = Float.MAX_VALUE;
        private float roll = Float.MAX_VALUE;
        private float yaw = Float.MAX_VALUE;
        /**
         * Time defaults to 0 seconds.
         */
        private double time;

        public Builder mode(RotationMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder pitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public Builder roll(float roll) {
            this.roll = roll;
            return this;
        }

        public Builder yaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public Builder time(double time) {
            this.time = time;
            return this;
        }

        public Rotation build() {
            return new Rotation(this);
        }
    }
}
