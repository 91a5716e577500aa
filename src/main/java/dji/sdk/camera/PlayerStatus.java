package dji.sdk.camera;

/** Where a video player is. */
public class PlayerStatus {

    /**
     * The states a player can be in. Nothing here fixes the order in which they come.
     */
    public enum State {
        IDLE, PREPARED, PLAYING, PAUSED, STOPPED
    }
}
