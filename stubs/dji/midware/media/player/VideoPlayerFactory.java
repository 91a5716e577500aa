/*
 * Stand-in for the device's video player side: the players are native video decoders, which are
 * not rebuilt here. The player made holds its listeners and, with no decoder, plays nothing, so it
 * never calls them.
 */
package dji.midware.media.player;

public class VideoPlayerFactory {

    /** The player for the media source (MediaSourceManager's). */
    public static VideoPlayer create(int source) {
        return new VideoPlayer() {
            public void setOnCompletionListener(OnCompletionListener listener) {
            }

            public void setOnIndexChangedListener(OnIndexChangedListener listener) {
            }

            public void setOnTimeUpdateListener(OnTimeUpdateListener listener) {
            }
        };
    }
}
