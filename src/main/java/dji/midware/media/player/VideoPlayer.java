package dji.midware.media.player;

/** A player of the camera's videos: it tells its listeners the file shown and the time played. */
public interface VideoPlayer {

    interface OnCompletionListener {
        void onCompletion();
    }

    /**
     * Each callback is given the player, so one listener can serve several players.
     */
    interface OnIndexChangedListener {
        void onIndexChanged(VideoPlayer player, int index);
    }

    interface OnTimeUpdateListener {
        void onTimeUpdate(VideoPlayer player, int position, int duration);
    }

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnIndexChangedListener(OnIndexChangedListener listener);

    void setOnTimeUpdateListener(OnTimeUpdateListener listener);
}
