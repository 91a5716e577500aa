package dji.sdk.camera;

/** A video played from the camera: its settings as they change, and who hears them. */
public class PlaybackSession {

    /** Told the settings each time the player's index or time changes. */
    public interface PlaybackListener {
        /**
         * Each call brings a full snapshot of the settings, not only the setting that changed.
         */
        void onPlaybackSettings(PlaybackSettings settings);
    }

    /**
     * An immutable snapshot: every field is final and set once from a builder.
     */
    public static class PlaybackSettings {
        private final PlayerStatus.State state;
        private final int videoDuration;
        private final int currentIndex;
        private final float videoPosition;
        private final int videoProgress;

        private PlaybackSettings(Builder builder) {
            state = builder.state;
            videoDuration = builder.videoDuration;
            currentIndex = builder.currentIndex;
            videoPosition = builder.videoPosition;
            videoProgress = builder.videoProgress;
        }

        public PlayerStatus.State getState() {
            return state;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        public float getVideoPosition() {
            return videoPosition;
        }

        public int getVideoProgress() {
            return videoProgress;
        }

        /** Keeps the latest of each setting; build() gives a snapshot. */
        public static class Builder {
            private PlayerStatus.State state;
            private int videoDuration;
            private int currentIndex;
            private float videoPosition;
            private int videoProgress;

            /**
             * Only the state and the duration can be read back before build().
             */
            public PlayerStatus.State getState() {
                return state;
            }

            public Builder setState(PlayerStatus.State state) {
                this.state = state;
                return this;
            }

            public int getVideoDuration() {
                return videoDuration;
            }

            public Builder setVideoDuration(int videoDuration) {
                this.videoDuration = videoDuration;
                return this;
            }

            public Builder setCurrentIndex(int currentIndex) {
                this.currentIndex = currentIndex;
                return this;
            }

            public Builder setVideoPosition(float videoPosition) {
                this.videoPosition = videoPosition;
                return this;
            }

            public Builder setVideoProgress(int videoProgress) {
                this.videoProgress = videoProgress;
                return this;
            }

            /**
             * Every call makes a new snapshot of the builder's current values.
             */
            public PlaybackSettings build() {
                return new PlaybackSettings(this);
            }
        }
    }
}
