package dji.logic.album.model;

/** Why a pull from the camera ended without its result: the app or the camera stopped it. */
public enum DJIAlbumPullErrorType {
    /**
     * The app ended the pull itself.
     */
    CLIENT_ABORT,
    /**
     * The camera ended the pull.
     */
    SERVER_ABORT
}
