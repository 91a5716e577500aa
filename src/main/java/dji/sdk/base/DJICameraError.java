package dji.sdk.base;

import dji.common.error.DJIError;
import dji.logic.album.model.DJIAlbumPullErrorType;

/** The camera's errors. */
public class DJICameraError extends DJIError {

    /**
     * Each error is one shared instance behind a private constructor, so callers can compare
     * against these fields by identity.
     */
    public static final DJICameraError CAMERA_CONNECTION_NOT_OK = new DJICameraError("The camera is not connected");
    public static final DJICameraError CAMERA_NO_SDCARD = new DJICameraError("There is no SD card in the camera");
    public static final DJICameraError SD_CARD_FULL = new DJICameraError("The SD card has no room for the photos");
    public static final DJICameraError PARAMETERS_GET_FAILED = new DJICameraError("The camera has not reported this value yet");
    public static final DJICameraError INVALID_PARAMETERS = new DJICameraError("The camera cannot take this value in its current state");
    public static final DJICameraError CHECK_PERMISSION_LEVEL1_IS_INVALID = new DJICameraError("The app's permission level does not allow this");

    public static final DJICameraError CAMERA_UNSUPPORTED_CMD_STATE = new DJICameraError("The camera cannot take this command in its current state");
    public static final DJICameraError CAMERA_COULD_NOT_DELETE_ALL_FILES = new DJICameraError("The camera could not delete all the files");
    public static final DJICameraError MEDIA_NO_SUBMEDIA_FILES = new DJICameraError("The media file has no sub-files");
    public static final DJICameraError CAMERA_GET_REMOTE_MEDIA_FAILED = new DJICameraError("The media file could not be got from the camera");

    public static final DJICameraError MEDIA_PULL_STOPPED_BY_APP = new DJICameraError("The app stopped the pull of the file");
    public static final DJICameraError MEDIA_PULL_STOPPED_BY_CAMERA = new DJICameraError("The camera stopped the pull of the file");

    private DJICameraError(String description) {
        super(description);
    }

    /** The error of a pull from the camera's card that ended without its result. */
    public static DJICameraError getDJIError(DJIAlbumPullErrorType error) {
        // Only CLIENT_ABORT counts as a stop by the app; every other type, null included, gives
        // MEDIA_PULL_STOPPED_BY_CAMERA.
        return error == DJIAlbumPullErrorType.CLIENT_ABORT ? MEDIA_PULL_STOPPED_BY_APP : MEDIA_PULL_STOPPED_BY_CAMERA;
    }
}
