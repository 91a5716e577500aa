/*
 * Drives the camera's playback browser and reports its status. Each command method checks the
 * service connection, sends one DataSpecialControl command and returns null, or returns an error
 * without sending anything. Status flows the other way: the constructor registers with EventBus,
 * and each pushed DataCameraGetPushPlayBackParams is copied into a static PlaybackInfo.Builder,
 * which builds a fresh PlaybackInfo for the single static InfoListener. downloadSelected switches
 * the camera to download mode, waits briefly for the reply, then starts a reused Downloader.
 * destroy unregisters the instance; until then it keeps receiving pushes.
 */
package dji.sdk.camera;

import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJIError;
import dji.midware.a.DataCallback;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushPlayBackParams;
import dji.midware.data.model.P3.DataCameraSetMode;
import dji.midware.data.model.P3.DataSpecialControl;
import dji.midware.data.a.a.ProductType;
import dji.midware.data.manager.P3.ProductManager;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJICameraError;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PlaybackController {

    private static final String TAG = "DJIPlayback";
    /**
     * Passed to start for each DataSpecialControl command sent by this class.
     */
    private static final long TIMEOUT_MS = 20L;

    /**
     * Created on the first downloadSelected call with the SDK context, then reused with its file
     * and callback replaced on later calls.
     */
    private Downloader downloader;
    /**
     * Replaced by a fresh one-count latch on each downloadSelected call; the mode-switch reply
     * counts it down.
     */
    private CountDownLatch latch = null;

    /**
     * Static, so every PlaybackController shares one builder; each push overwrites every field
     * before a snapshot is built.
     */
    private static PlaybackInfo.Builder infoBuilder = new PlaybackInfo.Builder();
    /**
     * Static and single-valued: setInfoListener on any instance replaces the listener for all
     * instances, and while it is null, pushes are recorded in the builder but not reported.
     */
    private static PlaybackInfo.InfoListener infoListener = null;


    /**
     * Callback for downloading the selected files.
     */
    public static interface PlaybackCallback {
        /**
         * onError is also how downloadSelected reports a missing connection or an empty selection,
         * before any download starts.
         */
        void onProgress(int progress);

        void onCancel();

        void onError(Exception e);

        void onComplete();
    }

    /**
     * Immutable snapshot of one status push, created only through Builder.build.
     */
    public static class PlaybackInfo {

        /**
         * Interface to receive updates of playback status.
         */
        public static interface InfoListener {
            void onInfo(PlaybackInfo info);
        }

        private SettingsDefinitions.PlaybackMode mode;
        private SettingsDefinitions.FileType fileType;
        private int thumbnailCount;
        private int mediaFileCount;
        private int currentIndex;
        private int videoDuration;
        private int videoProgress;
        private int videoPosition;
        private int selectedCount;
        private int photoCount;
        private int videoCount;
        private int photoWidth;
        private int photoHeight;
        private SettingsDefinitions.PlaybackDeletionState deletionState;
        private boolean allPagesSelected;
        private boolean selectedValid;
        private boolean downloaded;

        /**
         * Copies every field by value, so later pushes into the shared builder do not change an
         * info already handed to a listener.
         */
        private PlaybackInfo(Builder builder) {
            mode = builder.mode;
            fileType = builder.fileType;
            thumbnailCount = builder.thumbnailCount;
            mediaFileCount = builder.mediaFileCount;
            currentIndex = builder.currentIndex;
            videoDuration = builder.videoDuration;
            videoProgress = builder.videoProgress;
            videoPosition = builder.videoPosition;
            selectedCount = builder.selectedCount;
            photoCount = builder.photoCount;
            videoCount = builder.videoCount;
            photoWidth = builder.photoWidth;
            photoHeight = builder.photoHeight;
            deletionState = builder.deletionState;
            allPagesSelected = builder.allPagesSelected;
            selectedValid = builder.selectedValid;
            downloaded = builder.downloaded;
        }

        public SettingsDefinitions.PlaybackMode getMode() {
            return mode;
        }

        public SettingsDefinitions.FileType getFileType() {
            return fileType;
        }

        public int getThumbnailCount() {
            return thumbnailCount;
        }

        public int getMediaFileCount() {
            return mediaFileCount;
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public int getVideoProgress() {
            return videoProgress;
        }

        public int getVideoPosition() {
            return videoPosition;
        }

        public int getSelectedCount() {
            return selectedCount;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public int getPhotoWidth() {
            return photoWidth;
        }

        public int getPhotoHeight() {
            return photoHeight;
        }

        public SettingsDefinitions.PlaybackDeletionState getDeletionState() {
            return deletionState;
        }

        public boolean isAllPagesSelected() {
            return allPagesSelected;
        }

        public boolean isSelectedValid() {
            return selectedValid;
        }

        public boolean isDownloaded() {
            return downloaded;
        }

        @Override
        public String toString() {
            // mode, fileType and deletionState are dereferenced here, so toString throws
            // NullPointerException if any of them was never set on the builder.
            StringBuffer sb = new StringBuffer();
            sb.append("playbackMode=").append(mode.toString()).append("|");
            sb.append("fileType=").append(fileType.toString()).append("|");
            sb.append("numbersOfThumbnail=").append(thumbnailCount).append("|");
            sb.append("numbersOfMediaFiles=").append(mediaFileCount).append("|");
            sb.append("currentSelectedFileIndex=").append(currentIndex).append("|");
            sb.append("videoDuration=").append(videoDuration).append("|");
            sb.append("videoPlayProgress=").append(videoProgress).append("|");
            sb.append("videoPlayPosition=").append(videoPosition).append("|");
            sb.append("numbersOfSelected=").append(selectedCount).append("|");
            sb.append("numbersOfPhotos=").append(photoCount).append("|");
            sb.append("numbersOfVideos=").append(videoCount).append("|");
            sb.append("photoWidth=").append(photoWidth).append("|");
            sb.append("photoHeight=").append(photoHeight).append("|");
            sb.append("fileDeleteStatus=").append(deletionState.toString()).append("|");
            sb.append("isAllFilesInPageSelected=").append(allPagesSelected).append("|");
            sb.append("isSelectedFileValid=").append(selectedValid).append("|");
            sb.append("isFileDownloaded=").append(downloaded);
            return sb.toString();
        }

        /**
         * Mutable and unsynchronized; setters return this so calls chain, and build can be called
         * repeatedly to take successive snapshots of the current values.
         */
        public static final class Builder {
            private SettingsDefinitions.PlaybackMode mode;
            private SettingsDefinitions.FileType fileType;
            private int thumbnailCount;
            private int mediaFileCount;
            private int currentIndex;
            private int videoDuration;
            private int videoProgress;
            private int videoPosition;
            private int selectedCount;
            private int photoCount;
            private int videoCount;
            private int photoWidth;
            private int photoHeight;
            private SettingsDefinitions.PlaybackDeletionState deletionState;
            private boolean allPagesSelected;
            private boolean selectedValid;
            private boolean downloaded;

            public Builder setMode(SettingsDefinitions.PlaybackMode mode) {
                this.mode = mode;
                return this;
            }

            public Builder setFileType(SettingsDefinitions.FileType fileType) {
                this.fileType = fileType;
                return this;
            }

            public Builder setThumbnailCount(int thumbnailCount) {
                this.thumbnailCount = thumbnailCount;
                return this;
            }

            public Builder setMediaFileCount(int mediaFileCount) {
                this.mediaFileCount = mediaFileCount;
                return this;
            }

            public Builder setCurrentIndex(int currentIndex) {
                this.currentIndex = currentIndex;
                return this;
            }

            public Builder setVideoDuration(int videoDuration) {
                this.videoDuration = videoDuration;
                return this;
            }

            public Builder setVideoProgress(int videoProgress) {
                this.videoProgress = videoProgress;
                return this;
            }

            public Builder setVideoPosition(int videoPosition) {
                this.videoPosition = videoPosition;
                return this;
            }

            public Builder setSelectedCount(int selectedCount) {
                this.selectedCount = selectedCount;
                return this;
            }

            public Builder setPhotoCount(int photoCount) {
                this.photoCount = photoCount;
                return this;
            }

            public Builder setVideoCount(int videoCount) {
                this.videoCount = videoCount;
                return this;
            }

            public Builder setPhotoWidth(int photoWidth) {
                this.photoWidth = photoWidth;
                return this;
            }

            public Builder setPhotoHeight(int photoHeight) {
                this.photoHeight = photoHeight;
                return this;
            }

            public Builder setDeletionState(SettingsDefinitions.PlaybackDeletionState deletionState) {
                this.deletionState = deletionState;
                return this;
            }

            public Builder setAllPagesSelected(boolean allPagesSelected) {
                this.allPagesSelected = allPagesSelected;
                return this;
            }

            public Builder setSelectedValid(boolean selectedValid) {
                this.selectedValid = selectedValid;
                return this;
            }

            public Builder setDownloaded(boolean downloaded) {
                this.downloaded = downloaded;
                return this;
            }

            public PlaybackInfo build() {
                return new PlaybackInfo(this);
            }
        }
    }

    /**
     * Package-private, so instances are created from within this package; registering makes
     * EventBus call onEventBackgroundThread for each DataCameraGetPushPlayBackParams posted.
     */
    PlaybackController() {
        EventBus.getDefault().register(this);
    }

    /**
     * Stops further pushes to this instance only; the static builder and listener stay as they are
     * for any other instance.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus's background-thread delivery runs this off the main thread, so infoListener.onInfo
     * is called on that thread too.
     */
    public void onEventBackgroundThread(DataCameraGetPushPlayBackParams params) {
        if (params == null) return;

        // The raw mode value is mapped through PlaybackMode.find; the P4 branch below applies only
        // when that lookup returns UNKNOWN.
        SettingsDefinitions.PlaybackMode mode = SettingsDefinitions.PlaybackMode.find(params.getMode().value());
        if (mode == SettingsDefinitions.PlaybackMode.UNKNOWN
                && ProductManager.getInstance().getProductType() == ProductType.P4) {
            // on P4 an unknown mode is treated as single photo preview
            infoBuilder.setMode(SettingsDefinitions.PlaybackMode.SINGLE_PHOTO_PREVIEW);
        } else {
            infoBuilder.setMode(mode);
        }

        infoBuilder.setFileType(SettingsDefinitions.FileType.find(params.getFileType().value()));
        // Push field names differ from the info's: file number becomes thumbnail count, total
        // number becomes media file count, total time becomes duration and current becomes
        // position.
        infoBuilder.setThumbnailCount(params.getFileNum());
        infoBuilder.setMediaFileCount(params.getTotalNum());
        infoBuilder.setCurrentIndex(params.getIndex());
        infoBuilder.setVideoDuration(params.getTotalTime());
        infoBuilder.setVideoProgress(params.getProgress());
        infoBuilder.setVideoPosition(params.getCurrent());
        // This is the same push field downloadSelected reads when it refuses an empty selection.
        infoBuilder.setSelectedCount(params.getDeleteChioceNum());
        infoBuilder.setPhotoCount(params.getTotalPhotoNum());
        infoBuilder.setVideoCount(params.getTotalVideoNum());
        infoBuilder.setPhotoWidth(params.getPhotoWidth());
        infoBuilder.setPhotoHeight(params.getPhotoHeight());
        infoBuilder.setDeletionState(SettingsDefinitions.PlaybackDeletionState.find(params.getDelFileStatus().value()));
        infoBuilder.setAllPagesSelected(params.isCurPageSelected());
        infoBuilder.setSelectedValid(params.isSelectFileValid());
        infoBuilder.setDownloaded(params.isSingleDownloaded());

        // The listener is read at each push, so a listener set after a push first hears of the
        // next push, not the earlier one.
        if (infoListener != null) {
            infoListener.onInfo(infoBuilder.build());
        }
    }

    public void setInfoListener(PlaybackInfo.InfoListener listener) {
        infoListener = listener;
    }

    /**
     * Sends the same DELETE command with zero arguments as deleteCurrent.
     */
    public DJICameraError startDelete() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        // start gets only the timeout and no callback, so whether the camera acted on the command
        // never reaches the caller; a null return only means it was sent while connected.
        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.DELETE, (byte) 0, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    public DJICameraError cancelBrowse() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.CANCEL, (byte) 0, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    /**
     * Accepts 0 through 240 inclusive; the byte cast keeps the low 8 bits, so 200 is sent as the
     * byte -56, while 241 is refused before anything is sent.
     */
    public DJIError selectByIndex(int index) {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        if (index < 0 || index > 240) return DJIError.COMMON_PARAM_ILLEGAL;

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, (byte) index, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    public DJICameraError selectAll() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CHECK_PERMISSION_LEVEL1_IS_INVALID;
        }

        // Select all, deselect all, select page and deselect page all send MULTIPLY_DEL and differ
        // only in the MulDelValue passed as the first argument, where selectByIndex passes the
        // file index instead.
        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, DataSpecialControl.MulDelValue.ALL_SELECT.value(), (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    public DJICameraError deselectAll() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, DataSpecialControl.MulDelValue.ALL_CANCEL.value(), (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    public DJICameraError selectPage() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, DataSpecialControl.MulDelValue.PAGE_SELECT.value(), (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    public DJICameraError deselectPage() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, DataSpecialControl.MulDelValue.PAGE_CANCEL.value(), (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    /**
     * enterBrowse, enterPreview and enterSelect all send the same ENTER command with zero
     * arguments.
     */
    public DJICameraError enterBrowse() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.ENTER, (byte) 0, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    /**
     * Reports every outcome through callback rather than a return value, and blocks the calling
     * thread for up to 3000 ms while the camera switches to download mode.
     */
    public void downloadSelected(File file, final PlaybackCallback callback) {
        if (!ServiceManager.getInstance().isConnected()) {
            DJICameraError error = DJICameraError.CAMERA_CONNECTION_NOT_OK;
            callback.onError(new Exception(error.getDescription()));
            return;
        }

        // Reads the selection count straight from the push singleton rather than from the shared
        // builder.
        if (DataCameraGetPushPlayBackParams.getInstance().getDeleteChioceNum() == 0) {
            callback.onError(new Exception("No Selected Files!"));
            return;
        }

        // A new latch is made on each call, and either the success or the failure reply counts it
        // down, so the wait ends on the first reply of either kind.
        latch = new CountDownLatch(1);

        DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.DOWNLOAD).start(new DataCallback() {

            @Override
            public void onSuccess(Object o) {
                latch.countDown();
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                latch.countDown();
            }
        });

        try {
            // The await result is ignored, so after a timeout, a failure reply or a success the
            // download starts in the same way.
            latch.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // the download is started anyway
        }

        // Built lazily because it needs the SDK context; each call replaces the file and callback
        // before start.
        if (downloader == null) {
            downloader = new Downloader(DJISDKManager.getInstance().getContext());
        }
        downloader.setFile(file);
        downloader.setCallback(callback);
        downloader.start();
    }

    public DJICameraError enterMultiSelect() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY, (byte) 0, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    /**
     * pageDown, pageUp, moveRight, moveLeft and moveUp all pass zero for both arguments and differ
     * only in the browse type.
     */
    public DJICameraError pageDown() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.PAGEDOWN, (byte) 0, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    public DJICameraError pageUp() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.PAGEUP, (byte) 0, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    /**
     * Accepts 0 through 8 inclusive, nine indexes; 9 or a negative index returns
     * COMMON_PARAM_ILLEGAL without sending anything.
     */
    public DJIError selectSingle(int index) {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        if (index < 0 || index > 8) return DJIError.COMMON_PARAM_ILLEGAL;

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.SINGLE, (byte) index, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    public DJICameraError moveRight() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.RIGHT, (byte) 0, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    public DJICameraError moveLeft() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.LEFT, (byte) 0, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    public DJICameraError deleteCurrent() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.DELETE, (byte) 0, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    public DJICameraError enterPreview() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.ENTER, (byte) 0, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    public DJICameraError moveUp() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.UP, (byte) 0, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    public DJICameraError enterSelect() {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.ENTER, (byte) 0, (byte) 0)
                .start(TIMEOUT_MS);

        return null;
    }

    /**
     * The Byte is unboxed for the range test, so a null argument throws NullPointerException, and
     * because a byte tops out at 127, only negative values and 101 through 127 are refused.
     */
    public DJIError setPlayProgress(Byte progress) {
        if (!ServiceManager.getInstance().isConnected()) {
            return DJICameraError.CAMERA_CONNECTION_NOT_OK;
        }

        if (progress < 0 || progress > 100) return DJIError.COMMON_PARAM_ILLEGAL;

        // Uses the play-control command with TouchProgress instead of a browse type, passing on
        // the checked value unchanged.
        DataSpecialControl.getInstance().setPlayBackPlayCtr(DataSpecialControl.PlayCtrType.TouchProgress, progress)
                .start(TIMEOUT_MS);

        return null;
    }

}
