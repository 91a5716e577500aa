package dji.common.camera;

/** The SD card of the camera, as its state push reports it. */
public class SDCardState {

    /** Told each new state. */
    public interface Callback {
        void onUpdate(SDCardState state);
    }

    private final boolean isInitializing;
    private final boolean hasError;
    private final boolean isReadOnly;
    private final boolean isInvalidFormat;
    private final boolean isFormatted;
    private final boolean isFormatting;
    private final boolean isFull;
    private final boolean isVerified;
    private final boolean isInserted;
    /**
     * Megabytes, as the getters name them; the builder takes the bare number unconverted.
     */
    private final int totalSpace;
    private final int remainingSpace;
    private final long availableCaptureCount;
    /**
     * Seconds, read back through getAvailableRecordingTimeInSeconds.
     */
    private final int availableRecordingTime;

    /**
     * Private; copies the builder's fields, so later builder changes leave this state unchanged.
     */
    private SDCardState(Builder builder) {
        isInitializing = builder.isInitializing;
        hasError = builder.hasError;
        isReadOnly = builder.isReadOnly;
        isInvalidFormat = builder.isInvalidFormat;
        isFormatted = builder.isFormatted;
        isFormatting = builder.isFormatting;
        isFull = builder.isFull;
        isVerified = builder.isVerified;
        isInserted = builder.isInserted;
        totalSpace = builder.totalSpace;
        remainingSpace = builder.remainingSpace;
        availableCaptureCount = builder.availableCaptureCount;
        availableRecordingTime = builder.availableRecordingTime;
    }

    public boolean isInitializing() {
        return isInitializing;
    }

    public boolean hasError() {
        return hasError;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public boolean isInvalidFormat() {
        return isInvalidFormat;
    }

    public boolean isFormatted() {
        return isFormatted;
    }

    public boolean isFormatting() {
        return isFormatting;
    }

    public boolean isFull() {
        return isFull;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean isInserted() {
        return isInserted;
    }

    /**
     * The builder's totalSpace, returned unchanged.
     */
    public int getTotalSpaceInMB() {
        return totalSpace;
    }

    public int getRemainingSpaceInMB() {
        return remainingSpace;
    }

    public long getAvailableCaptureCount() {
        return availableCaptureCount;
    }

    public int getAvailableRecordingTimeInSeconds() {
        return availableRecordingTime;
    }

    /**
     * Nothing is required. Unset flags stay false and unset numbers stay 0, so a state built from
     * a partial push reads as no card inserted, no error and no space.
     */
    public static final class Builder {
        private boolean isInitializing;
        private boolean hasError;
        private boolean isReadOnly;
        private boolean isInvalidFormat;
        private boolean isFormatted;
        private boolean isFormatting;
        private boolean isFull;
        private boolean isVerified;
        private boolean isInserted;
        private int totalSpace;
        private int remainingSpace;
        private long availableCaptureCount;
        private int availableRecordingTime;

        public Builder isInitializing(boolean isInitializing) {
            this.isInitializing = isInitializing;
            return this;
        }

        public Builder hasError(boolean hasError) {
            this.hasError = hasError;
            return this;
        }

        public Builder isReadOnly(boolean isReadOnly) {
            this.isReadOnly = isReadOnly;
            return this;
        }

        public Builder isInvalidFormat(boolean isInvalidFormat) {
            this.isInvalidFormat = isInvalidFormat;
            return this;
        }

        public Builder isFormatted(boolean isFormatted) {
            this.isFormatted = isFormatted;
            return this;
        }

        public Builder isFormatting(boolean isFormatting) {
            this.isFormatting = isFormatting;
            return this;
        }

        public Builder isFull(boolean isFull) {
            this.isFull = isFull;
            return this;
        }

        public Builder isVerified(boolean isVerified) {
            this.isVerified = isVerified;
            return this;
        }

        public Builder isInserted(boolean isInserted) {
            this.isInserted = isInserted;
            return this;
        }

        /**
         * Megabytes, read back through getTotalSpaceInMB; remainingSpace likewise through
         * getRemainingSpaceInMB.
         */
        public Builder totalSpace(int totalSpace) {
            this.totalSpace = totalSpace;
            return this;
        }

        public Builder remainingSpace(int remainingSpace) {
            this.remainingSpace = remainingSpace;
            return this;
        }

        /**
         * A long, unlike the other numbers here.
         */
        public Builder availableCaptureCount(long availableCaptureCount) {
            this.availableCaptureCount = availableCaptureCount;
            return this;
        }

        /**
         * Seconds, read back through getAvailableRecordingTimeInSeconds.
         */
        public Builder availableRecordingTime(int availableRecordingTime) {
            this.availableRecordingTime = availableRecordingTime;
            return this;
        }

        /**
         * A new state on each call; the builder can be reused and changed afterwards.
         */
        public SDCardState build() {
            return new SDCardState(this);
        }
    }
}
