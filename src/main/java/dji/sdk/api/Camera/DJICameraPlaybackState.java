package dji.sdk.api.Camera;

/**
 * The camera's playback screen, as the camera last pushed it.
 */
public class DJICameraPlaybackState {
    /**
     * The enum fields are null before the first push, the ints 0 and the booleans false.
     */
    public DJICameraSettingsTypeDef.CameraPlaybackMode playbackMode;
    public DJICameraSettingsTypeDef.CameraMediaFileType mediaFileType;
    public int numbersOfThumbnail;
    public int numbersOfMediaFiles;
    public int currentSelectedFileIndex;
    public int videoDuration;
    public int videoPlayProgress;
    public int videoPlayPosition;
    public int numbersOfSelected;
    public int numbersOfPhotos;
    public int numbersOfVideos;
    public int zoomScale;
    public int photoWidth;
    public int photoHeight;
    public int photoCenterCoordinateX;
    public int photoCenterCoordinateY;
    public DJICameraSettingsTypeDef.CameraMediaFileDeleteStatus fileDeleteStatus;
    /**
     * A value of false here cannot be told apart from one that was never pushed.
     */
    public boolean isAllFilesInPageSelected;
    public boolean isSelectedFileValid;
    public boolean isFileDownloaded;
}
