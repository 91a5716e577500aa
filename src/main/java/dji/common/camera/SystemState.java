package dji.common.camera;

/** What the camera is doing, as its pushes report it. */
public class SystemState {

    /** Told each new state. */
    public interface Callback {
        void onUpdate(SystemState state);
    }

    /**
     * Every field is final, so a state never changes once built; each report is a separate
     * instance built by the Builder.
     */
    private final boolean isShootingSinglePhoto;
    private final boolean isShootingRawPhoto;
    private final boolean isShootingIntervalPhoto;
    private final boolean isShootingBurstPhoto;
    private final boolean isShootingRAWBurstPhoto;
    private final boolean isRecording;
    private final boolean isPhotoStoring;
    private final boolean isOverHeating;
    private final boolean hasError;
    private final int currentVideoRecordingTimeInSeconds;
    private final SettingsDefinitions.CameraMode mode;

    /**
     * Only the Builder creates a state, through build(). The values are copied here, so later
     * setter calls on the same Builder leave an already built state unchanged.
     */
    private SystemState(Builder builder) {
        isShootingSinglePhoto = builder.isShootingSinglePhoto;
        isShootingRawPhoto = builder.isShootingRawPhoto;
        isShootingIntervalPhoto = builder.isShootingIntervalPhoto;
        isShootingBurstPhoto = builder.isShootingBurstPhoto;
        isShootingRAWBurstPhoto = builder.isShootingRAWBurstPhoto;
        isRecording = builder.isRecording;
        isPhotoStoring = builder.isPhotoStoring;
        isOverHeating = builder.isOverHeating;
        hasError = builder.hasError;
        currentVideoRecordingTimeInSeconds = builder.currentVideoRecordingTimeInSeconds;
        mode = builder.mode;
    }

    public boolean isShootingSinglePhoto() {
        return isShootingSinglePhoto;
    }

    /**
     * This reads the value that the Builder sets through isShootingRawPhoto, even though the
     * getter has a different name.
     */
    public boolean isShootingSinglePhotoInRAWFormat() {
        return isShootingRawPhoto;
    }

    public boolean isShootingIntervalPhoto() {
        return isShootingIntervalPhoto;
    }

    public boolean isShootingBurstPhoto() {
        return isShootingBurstPhoto;
    }

    public boolean isShootingRAWBurstPhoto() {
        return isShootingRAWBurstPhoto;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isStoringPhoto() {
        return isPhotoStoring;
    }

    public boolean isOverheating() {
        return isOverHeating;
    }

    public boolean hasError() {
        return hasError;
    }

    /**
     * This is 0 when the Builder never set it, which looks the same as a recording that has just
     * started.
     */
    public int getCurrentVideoRecordingTimeInSeconds() {
        return currentVideoRecordingTimeInSeconds;
    }

    /**
     * This is null when the Builder never set a mode.
     */
    public SettingsDefinitions.CameraMode getMode() {
        return mode;
    }

    /**
     * Any value left unset keeps the Java default: every flag false, the time 0 and the mode null.
     * One Builder can be reused, and each build() takes the values it holds at that moment.
     */
    public static final class Builder {
        private boolean isShootingSinglePhoto;
        private boolean isShootingRawPhoto;
        private boolean isShootingIntervalPhoto;
        private boolean isShootingBurstPhoto;
        private boolean isShootingRAWBurstPhoto;
        private boolean isRecording;
        private boolean isPhotoStoring;
        private boolean isOverHeating;
        private boolean hasError;
        private int currentVideoRecordingTimeInSeconds;
        private SettingsDefinitions.CameraMode mode;

        public Builder isShootingSinglePhoto(boolean isShootingSinglePhoto) {
            this.isShootingSinglePhoto = isShootingSinglePhoto;
            return this;
        }

        public Builder isShootingRawPhoto(boolean isShootingRawPhoto) {
            this.isShootingRawPhoto = isShootingRawPhoto;
            return this;
        }

        public Builder isShootingIntervalPhoto(boolean isShootingIntervalPhoto) {
            this.isShootingIntervalPhoto = isShootingIntervalPhoto;
            return this;
        }

        public Builder isShootingBurstPhoto(boolean isShootingBurstPhoto) {
            this.isShootingBurstPhoto = isShootingBurstPhoto;
            return this;
        }

        public Builder isShootingRAWBurstPhoto(boolean isShootingRAWBurstPhoto) {
            this.isShootingRAWBurstPhoto = isShootingRAWBurstPhoto;
            return this;
        }

        public Builder isRecording(boolean isRecording) {
            this.isRecording = isRecording;
            return this;
        }

        public Builder isPhotoStoring(boolean isPhotoStoring) {
            this.isPhotoStoring = isPhotoStoring;
            return this;
        }

        public Builder isOverHeating(boolean isOverHeating) {
            this.isOverHeating = isOverHeating;
            return this;
        }

        public Builder hasError(boolean hasError) {
            this.hasError = hasError;
            return this;
        }

        public Builder currentVideoRecordingTimeInSeconds(int currentVideoRecordingTimeInSeconds) {
            this.currentVideoRecordingTimeInSeconds = currentVideoRecordingTimeInSeconds;
            return this;
        }

        public Builder mode(SettingsDefinitions.CameraMode mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Each call returns a new instance, so two builds from unchanged values are separate
         * objects.
         */
        public SystemState build() {
            return new SystemState(this);
        }
    }
}
