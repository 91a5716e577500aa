package dji.common.gimbal;

/** The gimbal's mode and angles, as it last reported them. */
public class GimbalState {
    private final GimbalMode mode;
    private final Attitude attitudeInDegrees;

    /**
     * The builder's fields are read once; later builder calls don't change this state.
     */
    private GimbalState(Builder builder) {
        this.mode = builder.mode;
        this.attitudeInDegrees = builder.attitudeInDegrees;
    }

    public GimbalMode getMode() {
        return mode;
    }

    public Attitude getAttitudeInDegrees() {
        return attitudeInDegrees;
    }

    /**
     * Fields left unset stay null in the built state; nothing is checked.
     */
    public static class Builder {
        private GimbalMode mode;
        private Attitude attitudeInDegrees;

        public Builder mode(GimbalMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder attitudeInDegrees(Attitude attitudeInDegrees) {
            this.attitudeInDegrees = attitudeInDegrees;
            return this;
        }

        public GimbalState build() {
            return new GimbalState(this);
        }
    }
}
