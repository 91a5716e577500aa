package dji.common.camera;

/** The camera's solid-state drive, as its push reports it. */
public class SSDState {

    /** Told each new state. */
    public interface Callback {
        void onUpdate(SSDState state);
    }

    private final SSDOperationState ssdState;
    private final boolean isConnected;
    private final SSDCapacity capacity;
    /**
     * Seconds; read back through getAvailableRecordingTimeInSeconds, not a getter of this name.
     */
    private final int remainingTime;
    /**
     * A long, where SDCardState keeps its megabytes in an int.
     */
    private final long remainingSpaceInMB;
    private final SettingsDefinitions.VideoResolution videoResolution;
    private final SettingsDefinitions.VideoFrameRate videoFrameRate;
    /**
     * Read back through getRAWPhotoBurstCount.
     */
    private final int burstPhotoShootCount;

    /**
     * Private; copies the builder's fields, so later builder changes leave this state unchanged.
     */
    private SSDState(Builder builder) {
        ssdState = builder.ssdState;
        isConnected = builder.isConnected;
        capacity = builder.capacity;
        remainingTime = builder.remainingTime;
        remainingSpaceInMB = builder.remainingSpaceInMB;
        videoResolution = builder.videoResolution;
        videoFrameRate = builder.videoFrameRate;
        burstPhotoShootCount = builder.burstPhotoShootCount;
    }

    public SSDOperationState getSSDOperationState() {
        return ssdState;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public SSDCapacity getCapacity() {
        return capacity;
    }

    public int getAvailableRecordingTimeInSeconds() {
        return remainingTime;
    }

    public long getRemainingSpaceInMB() {
        return remainingSpaceInMB;
    }

    public SettingsDefinitions.VideoResolution getVideoResolution() {
        return videoResolution;
    }

    public SettingsDefinitions.VideoFrameRate getVideoFrameRate() {
        return videoFrameRate;
    }

    public int getRAWPhotoBurstCount() {
        return burstPhotoShootCount;
    }

    /**
     * Nothing is required. Unset ssdState, capacity, videoResolution and videoFrameRate stay null
     * rather than UNKNOWN; unset numbers stay 0 and isConnected false.
     */
    public static final class Builder {
        private SSDOperationState ssdState;
        private boolean isConnected;
        private SSDCapacity capacity;
        private int remainingTime;
        private long remainingSpaceInMB;
        private SettingsDefinitions.VideoResolution videoResolution;
        private SettingsDefinitions.VideoFrameRate videoFrameRate;
        private int burstPhotoShootCount;

        public Builder ssdState(SSDOperationState ssdState) {
            this.ssdState = ssdState;
            return this;
        }

        public Builder isConnected(boolean isConnected) {
            this.isConnected = isConnected;
            return this;
        }

        public Builder capacity(SSDCapacity capacity) {
            this.capacity = capacity;
            return this;
        }

        public Builder remainingTime(int remainingTime) {
            this.remainingTime = remainingTime;
            return this;
        }

        public Builder remainingSpaceInMB(long remainingSpaceInMB) {
            this.remainingSpaceInMB = remainingSpaceInMB;
            return this;
        }

        public Builder videoResolution(SettingsDefinitions.VideoResolution videoResolution) {
            this.videoResolution = videoResolution;
            return this;
        }

        public Builder videoFrameRate(SettingsDefinitions.VideoFrameRate videoFrameRate) {
            this.videoFrameRate = videoFrameRate;
            return this;
        }

        public Builder burstPhotoShootCount(int burstPhotoShootCount) {
            this.burstPhotoShootCount = burstPhotoShootCount;
            return this;
        }

        /**
         * A new state on each call; the builder can be reused afterwards.
         */
        public SSDState build() {
            return new SSDState(this);
        }
    }
}
