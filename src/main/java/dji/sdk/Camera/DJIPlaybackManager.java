package dji.sdk.Camera;

import de.greenrobot.event.EventBus;

import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.a.a.ProductType;
import dji.midware.data.manager.P3.ProductManager;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushPlayBackParams;
import dji.midware.data.model.P3.DataCameraSetMode;
import dji.midware.data.model.P3.DataSpecialControl;
import dji.sdk.Camera.DJICameraSettingsDef.CameraMediaFileDeleteStatus;
import dji.sdk.Camera.DJICameraSettingsDef.CameraMediaFileType;
import dji.sdk.Camera.DJICameraSettingsDef.CameraPlaybackMode;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJICameraError;
import dji.common.error.DJIError;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Class to represent the Playback Manager.
 * Used to enter and exit multiple edit mode, enter and exit multiple preview mode,
 * switch to preview the next or previous photo or video,
 * delete/play/pause/fastForward/fastBackward the current photo or video,
 * select and unselect the current photo or video in edit mode,
 * select and unselect all photo and videos,
 * download the selected file(s) to the Android device, etc. <br>
 *
 */
public class DJIPlaybackManager {
    private static final String TAG = "DJIPlayback";
    /**
     * The value passed to every command's start(). The unit is milliseconds.
     */
    private static final long INTERVAL_DATA_CMD = 20;           // (ms)
    /**************************PlayBackState Data**********************/
    public static DJICameraPlaybackState djiCameraPlaybackState;

    /**
     * Callback class when file is downloading.
     * @see FileDownloader
     */
    public interface CameraFileDownloadCallback {
        /**
         * API called when download starts.
         */
        void onStart();

        /**
         * API called during download.
         * @param progress Percentage of download.
         */
        void onProgressUpdate(int progress);

        /**
         * API called when download stops.
         */
        void onEnd();

        /**
         * API called when an error occurs.
         * @param e The error occurred.
         */
        void onError(Exception e);
    }

    /**
     * Interface to implement what to do when playback state updates.
     */
    public interface DJICameraPlayBackStateCallBack {
        void onResult(DJICameraPlaybackState djiCameraPlaybackState);
    }
    /**
     * Static, so setting it from any instance replaces the listener for all instances.
     */
    private static DJICameraPlayBackStateCallBack mCameraPlayBackStateCallBack = null;

    /**
     * Set the DJICameraPlayBackStateCallBack. See {@link #djiCameraPlaybackState} to get playback state.
     * @param callBack DJICameraPlayBackStateCallBack Callback called upon the playback state update.
     */
    public void setDJICameraPlayBackStateCallBack(DJICameraPlayBackStateCallBack callBack) {
        // Passing null stops notifications; state updates still happen.
        mCameraPlayBackStateCallBack = callBack;
    }
    //----------------------------------------------------------------//

    //----------------------------------------------------------------//
    /**
     * Class to represent the state of the playback.
     */
    public class DJICameraPlaybackState {
        // Current playback mode
        public CameraPlaybackMode playbackMode;
        // The type of the file in the playback
        public CameraMediaFileType mediaFileType;
        // The number of the playback file thumbnails
        public int numberOfThumbnails;
        // The number of the playback files
        public int numberOfMediaFiles;
        // The index of the selected file in the playback
        public int currentSelectedFileIndex;
        // The length of the playback video
        public int videoDuration;
        // The play progress of the playback video
        public int videoPlayProgress;
        // The playback position of the playback video
        public int videoPlayPosition;
        // The number of the playback files which are in selected state
        public int numberOfSelected;
        // The number of the photo in playback files
        public int numberOfPhotos;
        // The number of the video in the playback files
        public int numberOfVideos;
        // The width of the playback file
        public int photoWidth;
        // The height of the playback file
        public int photoHeight;
        // If the delete operation is success
        public CameraMediaFileDeleteStatus fileDeletionStatus;
        // If all the files on current page are in selected status
        public boolean isAllFilesInPageSelected;
        // If the selected files is valid to use
        public boolean isSelectedFileValid;
        // If the file has been downloaded
        public boolean isFileDownloaded;

        @Override
        public String toString(){
            // playbackMode, mediaFileType and fileDeletionStatus are dereferenced directly.
            // Calling this before the first push, while they are null, throws
            // NullPointerException.
            StringBuffer sb = new StringBuffer();
            sb.append("playbackMode=").append(playbackMode.toString()).append("|");
            sb.append("mediaFileType=").append(mediaFileType.toString()).append("|");
            sb.append("numbersOfThumbnail=").append(numberOfThumbnails).append("|");
            sb.append("numbersOfMediaFiles=").append(numberOfMediaFiles).append("|");
            sb.append("currentSelectedFileIndex=").append(currentSelectedFileIndex).append("|");
            sb.append("videoDuration=").append(videoDuration).append("|");
            sb.append("videoPlayProgress=").append(videoPlayProgress).append("|");
            sb.append("videoPlayPosition=").append(videoPlayPosition).append("|");
            sb.append("numbersOfSelected=").append(numberOfSelected).append("|");
            sb.append("numbersOfPhotos=").append(numberOfPhotos).append("|");
            sb.append("numbersOfVideos=").append(numberOfVideos).append("|");
            sb.append("photoWidth=").append(photoWidth).append("|");
            sb.append("photoHeight=").append(photoHeight).append("|");
            sb.append("fileDeleteStatus=").append(fileDeletionStatus.toString()).append("|");
            sb.append("isAllFilesInPageSelected=").append(isAllFilesInPageSelected).append("|");
            sb.append("isSelectedFileValid=").append(isSelectedFileValid).append("|");
            sb.append("isFileDownloaded=").append(isFileDownloaded);
            return sb.toString();
        }
    }


    DJIPlaybackManager() {
        // The state is static, so each new manager replaces the object earlier holders may still
        // reference. Its enum fields stay null until the first push arrives.
        djiCameraPlaybackState = new DJICameraPlaybackState();
        // Creating the inner bus registers it with the default EventBus immediately, so pushes
        // start updating the state from here on.
        mEventBus = new InnerEventBus();
    }

    /**
     * Enter the edit mode of the playback.
     * @return { @link DJICameraError}
     */
    public DJICameraError enterMultipleEditMode() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        // Commands are sent through the shared DataSpecialControl singleton. The two trailing
        // bytes are unused for this browse type and sent as 0.
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.DELETE,
                (byte) 0,
                (byte) 0).start(INTERVAL_DATA_CMD);


        // Null means the command was sent. It does not confirm the camera acted; the result shows
        // up in later playback state pushes.
        return null;
    }
    /**
     * Exit the edit mode of the playback.
     * @return { @link DJICameraError}
     */
    public DJICameraError exitMultipleEditMode() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.CANCEL,
                (byte) 0,
                (byte) 0).start(INTERVAL_DATA_CMD);

        return null;
    }

    /**
     * Select or unselect the current downloading file.
     * @param index candidate to be selected, value among [0, 240].
     * @return the result of the operation.
     */
    public DJIError toggleFileSelectionAtIndex(int index) {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        // Indices above 127 still fit in the sent byte as the low 8 bits. For example, 200 becomes
        // -56 as a Java byte with the same bit pattern.
        if(index < 0 || index > 240){
            return DJIError.COMMON_PARAM_ILLEGAL;
        }
        // The same MULTIPLY_DEL type serves single toggles and the select-all and page variants.
        // Only the first byte tells them apart.
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL,
                (byte)index,
                (byte)0).start(INTERVAL_DATA_CMD);

        return null;
    }
    /**
     * Select all the photo or video files in the playback.
     * @return { @link DJICameraError}
     */
    public DJICameraError selectAllFiles() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CHECK_PERMISSION_LEVEL1_IS_INVALID;
        }
        // The first byte carries the ALL_SELECT value instead of a file index.
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL,
                DataSpecialControl.MulDelValue.ALL_SELECT.value(),
                (byte)0).start(INTERVAL_DATA_CMD);

        return null;
    }
    /**
     * Unelect all the photo or video files in the playback.
     * @return { @link DJICameraError}
     */
    public DJICameraError unselectAllFiles() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL,
                DataSpecialControl.MulDelValue.ALL_CANCEL.value(),
                (byte)0).start(INTERVAL_DATA_CMD);

        return null;
    }
    /**
     * Select all the photo or video files on the current page in the playback. Each page has {@link #djiCameraPlaybackState#numberOfThumbnails}.
     * @return { @link DJICameraError}
     */
    public DJICameraError selectAllFilesInPage() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        // PAGE_SELECT applies to the thumbnails on the current page, whose count is
        // numberOfThumbnails in the state.
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL,
                DataSpecialControl.MulDelValue.PAGE_SELECT.value(),
                (byte)0).start(INTERVAL_DATA_CMD);

        return null;
    }
    /**
     * Unselect all the photo or video files on the current page in the playback.
     * @return { @link DJICameraError}
     */
    public DJICameraError unselectAllFilesInPage() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL,
                DataSpecialControl.MulDelValue.PAGE_CANCEL.value(),
                (byte)0).start(INTERVAL_DATA_CMD);

        return null;
    }

    /**
     * Delete all the selected photo or video files in the playback.
     * @return { @link DJICameraError}
     */
    public DJICameraError deleteAllSelectedFiles() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        // The ENTER browse type is also sent by startVideoPlayback and pauseVideoPlayback. The
        // camera's current mode decides the effect.
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.ENTER,
                (byte)0,
                (byte)0).start(INTERVAL_DATA_CMD);

        return null;
    }

    /**
     * Call this API to download all the selected photo or video files in the playback.
     * @param destDir The destination where the file will be saved.
     * @param callback Callback object.
     */
    public void downloadSelectedFiles(File destDir, final CameraFileDownloadCallback callback) {
        // The connection is checked before the selection count. Both failures are reported through
        // onError and return early.
        if (!ServiceManager.getInstance().isConnected()) {
            DJICameraError error = DJICameraError.CAMERA_CONNECTION_NOT_OK;
            // Failures here go to the callback instead of a return value, so callback must not be
            // null. Otherwise this line throws NullPointerException.
            callback.onError(new Exception(error.getDescription()));
            return;
        }

        DataCameraGetPushPlayBackParams dataCameraGetPushPlayBackParams = DataCameraGetPushPlayBackParams.getInstance();
        // This count comes from the most recent pushed playback parameters, not from a fresh
        // query. A selection made just before this call may not be counted yet.
        int selectedFileNum = dataCameraGetPushPlayBackParams.getDeleteChioceNum();

        if(selectedFileNum == 0)
        {
            callback.onError(new Exception("No Selected Files!"));
            return;
        }

        // Step 1. Set mCDL to wait for SetMode to complete
        mCDL = new CountDownLatch(1);

        // Step 2. Set mode
        DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.DOWNLOAD).start(
                new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                mCDL.countDown();
            }

            @Override
            public void onFailure(DataError error) {
                mCDL.countDown();
            }
        });

        // Step 3. Wait for SetMode to complete
        try {
            // Waits up to 3000 ms for the mode change. Success and failure both release the latch,
            // and a timeout just ends the wait, so step 4 runs in every case, including an
            // interrupt.
            mCDL.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }

        // Step 4. Start mInspireDownloader
        if (mInspireDownloader == null) {
            // Made once and reused. Both download methods share this instance, so a second call
            // replaces the destination and callback set by the first.
            mInspireDownloader = new FileDownloader(DJISDKManager.getInstance().getContext());
        }

        // The destination and callback must be set before start() so the downloader reports to
        // this call's callback.
        mInspireDownloader.setDestination(destDir);
        mInspireDownloader.setCallback(callback);
        mInspireDownloader.start();
    }
    //----------------------------------------------------------------//
    //Multiple Preview functions

    /**
     * Call this to enter the multiple preview mode of the playback.
     * @return { @link DJICameraError}
     */
    public DJICameraError enterMultiplePreviewMode() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY,
                (byte) 0,
                (byte) 0).start(INTERVAL_DATA_CMD);
        return null;
    }
    /**
     * Call this API to preview the next page in the multiple preview mode.
     * @return { @link DJICameraError}
     */
    public DJICameraError multiplePreviewNextPage() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.PAGEDOWN,
                (byte) 0,
                (byte) 0).start(INTERVAL_DATA_CMD);
        return null;
    }
    /**
     * Call this API to preview the previous page in the multiple preview mode.
     * @return { @link DJICameraError}
     */
    public DJICameraError multiplePreviewPreviousPage() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.PAGEUP,
                (byte) 0,
                (byte) 0).start(INTERVAL_DATA_CMD);
        return null;
    }
    //----------------------------------------------------------------//
    //Single Preview functions
    /**
     * Call this API to enter the single preview mode of the playback.
     * @param index The index of the preview file, where the index is in the range [0,8].
     * @return The result of the operation.
     */
    public DJIError enterSinglePreviewModeWithIndex(int index) {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        // Only indices 0 to 8 are accepted. Anything else returns COMMON_PARAM_ILLEGAL before any
        // command is sent.
        if(index < 0 || index > 8){
            return DJIError.COMMON_PARAM_ILLEGAL;
        }
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.SINGLE,
                (byte)index,
                (byte) 0).start(INTERVAL_DATA_CMD);
        return null;
    }
    /**
     * Call this API to preview the next page in the single preview mode.
     * @return { @link DJICameraError}
     */
    public DJICameraError singlePreviewNextPage() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.RIGHT,
                (byte) 0,
                (byte) 0).start(INTERVAL_DATA_CMD);
        return null;
    }
    /**
     * Call this API to preview the previous page in the single preview mode.
     * @return { @link DJICameraError}
     */
    public DJICameraError singlePreviewPreviousPage() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.LEFT,
                (byte) 0,
                (byte) 0).start(INTERVAL_DATA_CMD);
        return null;
    }
    /**
     * Call this API to delete the current selected photo or video file in the single preview mode.
     * @return { @link DJICameraError}
     */
    public DJICameraError deleteCurrentPreviewFile() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        // Sends DELETE, the same type enterMultipleEditMode sends. The meaning depends on the
        // camera's current playback mode.
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.DELETE,
                (byte) 0,
                (byte) 0).start(INTERVAL_DATA_CMD);
        return null;
    }
    /**
     * Call this API to start to play the current selected video file in the single preview mode.
     * @return { @link DJICameraError}
     */
    public DJICameraError startVideoPlayback() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.ENTER,
                (byte) 0,
                (byte) 0).start(INTERVAL_DATA_CMD);
        return null;
    }
    /**
     * Call this API to stop playing the current selected video file in the single preview mode.
     * @return { @link DJICameraError}
     */
    public DJICameraError stopVideoPlayback() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.UP,
                (byte) 0,
                (byte) 0).start(INTERVAL_DATA_CMD);
        return null;
    }
    /**
     * Call this API to pause playing the current selected video file in the single preview mode.
     * @return { @link DJICameraError}
     */
    public DJICameraError pauseVideoPlayback() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        DataSpecialControl.getInstance()
                .setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.ENTER,
                (byte) 0,
                (byte) 0).start(INTERVAL_DATA_CMD);
        return null;
    }
    /**
     * Call this API to fastforward the playing of the video file in the single preview mode.
     * @return { @link DJICameraError}
     */
    public DJICameraError setVideoPlaybackFastForward() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        // Playback control uses setPlayBackPlayCtr, which takes one value byte instead of two.
        DataSpecialControl.getInstance()
                .setPlayBackPlayCtr(DataSpecialControl.PlayCtrType.FastForward,
                (byte)0).start(INTERVAL_DATA_CMD);
        return null;
    }
    /**
     * Call this API to fastbackward the playing of the video file in the single preview mode.
     * @return { @link DJICameraError}
     */
    public DJICameraError setVideoPlaybackFastBackward() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        DataSpecialControl.getInstance()
                .setPlayBackPlayCtr(DataSpecialControl.PlayCtrType.FastRewind,
                (byte)0).start(INTERVAL_DATA_CMD);
        return null;
    }
    /**
     * Call this API to set the playback position of the current selected video file.
     * @param positionInPercentage the value in percentage pointing to the target position, where value ranges [0, 100]. value % are as follows.
     *                             0 means the beginning of the video.
     *                             50 means the mid way of the video.
     *                             100 means the end of the video.
     * @return { @link DJIError}
     */
    public DJIError setVideoPlaybackFromLocation(Byte positionInPercentage) {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }
        // The Byte is unboxed for this check, so a null argument throws NullPointerException.
        // Negative bytes are rejected here.
        if(positionInPercentage < 0 || positionInPercentage > 100){
            return DJIError.COMMON_PARAM_ILLEGAL;
        }
        // The percentage travels as the single value byte, so 50 is sent as 50.
        DataSpecialControl.getInstance()
                .setPlayBackPlayCtr(DataSpecialControl.PlayCtrType.TouchProgress,
                positionInPercentage).start(INTERVAL_DATA_CMD);
        return null;
    }

    /**
     * Call this API to download the photo or video file that is currently in the single preview mode.
     * @param dirPath The local path to save the photo or video file.
     * @param callback {@link CameraFileDownloadCallback}
     */
    public void downloadCurrentPreviewFile(File dirPath, final CameraFileDownloadCallback callback) {
        if (!ServiceManager.getInstance().isConnected()) {
            DJICameraError error = DJICameraError.CAMERA_CONNECTION_NOT_OK;
            callback.onError(new Exception(error.getDescription()));
            return;
        }
        // In single preview the camera offers the file shown. Otherwise this is the same
        // selection count used by downloadSelectedFiles: with nothing selected, no mode change is
        // sent and the downloader is not touched.
        DataCameraGetPushPlayBackParams.MODE mode = DataCameraGetPushPlayBackParams.getInstance().getMode();
        boolean single = mode == DataCameraGetPushPlayBackParams.MODE.SinglePhoto
                || mode == DataCameraGetPushPlayBackParams.MODE.SingleVideoPlaying
                || mode == DataCameraGetPushPlayBackParams.MODE.SingleVideoPaused;
        if (!single && DataCameraGetPushPlayBackParams.getInstance().getDeleteChioceNum() == 0) {
            callback.onError(new Exception("No Selected File!"));
            return;
        }

        // Step 1. Set mCDL2 to wait for SetMode
        mCDL2 = new CountDownLatch(1);

        // Step 2. Set download mode
        DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.DOWNLOAD).start(
                new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                mCDL2.countDown();
            }

            @Override
            public void onFailure(DataError error) {
                mCDL2.countDown();
            }
        });

        // Step 3. Wait for SetMode to complete
        try {
            // The same as the wait in downloadSelectedFiles: the downloader starts after at most
            // 3000 ms, whatever the mode change reported.
            mCDL2.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e1) {
        }

        // Step 4. Start mInspireDownloader
        if (mInspireDownloader == null) {
            mInspireDownloader = new FileDownloader(DJISDKManager.getInstance().getContext());
        }

        mInspireDownloader.setDestination(dirPath);
        mInspireDownloader.setCallback(callback);
        mInspireDownloader.start();
    }

    private FileDownloader mInspireDownloader;
    private CountDownLatch mCDL;                // Countdown latch for wating during setMode
    private CountDownLatch mCDL2;               // Countdown latch for setting playback download mode

    //EventBus Related
    private InnerEventBus mEventBus = null;

    public class InnerEventBus {

        public InnerEventBus() {
            // Registration lasts until destroy() is called. Until then the default EventBus keeps
            // a reference to this object.
            EventBus.getDefault().register(this);
        }
        public void destroy() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * EventBus calls this on a background thread, never the caller's thread. The state fields
         * are written one by one without locking, so a reader on another thread can see a mix of
         * old and new values.
         */
        public void onEventBackgroundThread(DataCameraGetPushPlayBackParams event) {
            if (event != null && djiCameraPlaybackState != null) {
                // The mode byte from the push is mapped through CameraPlaybackMode.find. Values
                // that match nothing come back as Unknown, which the next step may replace.
                djiCameraPlaybackState.playbackMode = CameraPlaybackMode.find(event.getMode().value());

                // On P4, an unknown playback mode is treated as single photo playback
                if(djiCameraPlaybackState.playbackMode == CameraPlaybackMode.Unknown &&
                        ProductManager.getInstance().getProductType() == ProductType.P4)
                    djiCameraPlaybackState.playbackMode = CameraPlaybackMode.SinglePhotoPlayback;


                // The file type and deletion status are mapped the same way through their enums'
                // find methods.
                djiCameraPlaybackState.mediaFileType = CameraMediaFileType.find(event.getFileType().value());
                djiCameraPlaybackState.numberOfThumbnails = event.getFileNum();
                djiCameraPlaybackState.numberOfMediaFiles = event.getTotalNum();
                djiCameraPlaybackState.currentSelectedFileIndex = event.getIndex();
                djiCameraPlaybackState.videoDuration = event.getTotalTime();
                djiCameraPlaybackState.videoPlayProgress = event.getProgress();
                djiCameraPlaybackState.videoPlayPosition = event.getCurrent();
                // numberOfSelected is the same counter that the download methods check for zero.
                djiCameraPlaybackState.numberOfSelected = event.getDeleteChioceNum();
                djiCameraPlaybackState.numberOfPhotos = event.getTotalPhotoNum();
                djiCameraPlaybackState.numberOfVideos = event.getTotalVideoNum();
                djiCameraPlaybackState.photoWidth = event.getPhotoWidth();
                djiCameraPlaybackState.photoHeight = event.getPhotoHeight();
                djiCameraPlaybackState.fileDeletionStatus = CameraMediaFileDeleteStatus.find(event.getDelFileStatus().value());
                djiCameraPlaybackState.isAllFilesInPageSelected = event.isCurPageSelected();
                djiCameraPlaybackState.isSelectedFileValid = event.isSelectFileValid();
                djiCameraPlaybackState.isFileDownloaded = event.isSingleDownloaded();
                // The listener is static, so it is shared by every manager instance. It is called
                // on the EventBus background thread, after all fields are updated.
                if(mCameraPlayBackStateCallBack != null) {
                    // The object passed is the shared static state, not a copy. Later pushes
                    // overwrite it in place.
                    mCameraPlayBackStateCallBack.onResult(djiCameraPlaybackState);
                }
            }
        }
    };






}
