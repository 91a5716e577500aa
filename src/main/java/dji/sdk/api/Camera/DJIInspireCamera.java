/*
 * Implements the camera interface by turning each SDK call into a camera request and reporting the
 * camera's answer. Most setters map SDK enums or numbers to camera codes, send a request, and
 * convert its DataCallback reply into a DJIError for the caller. Getters store the decoded value
 * in the static DJICameraProperty before reporting success. Pushed camera state arrives through
 * the EventBus onEventBackgroundThread handlers and pushed-data singletons, and a Timer started by
 * startUpdateTimer copies it into static system-state and SD-card objects for the registered
 * callbacks. Video bytes go from DJIVideoDataRecver listeners to the user callbacks and, through
 * sendDataToDecoder, to the native decoder chosen by setDecodeType. Media pulls run as tasks on a
 * static single-thread executor built by initDownloadMode; each task pulls one item through the
 * album manager and copies it from the cache folder into the caller's folder.
 */
package dji.sdk.api.Camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.SparseArray;

import de.greenrobot.event.EventBus;

import dji.log.DJILogHelper;
import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.manager.DJIAlbumManager;
import dji.logic.album.manager.DJIAlbumManagerFactory;
import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.a.a.ProductType;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.midware.data.model.P3.DataBaseCameraSetting;
import dji.midware.data.model.P3.DataCameraDeleteFile;
import dji.midware.data.model.P3.DataCameraGetAELock;
import dji.midware.data.model.P3.DataCameraGetImageSize;
import dji.midware.data.model.P3.DataCameraGetImageSize.RatioType;
import dji.midware.data.model.P3.DataCameraGetImageSize.SizeType;
import dji.midware.data.model.P3.DataCameraGetIso;
import dji.midware.data.model.P3.DataCameraGetMeteringArea;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushPlayBackParams;
import dji.midware.data.model.P3.DataCameraGetPushRecordingName;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraGetQuickPlayBack;
import dji.midware.data.model.P3.DataCameraGetShutterSpeed;
import dji.midware.data.model.P3.DataCameraGetStateInfo;
import dji.midware.data.model.P3.DataCameraGetVideoFormat;
import dji.midware.data.model.P3.DataCameraGetWhiteBalance;
import dji.midware.data.model.P3.DataCameraLoadParams;
import dji.midware.data.model.P3.DataCameraSaveParams;
import dji.midware.data.model.P3.DataCommonGetFileList;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataOsdGetPushConfig;
import dji.midware.data.model.P3.DataSpecialControl;
import dji.midware.data.model.P3.DataCameraFormatSDCard;
import dji.midware.data.model.P3.DataCameraSetAELock;
import dji.midware.data.model.P3.DataCameraSetDate;
import dji.midware.data.model.P3.DataCameraSetImageSize;
import dji.midware.data.model.P3.DataCameraSetIso;
import dji.midware.data.model.P3.DataCameraSetMeteringArea;
import dji.midware.data.model.P3.DataCameraSetMode;
import dji.midware.data.model.P3.DataCameraSetQuickPlayBack;
import dji.midware.data.model.P3.DataCameraSetVideoFormat;
import dji.midware.data.model.P3.DataCameraSetWhiteBalance;
import dji.midware.data.model.P3.CameraPhoto;
import dji.midware.data.model.P3.DataOsdSetConfig;
import dji.midware.data.model.P3.DataCameraSetExposureMode;
import dji.midware.data.model.P3.DataCameraSetShutterSpeed;
import dji.midware.data.model.P3.DataCameraSetTimeParams;
import dji.midware.media.DJIVideoDataRecver;
import dji.midware.natives.FPVController;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraActionWhenBreak;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraAntiFlickerType;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraContrastType;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraExposureCompensationType;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraMultiShotCount;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraPhotoQualityType;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraPhotoRatioType;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraPhotoSizeType;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraSharpnessType;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIDroneTypeDef;
import dji.sdk.api.DJIError;
import dji.sdk.api.media.DJIMedia;
import dji.sdk.api.media.DJIMediaDirInfo;
import dji.sdk.api.media.DJIMediaFile;
import dji.sdk.api.media.DJIMediaInfo;
import dji.sdk.api.media.DJIMediaTypeDef;
import dji.sdk.api.mediacodec.DJIVideoDecoder;
import dji.sdk.interfaces.DJICameraFileNameInfoCallBack;
import dji.sdk.interfaces.DJICameraModeCallBack;
import dji.sdk.interfaces.DJICameraPlayBackStateCallBack;
import dji.sdk.interfaces.DJICameraSdCardInfoCallBack;
import dji.sdk.interfaces.DJICameraSystemStateCallBack;
import dji.sdk.interfaces.DJIDeleteFileCallBack;
import dji.sdk.interfaces.DJIDownloadListener;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIExecuteStringResultCallback;
import dji.sdk.interfaces.DJIFileDownloadCallBack;
import dji.sdk.interfaces.DJIMediaFetchCallBack;
import dji.sdk.interfaces.DJIReceivedFileDataCallBack;
import dji.sdk.interfaces.DJIReceivedVideoDataCallBack;
import dji.sdk.interfaces.DJIReceivedVideoFrameCallBack;
import dji.sdk.util.DjiLocationCoordinate2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera implementation for the Inspire aircraft.
 */
public class DJIInspireCamera extends DJICamera {

    private static final String TAG = "DJIInspireCamera";
    /**
     * Static state holders. Each constructor call replaces them, so every instance shares the
     * objects made by the most recent constructor. destroy nulls them under the class lock, which
     * affects all instances at once.
     */
    private static DJICameraProperty mDjiCameraProperty;
    private static DJICameraSDCardInfo mDjiCameraSDCardInfo;
    private static DJICameraSystemState mDjiCameraSystemState;
    private static DJICameraFileNamePushInfo mDjiCameraFileNamePushInfo;
    private static DJICameraPlaybackState mDjiCameraPlaybackState;
    /**
     * Static user callbacks shared by all instances. The setters assign them through this, which
     * still writes the static field, so the last setter call from any instance wins. destroy
     * clears the SD-card, system-state and video-data callbacks under the class lock.
     */
    private static DJICameraSdCardInfoCallBack mCameraSdCardInfoCallBack = null;
    private static DJICameraSystemStateCallBack mCameraSystemStateCallBack = null;
    private static DJIReceivedVideoDataCallBack mReceivedVideoDataCallBack = null;
    private static DJICameraFileNameInfoCallBack mCameraFileNameInfoCallBack = null;
    private static DJICameraPlayBackStateCallBack mCameraPlayBackStateCallBack = null;
    private static DJIReceivedVideoFrameCallBack mReceivedVideoFrameCallBack = null;
    /**
     * Last values seen in pushed state events. onEventBackgroundThread writes each one only when
     * the incoming value differs, and logs changes to the enabled-photo flag and the SD-card
     * state.
     */
    private boolean curIsEnabledPhoto = false;
    private boolean curIsTimePhotoing = false;
    private boolean curIsStroing = false;
    private DataCameraGetStateInfo.SDCardState curSdcardState = DataCameraGetStateInfo.SDCardState.OTHER;
    private DataCameraGetStateInfo.PhotoState curPhotoState = DataCameraGetStateInfo
            .PhotoState.NO;
    /**
     * Static, so at most one update timer runs across all instances. startUpdateTimer refuses to
     * start another while this is non-null, and stopUpdateTimer or destroy clears it.
     */
    private static Timer mTimer;
    /**
     * Chooses the capture mode for the no-argument startTakePhoto. It starts as SINGLE, becomes
     * AEB once setMutiPhotoCount succeeds, and becomes TIME once setContinuousPhotoParam succeeds.
     * Because it is static, a change made through one instance applies to every instance.
     */
    private static CameraPhoto.PhotoType photoType = CameraPhoto.PhotoType.SINGLE;
    private static final long INTERVAL_DATA_CMD = 20l;
    /**
     * Pushed playback and state singletons, fetched in the constructor and nulled by destroy under
     * the class lock.
     */
    private DataCameraGetPushPlayBackParams mDataCameraPushParams = null;
    private DataCameraGetPushStateInfo mDataCameraStatus = null;
    /**
     * Created on the first downloadAllSelectedFiles or downloadCurrentPreviewFile call and reused
     * by later calls. finishDownloadAllSelectedFiles stops it and drops the reference, so the next
     * download builds a fresh one.
     */
    private DJIInspireDownloader mInspireDownloader = null;
    /**
     * Product and camera model. mCameraType follows the camera type in each pushed state event,
     * and cantShutterAdjust reads it to decide which exposure modes block shutter changes.
     */
    protected ProductType mProductType = ProductType.OTHER;
    protected DataCameraGetPushStateInfo.CameraType mCameraType = DataCameraGetPushStateInfo
            .CameraType.OTHER;
    /**
     * A single static worker, so media pulls from all instances run one at a time in submission
     * order. initDownloadMode builds it, pauseDownloading shuts it down, and continueDownloading
     * replaces it when it has been shut down.
     */
    private static ExecutorService singleThreadExecutor;
    /**
     * One-element array used as both monitor and flag. Each download task writes start when it
     * begins, ThreadPoolUnlock writes over and wakes waiters, and ThreadPoolLock waits while the
     * value reads start. Using an array lets the anonymous classes change the flag while the
     * monitor object stays the same.
     */
    private String[] status = {"start"};
    /**
     * scanSdcard uses this context to send the media-scan broadcast. setContext must therefore be
     * called before any download reaches its success step.
     */
    private Context mContext;
    /**
     * Static album manager that performs list, thumbnail, preview and file pulls. initDownloadMode
     * builds it for the litchiS product type, and stopDownloading stops its current pull.
     */
    private static DJIAlbumManager mAlbumManager;
    private Handler handler;
    /**
     * Album-side description of the media item most recently taken up by a download task. Each
     * task overwrites it when it starts running on the executor.
     */
    private DJIAlbumFileInfo mFileInfo;
    private Thread mDownLoadThread;
    private List<Runnable> unExcuteThread;
    /**
     * Keyed by the album file info's hashCode. A finished pull is recorded here only when the map
     * exists.
     */
    private SparseArray<DJIAlbumFileInfo> mDownloadAlbum;
    /**
     * Kind of the running download task: the list, thumbnail and file-data paths set 1, and the
     * preview path sets 2.
     */
    private int downloadType = -1;
    /**
     * Batch counters for fetchMediaData. size is the number of files expected, with -1 meaning no
     * count. currentPos is the 1-based position reached, and failNum counts failed files.
     * downloadComplete resets size to -1.
     */
    private int size = -1;
    private int currentPos = 1;
    private int failNum = 0;
    private static final int CONTINUE_LOADING_ITEM = 20;
    private static final int DOWNLOAD_THUMBNAIL = 1;
    private static final int DOWNLOAD_SCREENNAIL = 2;
    private static final int DOWNLOAD_FILE = 3;
    private static final int DOWNLOAD_FILE_THUMBNAIL = 4;
    /**
     * Message ids for handler, matching the literals fetchMediaData sends: 1001 after a successful
     * pull with no batch count, 1002 after a failed one.
     */
    private static final int MSG_DOWNLOAD_COMPLETE = 1001;
    private static final int MSG_DOWNLOAD_FAIL = 1002;
    /**
     * Last progress value passed on by fetchMediaData. It is set to -1 or 0 between files, so the
     * first update of the next file passes the change check.
     */
    private long progressCur = 0;
    /**
     * Set by the first failed file-data pull. After that, later failures on this instance skip the
     * batch bookkeeping.
     */
    private boolean isAppear = false;
    private boolean display = false;
    /**
     * Public flags; downloadComplete clears isDownloading.
     */
    public boolean isDownloading = false;
    public boolean restarting = false;
    /**
     * Relative folders under SDCARD_PATH. initDownloadMode points the album cache at SDCARD_PATH
     * plus CACHE_DIRECTORY, and the download tasks copy finished files out of it. Both values are
     * built in the static initializer from DJIDrone.getContext(), so that context must exist
     * before this class is first loaded.
     */
    public static final String CACHE_DIRECTORY = "/DJI/" + DJIDrone.getContext().getPackageName()
            + "/CACHE_IMAGE";
    public static final String DOWNLOAD_DIRRCTORY = "/DJI/" + DJIDrone.getContext().getPackageName()
            + "/Album";
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();
    /**
     * Decoder choice from the latest setDecodeType call; it starts as Software.
     */
    private static DJICameraDecodeTypeDef.DecoderType mDecodeType = DJICameraDecodeTypeDef.DecoderType.Software;
    /**
     * setReceivedVideoDataCallBack registers this with DJIVideoDataRecver only while a video data
     * callback is set. It passes raw stream bytes to the static onVideoRecv, which does the null
     * and size checks.
     */
    private static DJIVideoDataRecver.VideoDataListener mVideoDataListener = new DJIVideoDataRecver.VideoDataListener() {
        @Override
        public void onVideoRecv(byte[] data, int length) {
            DJIInspireCamera.onVideoRecv(data, length);
        }
    };
    /**
     * Passes decoded frames to the frame callback. setReceivedVideoFrameDataCallBack registers it,
     * and it checks for null on every frame because the callback can be cleared while frames are
     * still arriving.
     */
    private static DJIVideoDataRecver.VideoDataListener mYuvDataListener = new DJIVideoDataRecver.VideoDataListener() {
        @Override
        public void onVideoRecv(byte[] data, int length) {
            if (mReceivedVideoFrameCallBack != null) {
                mReceivedVideoFrameCallBack.onResult(data, length);
            }
        }
    };
    /**
     * fetchMediaList(DJIMediaFetchCallBack) empties and reuses this list on each call.
     */
    private List<DJIMedia> mMediaList = new ArrayList<>();
    private List<String> mFileNameList;
    private boolean mLoading;
    private static final int RECONNECT_MAX_TIME = 8;
    /**
     * Link settings saved for download mode. resetHdConfig(false) records the current auto flag
     * and mcs value. setIsAuto and setMcs set the needReset flags only after the camera accepts a
     * change, so resetHdConfig(true) undoes only what actually changed.
     */
    private boolean currentIsAuto = false;
    private int currentMcs = 0;
    private boolean needResetIsAuto = false;
    private boolean needResetMcs = false;


    /**
     * Body of each update-timer tick. It does nothing while the level check fails or the link is
     * down; otherwise it refreshes system state and SD-card info and fires their callbacks.
     */
    class CameraTimeTask extends TimerTask {

        @Override
        public void run() {
            // The level is checked on every tick, not only when the timer starts, so lowering the
            // level silences the callbacks without stopping the timer.
            if (!checkLevel1IsValid()) {
                return;
            }

            if (!ServiceManager.getInstance().isConnected()) {
                return;
            }

            // destroy holds the same class lock while it nulls the state objects, so a tick never
            // sees them half cleared. The null checks inside the update methods cover ticks that
            // run after destroy.
            synchronized (DJIInspireCamera.class) {
                updateCameraSystemState();
                updateCameraSdardInfo();
            }
        }
    }

    /**
     * Level 1 or above unlocks the basic camera calls. When this fails, most public methods return
     * without calling their callback, so callers cannot tell a blocked call from a slow one.
     */
    private static boolean checkLevel1IsValid() {
        if (DJIDrone.getLevel() >= 1)
            return true;
        else
            return false;
    }

    /**
     * Passes only when the level is exactly 2. It guards the file-name push callback and
     * setCameraFilePrefix.
     */
    private static boolean checkLevel2IsValid() {
        if (DJIDrone.getLevel() == 2)
            return true;
        else
            return false;
    }

    /**
     * Copies the latest pushed state from DataCameraGetPushStateInfo into mDjiCameraSystemState,
     * field by field. It returns false only when the level check fails, and in that case the
     * object is left untouched.
     */
    private boolean refreshCameraSytemState() {
        if (!checkLevel1IsValid()) {
            return false;
        }
        // The raw-photo, invalid-operation and PC-connection flags are always written as false.
        // isSeriousError mirrors the sensor error flag.
        mDjiCameraSystemState.isTakingRawPhoto = false;
        mDjiCameraSystemState.isTakingContinusPhoto = DataCameraGetPushStateInfo.getInstance().getIsTimePhotoing();
        mDjiCameraSystemState.isTakingMultiPhoto = (DataCameraGetPushStateInfo.getInstance()
                .getPhotoState() == DataCameraGetStateInfo.PhotoState.Multiple);
        mDjiCameraSystemState.isTakingOnePhoto = (DataCameraGetPushStateInfo.getInstance()
                .getPhotoState() == DataCameraGetStateInfo.PhotoState.Single);
        mDjiCameraSystemState.isTimeSynced = DataCameraGetPushStateInfo.getInstance().getTimeSyncState();
        // Recording counts both the STARTING and the START record states, so the flag turns on as
        // soon as the camera begins starting a recording.
        mDjiCameraSystemState.isRecording = (DataCameraGetPushStateInfo.getInstance().getRecordState() ==
                DataCameraGetPushStateInfo.RecordType.STARTING || DataCameraGetPushStateInfo.getInstance()
                .getRecordState() == DataCameraGetPushStateInfo.RecordType.START);
        mDjiCameraSystemState.isCameraOverHeated = DataCameraGetPushStateInfo.getInstance().getHotState();
        mDjiCameraSystemState.isCameraSensorError = DataCameraGetPushStateInfo.getInstance().getSensorState();
        mDjiCameraSystemState.isInvalidOperation = false;
        mDjiCameraSystemState.isSeriousError = DataCameraGetPushStateInfo.getInstance().getSensorState();
        mDjiCameraSystemState.isSDCardExist = DataCameraGetPushStateInfo.getInstance().getSDCardInsertState();
        mDjiCameraSystemState.isUSBMode = DataCameraGetPushStateInfo.getInstance().getUsbState();
        mDjiCameraSystemState.isConnectedToPC = false;
        return true;
    }

    /**
     * Refreshes the system state on every tick. It hands the state to the callback only when a
     * callback is registered and the refresh succeeded; with no callback the object is still
     * refreshed.
     */
    private void updateCameraSystemState() {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (mCameraSystemStateCallBack != null) {
            if (mDjiCameraSystemState != null) {
                if (refreshCameraSytemState()) {
                    mCameraSystemStateCallBack.onResult(mDjiCameraSystemState);
                }
            }
        } else {
            if (mDjiCameraSystemState != null) {
                refreshCameraSytemState();
            }
        }
    }

    /**
     * Derives all SD-card flags from the single pushed SD-card state, plus the pushed insert flag,
     * sizes and remaining shots. It returns false only when the level check fails.
     */
    private boolean refreshCameraSdcardInfo() {
        if (!checkLevel1IsValid()) {
            return false;
        }
        DJILogHelper.getInstance().LOGD("Inspire", "refreshSdcardInfo" + DataCameraGetStateInfo
                .SDCardState.WriteProtection + "," +
                DataCameraGetPushStateInfo
                        .getInstance().getSDCardFreeSize()
                + "," + DataCameraGetPushStateInfo.getInstance().getRemainedShots() + "," +
                DataCameraGetPushStateInfo
                        .getInstance().getSDCardTotalSize());
        // hasError is true for any state other than Normal, None and OTHER. So WriteProtection,
        // Full, Formating, Unformat, Illegal and Invalid all count as errors alongside their own
        // flags.
        mDjiCameraSDCardInfo.hasError = (DataCameraGetPushStateInfo
                .getInstance().getSDCardState() != DataCameraGetStateInfo
                .SDCardState.Normal && (DataCameraGetPushStateInfo
                .getInstance().getSDCardState() != DataCameraGetStateInfo
                .SDCardState.None) && (DataCameraGetPushStateInfo
                .getInstance().getSDCardState() != DataCameraGetStateInfo
                .SDCardState.OTHER));

        mDjiCameraSDCardInfo.readOnly = (DataCameraGetPushStateInfo
                .getInstance().getSDCardState() == DataCameraGetStateInfo
                .SDCardState.WriteProtection);
        mDjiCameraSDCardInfo.invalidFormat = (DataCameraGetPushStateInfo
                .getInstance().getSDCardState() == DataCameraGetStateInfo
                .SDCardState.Illegal);
        // isFormated is true for every state except Unformat, including None when no card is
        // present. Read it together with isInserted.
        mDjiCameraSDCardInfo.isFormated = (DataCameraGetPushStateInfo
                .getInstance().getSDCardState() != DataCameraGetStateInfo
                .SDCardState.Unformat);
        mDjiCameraSDCardInfo.isFormating = (DataCameraGetPushStateInfo
                .getInstance().getSDCardState() == DataCameraGetStateInfo
                .SDCardState.Formating);
        mDjiCameraSDCardInfo.isFull = (DataCameraGetPushStateInfo
                .getInstance().getSDCardState() == DataCameraGetStateInfo
                .SDCardState.Full);
        mDjiCameraSDCardInfo.isValid = (DataCameraGetPushStateInfo
                .getInstance().getSDCardState() != DataCameraGetStateInfo
                .SDCardState.Invalid);

        mDjiCameraSDCardInfo.isInserted = DataCameraGetPushStateInfo.getInstance()
                .getSDCardInsertState();
        mDjiCameraSDCardInfo.totalSize = DataCameraGetPushStateInfo.getInstance()
                .getSDCardTotalSize();
        mDjiCameraSDCardInfo.remainSize = DataCameraGetPushStateInfo.getInstance()
                .getSDCardFreeSize();
        mDjiCameraSDCardInfo.remainCaptureCount = (int) DataCameraGetPushStateInfo.getInstance()
                .getRemainedShots();
        return true;
    }

    /**
     * Same pattern as the system-state update: the callback fires only when one is registered, the
     * info object exists and the refresh succeeded.
     */
    private void updateCameraSdardInfo() {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (mCameraSdCardInfoCallBack != null) {
            if (mDjiCameraSDCardInfo != null) {
                if (refreshCameraSdcardInfo()) {
                    mCameraSdCardInfoCallBack.onResult(mDjiCameraSDCardInfo);
                }
            }
        } else {
            if (mDjiCameraSDCardInfo != null) {
                refreshCameraSdcardInfo();
            }
        }
    }

    /**
     * Resets the push info to Unknown with an empty name and path. When the pushed recording name
     * is non-null, it marks the info as a video file. The name and path stay empty in both cases.
     * It returns true only in the video case, so the file-name callback fires only then.
     */
    private boolean refreshCameraPushFileInfo() {
        boolean bRet = false;
        mDjiCameraFileNamePushInfo.type = DJICameraTypeDef.CameraFileNamePushType.Camera_Unkown;
        mDjiCameraFileNamePushInfo.fileName = "";
        mDjiCameraFileNamePushInfo.filePath = "";
        // A non-null name is the only signal used; its contents are not read.
        if (DataCameraGetPushRecordingName.getInstance().getName() != null) {
            mDjiCameraFileNamePushInfo.type = DJICameraTypeDef.CameraFileNamePushType
                    .Camera_Take_Video;
            mDjiCameraFileNamePushInfo.fileName = "";
            mDjiCameraFileNamePushInfo.filePath = "";
            bRet = true;
        }
        return bRet;
    }

    /**
     * Runs only at level 2, and only when both a callback and the info object exist.
     */
    private void updateCameraPushFileInfo() {
        if (!checkLevel2IsValid()) {
            return;
        }
        if (mCameraFileNameInfoCallBack != null) {
            if (mDjiCameraFileNamePushInfo != null) {
                if (refreshCameraPushFileInfo()) {
                    mCameraFileNameInfoCallBack.onResult(mDjiCameraFileNamePushInfo);
                }
            }
        }
    }

    /**
     * Because the constructor registered this instance, greenrobot EventBus calls this method on a
     * background thread for each posted playback-params event. Every field is copied into the
     * shared playback state.
     */
    public void onEventBackgroundThread(DataCameraGetPushPlayBackParams params) {
        if (params != null && mDjiCameraPlaybackState != null) {
            // Enum fields go through each SDK type's find with the raw numeric value; counts,
            // positions and flags are copied as they arrive.
            mDjiCameraPlaybackState.playbackMode = DJICameraSettingsTypeDef.CameraPlaybackMode
                    .find(params.getMode().value());
            mDjiCameraPlaybackState.mediaFileType = DJICameraSettingsTypeDef
                    .CameraMediaFileType.find(params.getFileType().value());
            mDjiCameraPlaybackState.numbersOfThumbnail = params.getFileNum();
            mDjiCameraPlaybackState.numbersOfMediaFiles = params.getTotalNum();
            mDjiCameraPlaybackState.currentSelectedFileIndex = params.getIndex();
            mDjiCameraPlaybackState.videoDuration = params.getTotalTime();
            mDjiCameraPlaybackState.videoPlayProgress = params.getProgress();
            mDjiCameraPlaybackState.videoPlayPosition = params.getCurrent();
            mDjiCameraPlaybackState.numbersOfSelected = params.getDeleteChioceNum();
            mDjiCameraPlaybackState.numbersOfPhotos = params.getTotalPhotoNum();
            mDjiCameraPlaybackState.numbersOfVideos = params.getTotalVideoNum();
            mDjiCameraPlaybackState.zoomScale = params.getZoomSize();
            mDjiCameraPlaybackState.photoWidth = params.getPhotoWidth();
            mDjiCameraPlaybackState.photoHeight = params.getPhotoHeight();
            mDjiCameraPlaybackState.photoCenterCoordinateX = params.getCenterX();
            mDjiCameraPlaybackState.photoCenterCoordinateY = params.getCenterY();
            mDjiCameraPlaybackState.fileDeleteStatus = DJICameraSettingsTypeDef
                    .CameraMediaFileDeleteStatus.find(params.getDelFileStatus().value());
            mDjiCameraPlaybackState.isAllFilesInPageSelected = params.isCurPageSelected();
            mDjiCameraPlaybackState.isSelectedFileValid = params.isSelectFileValid();
            mDjiCameraPlaybackState.isFileDownloaded = params.isSingleDownloaded();
            // The callback always receives the same shared object, so a callback that keeps a
            // reference will see later events overwrite it.
            if (mCameraPlayBackStateCallBack != null) {
                mCameraPlayBackStateCallBack.onResult(mDjiCameraPlaybackState);
            }
        }
    }

    /**
     * Starts the shared update timer with no initial delay. It returns false when the level check
     * fails or a timer is already running, so call stopUpdateTimer before changing the interval.
     */
    @Override
    public boolean startUpdateTimer(int interval) {
        if (!checkLevel1IsValid()) {
            return false;
        }
        if (mTimer != null) {
            return false;
        }

        // Intervals below 100 ms are raised to 100 ms: 20 becomes 100, while 500 stays 500.
        if (interval < 100) {
            interval = 100;
        }
        mTimer = new Timer();
        CameraTimeTask task = new CameraTimeTask();
        mTimer.schedule(task, 0, interval);
        return true;
    }

    /**
     * Cancels the timer, purges its queue and clears the static field so startUpdateTimer can run
     * again. It returns false when no timer is running or the level check fails.
     */
    @Override
    public boolean stopUpdateTimer() {
        if (!checkLevel1IsValid()) {
            return false;
        }
        if (mTimer == null) {
            return false;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        return true;
    }

    /**
     * Must be called before any download finishes, because scanSdcard uses this context for the
     * media-scan broadcast.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Creates fresh shared state objects and fills every property with an Unknown value, -1 or
     * false, so a reader can tell when a setting has not been fetched yet. Registering with
     * EventBus at the end starts delivery of pushed events to the onEventBackgroundThread
     * handlers. destroy must be called to unregister, because the bus keeps a reference to every
     * registered subscriber.
     */
    public DJIInspireCamera() {
        mDjiCameraProperty = new DJICameraProperty();
        mDjiCameraSDCardInfo = new DJICameraSDCardInfo();
        mDjiCameraSystemState = new DJICameraSystemState();
        mDjiCameraFileNamePushInfo = new DJICameraFileNamePushInfo();
        mDjiCameraPlaybackState = new DJICameraPlaybackState();

        mDjiCameraProperty.photoSize = DJICameraSettingsTypeDef.CameraPhotoSizeType
                .Camera_Photo_Size_Unknown;
        mDjiCameraProperty.photoFormat = DJICameraSettingsTypeDef.CameraPhotoFormatType
                .Camera_Photo_Format_Unknown;
        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_Unknown;
        mDjiCameraProperty.whiteBalance = DJICameraSettingsTypeDef.CameraWhiteBalanceType
                .Camera_White_Balance_Unknown;
        mDjiCameraProperty.exposureMetering = DJICameraSettingsTypeDef.CameraExposureMeteringType
                .Camera_Exposure_Metering_Unknown;
        mDjiCameraProperty.exposureCompensation = DJICameraSettingsTypeDef
                .CameraExposureCompensationType.Camera_Exposure_Compensation_Unknown;
        mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef
                .CameraRecordingResolutionType.Camera_Recording_Resolution_Unknown;
        mDjiCameraProperty.recordingFov = DJICameraSettingsTypeDef.CameraRecordingFovType
                .Camera_Recording_FOV_Unknown;
        mDjiCameraProperty.antiFlicker = DJICameraSettingsTypeDef.CameraAntiFlickerType
                .Camera_Anti_Flicker_Unknown;
        mDjiCameraProperty.sharpness = DJICameraSettingsTypeDef.CameraSharpnessType
                .Camera_Sharpness_Unknown;
        mDjiCameraProperty.contrast = DJICameraSettingsTypeDef.CameraContrastType
                .Camera_Contrast_Unkown;
        mDjiCameraProperty.multiShotCount = DJICameraSettingsTypeDef.CameraMultiShotCount
                .Camera_Multi_Shot_Unknown;

        // A count and interval of -1 mean not read yet. getContinuousPhotoParam fills them from
        // the pushed shot params.
        mDjiCameraProperty.mContinuousPhotoParam = new DJICameraSettingsTypeDef.DJICameraContinuousPhotoParam();
        mDjiCameraProperty.mContinuousPhotoParam.count = -1;
        mDjiCameraProperty.mContinuousPhotoParam.interval = -1;
        mDjiCameraProperty.cameraAction = DJICameraSettingsTypeDef.CameraActionWhenBreak
                .Camera_Action_Unknown;
        mDjiCameraProperty.cameraGps = new DjiLocationCoordinate2D(0, 0);

        mDjiCameraProperty.photoRatio = DJICameraSettingsTypeDef.CameraPhotoRatioType
                .Camera_Photo_Ratio_Unknown;
        mDjiCameraProperty.photoQuality = DJICameraSettingsTypeDef.CameraPhotoQualityType
                .Camera_Photo_Quality_Unknown;

        // An index of -1 means not read; getCameraSpotMeteringArea fills it.
        mDjiCameraProperty.mSpotMeteringAreaIndex = -1;
        mDjiCameraProperty.mCameraShutterSpeed = new DJICameraShutterSpeed();
        mDjiCameraProperty.mCameraShutterSpeed.shutterSpeed = -1;
        mDjiCameraProperty.mSaturation = -1;
        mDjiCameraProperty.mHue = -1;
        mDjiCameraProperty.mDigitalFilter = DJICameraSettingsTypeDef.CameraDigitalFilterType
                .Camera_Digital_Filter_Unknown;
        mDjiCameraProperty.mFileIndexMode = DJICameraSettingsTypeDef.CameraFileIndexModeType
                .Camera_File_Index_Mode_Unkown;
        mDjiCameraProperty.mAELock = false;
        mDjiCameraProperty.mVideoStorageFormat = DJICameraSettingsTypeDef.
                CameraVideoStorageFormat.Camera_Video_Storage_Format_Unknown;
        mDjiCameraProperty.mVideoStandard = DJICameraSettingsTypeDef.CameraVideoStandard
                .Camera_Video_Standard_Unknown;
        mDjiCameraProperty.mVideoQuality = DJICameraSettingsTypeDef.CameraVideoQuality
                .Camera_Video_Quality_Unknown;
        mDjiCameraProperty.mVideoResolution = DJICameraSettingsTypeDef
                .CameraVideoResolution.Camera_Video_Resolution_Unknown;
        mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate
                .Camera_Video_Frame_Rate_Unknown;
        mDjiCameraProperty.mQuickViewParam = new DJICameraQuickViewParam();
        mDjiCameraProperty.mQuickViewParam.timeSpan = -1;
        mDjiCameraProperty.mQuickViewParam.enable = false;
        mDjiCameraProperty.mExposureMode = DJICameraSettingsTypeDef.CameraExposureMode
                .Camera_Exposure_Mode_Unknown;

        mDataCameraPushParams = DataCameraGetPushPlayBackParams.getInstance();
        mDataCameraStatus = DataCameraGetPushStateInfo.getInstance();
        // Registration comes last, so no event handler runs before the state objects above exist.
        EventBus.getDefault().register(this);
    }

    /**
     * Tears down in order: stop downloads, unregister from the bus, stop the timer, then null the
     * shared callbacks and state under the class lock. Because these fields are static, other
     * instances lose them too, until a constructor runs again.
     */
    public void destroy() {
        // stopDownloading does nothing unless initDownloadMode has built the album manager.
        // Otherwise it stops the pull, restores the link settings and switches the camera back to
        // photo mode.
        stopDownloading();

        EventBus.getDefault().unregister(this);

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        // The class lock is the one CameraTimeTask takes. A tick that is already running finishes
        // before the fields are nulled.
        synchronized (DJIInspireCamera.class) {
            mCameraSdCardInfoCallBack = null;
            mCameraSystemStateCallBack = null;
            mReceivedVideoDataCallBack = null;

            mDjiCameraProperty.mContinuousPhotoParam = null;
            mDjiCameraProperty.cameraGps = null;
            mDjiCameraProperty.mCameraShutterSpeed = null;
            mDjiCameraProperty = null;
            mDjiCameraSDCardInfo = null;
            mDjiCameraSystemState = null;
            mDjiCameraFileNamePushInfo = null;
            mDataCameraPushParams = null;
            mDataCameraStatus = null;
        }
    }

    /**
     * Hands raw stream data to the video callback and drops null buffers and non-positive sizes.
     * Any exception the callback throws is caught and discarded here, so it never propagates into
     * the receiver that delivered the data.
     */
    public static void onVideoRecv(byte[] video, int dataSize) {
        try {
            if (mReceivedVideoDataCallBack != null && video != null && dataSize > 0) {
                mReceivedVideoDataCallBack.onResult(video, dataSize);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns the shared object that the getters fill. It is null when the level check fails or
     * after destroy.
     */
    @Override
    public DJICameraProperty getDjiCameraProperty() {
        if (!checkLevel1IsValid()) {
            return null;
        }
        return mDjiCameraProperty;
    }

    /**
     * Level 2 only. The stored callback fires only through updateCameraPushFileInfo.
     */
    @Override
    public void setDjiCameraFileNameInfoCallBack(DJICameraFileNameInfoCallBack mCallBack) {
        if (!checkLevel2IsValid())
            return;
        this.mCameraFileNameInfoCallBack = mCallBack;
    }

    /**
     * The timer tick calls this callback, so it fires only while the timer started by
     * startUpdateTimer is running.
     */
    @Override
    public void setDjiCameraSdcardInfoCallBack(DJICameraSdCardInfoCallBack mCallBack) {
        if (!checkLevel1IsValid())
            return;
        this.mCameraSdCardInfoCallBack = mCallBack;
    }

    /**
     * Same as the SD-card callback: it is delivered by the update timer, not by this call.
     */
    @Override
    public void setDjiCameraSystemStateCallBack(DJICameraSystemStateCallBack mCallBack) {
        if (!checkLevel1IsValid())
            return;
        this.mCameraSystemStateCallBack = mCallBack;
    }

    /**
     * No level check here. A non-null callback also registers the raw-data listener with the
     * receiver, and null unregisters it, so stream bytes are forwarded only while someone is
     * listening.
     */
    @Override
    public void setReceivedVideoDataCallBack(DJIReceivedVideoDataCallBack mCallBack) {
        this.mReceivedVideoDataCallBack = mCallBack;

        if (null != this.mReceivedVideoDataCallBack) {
            DJIVideoDataRecver.getInstance().setVideoDataListener(mVideoDataListener);
        } else {
            DJIVideoDataRecver.getInstance().setVideoDataListener(null);
        }
    }

    /**
     * Same pattern for decoded frames, using the receiver's YUV listener slot.
     */
    @Override
    public void setReceivedVideoFrameDataCallBack(DJIReceivedVideoFrameCallBack callBack) {
        this.mReceivedVideoFrameCallBack = callBack;

        if (null != this.mReceivedVideoFrameCallBack) {
            DJIVideoDataRecver.getInstance().setVideoYuvDataListener(mYuvDataListener);
        } else {
            DJIVideoDataRecver.getInstance().setVideoYuvDataListener(null);
        }
    }

    /**
     * Switches how the stream is decoded. Both branches record the type and pass it to the
     * receiver by its numeric value. They differ in whether the receiver should pack the data and
     * in which native decode setup follows.
     */
    @Override
    public void setDecodeType(DJICameraDecodeTypeDef.DecoderType type) {
        //clean fpv data
        FPVController.native_clear();
        if (type == DJICameraDecodeTypeDef.DecoderType.Software) {
            mDecodeType = type;
            DJIVideoDataRecver.getInstance().setVideoDataNeedPacked(false);
            // The SDK decoder type is carried over to the receiver's enum through its numeric
            // value.
            DJIVideoDataRecver.getInstance().setDecoderType(DJIVideoDataRecver.DecoderType.find(type.value()));

            // Software mode installs a new DJIVideoDecoder with ServiceManager each time this
            // branch runs.
            DJIVideoDecoder djiVideoDecoder = new DJIVideoDecoder(DJIDrone.getContext(), null);
            ServiceManager.getInstance().setVideoDecoder(djiVideoDecoder);

        } else {
            mDecodeType = type;
            // Hardware mode asks for packed data and switches the native decode mode off.
            DJIVideoDataRecver.getInstance().setVideoDataNeedPacked(true);
            FPVController.native_setDecodeMode(false);
            DJIVideoDataRecver.getInstance().setDecoderType(DJIVideoDataRecver.DecoderType.find(type.value()));
        }
    }

    /**
     * Routes a buffer to the native decoder that matches the receiver's current type: Software
     * feeds the software decoder, and Hardware uses the transfer path. For any other type, and for
     * null buffers or non-positive sizes, nothing is sent.
     */
    @Override
    public void sendDataToDecoder(byte[] videoBuffer, int size) {
        DJIVideoDataRecver.DecoderType decodeType = DJIVideoDataRecver.getInstance().getDecoderType();

        if (videoBuffer != null && size > 0) {
            if (decodeType == DJIVideoDataRecver.DecoderType.Software) {
                FPVController.native_setDataToDecoder(videoBuffer, size);
            } else if (decodeType == DJIVideoDataRecver.DecoderType.Hardware) {
                FPVController.native_transferVideoData(videoBuffer, size);
            }
        }
    }

    /**
     * Starts the native software decode thread and then unpauses it, in that order.
     */
    @Override
    public void startSoftwareDecode() {
        FPVController.native_startSwDecodeThread();
        FPVController.native_pauseSwDecodeThread(false);
    }

    /**
     * Stops the native software decode thread.
     */
    @Override
    public void stopSoftwareDecode() {
        FPVController.native_stopSwDecodeThread();
    }

    /**
     * Maps the size enum to the camera's size code and always pairs it with 16:9. Use
     * setCameraPhotoSizeAndRatio to choose the ratio.
     */
    @Override
    public void setCameraPhotoSize(final DJICameraSettingsTypeDef.CameraPhotoSizeType type, final DJIExecuteResultCallback mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetImageSize.SizeType reType = DataCameraGetImageSize.SizeType.OTHER;
        if (type == DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_Default)
            reType = DataCameraGetImageSize.SizeType.DEFAULT;
        else if (type == DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x3288)
            reType = DataCameraGetImageSize.SizeType.MIDDLE;
        else if (type == DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x2922)
            reType = DataCameraGetImageSize.SizeType.SMALL;
        else if (type == DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x2466)
            reType = DataCameraGetImageSize.SizeType.SMALLEST;
        else if (type == DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4608x3456)
            reType = DataCameraGetImageSize.SizeType.LARGE;

        // A size with no mapping, including Unknown, gets error -1 before anything is sent.
        if (reType == DataCameraGetImageSize.SizeType.OTHER) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(error);
            return;
        }

        // The shared set-size request is configured and started in one chain; its reply becomes
        // code 0 or the camera's error code.
        DataCameraSetImageSize.getInstance().setSizeType(reType).setRatioType(DataCameraGetImageSize.RatioType.R_16_9)
                .start(new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        DJIError error = new DJIError();
                        error.errorCode = 0;
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(error);
                    }

                    @Override
                    public void onFailure(DataError baseResult) {
                        DJIError error = new DJIError();
                        error.errorCode = baseResult.getErrorCode();
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(error);
                    }
                });
    }

    /**
     * Reads the size and stores it in mDjiCameraProperty.photoSize.
     */
    @Override
    public void getCameraPhotoSize(final DJIExecuteResultCallback mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetImageSize.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                // A size code that matches none of the branches leaves the previous photoSize in
                // place. getCameraPhotoSizeAndRatio, by contrast, resets to Unknown first.
                DataCameraGetImageSize.SizeType sType = DataCameraGetImageSize.getInstance().getSize();
                if (sType == DataCameraGetImageSize.SizeType.DEFAULT)
                    mDjiCameraProperty.photoSize = DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_Default;
                else if (sType == DataCameraGetImageSize.SizeType.MIDDLE)
                    mDjiCameraProperty.photoSize = DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x3288;
                else if (sType == DataCameraGetImageSize.SizeType.SMALL)
                    mDjiCameraProperty.photoSize = DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x2922;
                else if (sType == DataCameraGetImageSize.SizeType.SMALLEST)
                    mDjiCameraProperty.photoSize = DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x2466;
                else if (sType == DataCameraGetImageSize.SizeType.LARGE)
                    mDjiCameraProperty.photoSize = DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4608x3456;

                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(DataError baseResult) {
                DJIError error = new DJIError();
                error.errorCode = baseResult.getErrorCode();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    /**
     * Maps each ISO enum to the camera's ISO type. LowSensitive is sent as ISO50 and HighSensitive
     * as AUTOHIGH.
     */
    @Override
    public void setCameraISO(DJICameraSettingsTypeDef.CameraISOType type, final DJIExecuteResultCallback mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetIso.TYPE reType = DataCameraGetIso.TYPE.OTHER;
        switch (type) {
            case Camera_ISO_Auto:
                reType = DataCameraGetIso.TYPE.AUTO;
                break;
            case Camera_ISO_HighSensitive:
                reType = DataCameraGetIso.TYPE.AUTOHIGH;
                break;
            case Camera_ISO_LowSensitive:
                reType = DataCameraGetIso.TYPE.ISO50;
                break;
            case Camera_ISO_100:
                reType = DataCameraGetIso.TYPE.ISO100;
                break;
            case Camera_ISO_200:
                reType = DataCameraGetIso.TYPE.ISO200;
                break;
            case Camera_ISO_400:
                reType = DataCameraGetIso.TYPE.ISO400;
                break;
            case Camera_ISO_800:
                reType = DataCameraGetIso.TYPE.ISO800;
                break;
            case Camera_ISO_1600:
                reType = DataCameraGetIso.TYPE.ISO1600;
                break;
            case Camera_ISO_3200:
                reType = DataCameraGetIso.TYPE.ISO3200;
                break;
            case Camera_ISO_6400:
                reType = DataCameraGetIso.TYPE.ISO6400;
                break;
            case Camera_ISO_12800:
                reType = DataCameraGetIso.TYPE.ISO12800;
                break;
            case Camera_ISO_25600:
                reType = DataCameraGetIso.TYPE.ISO25600;
                break;
            default:
                break;
        }
        // Any value without a case, including Unknown, answers -1 without sending.
        if (reType == DataCameraGetIso.TYPE.OTHER) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(error);
            return;
        }
        // A new request object is built for each call, and the auto flag is set to true for every
        // ISO value, including the fixed ones.
        DataCameraSetIso codecGetIso = new DataCameraSetIso();
        codecGetIso.setAutoFlag(true);
        codecGetIso.setIsoType(reType);
        codecGetIso.start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);

            }

            @Override
            public void onFailure(DataError baseResult) {
                DJIError error = new DJIError();
                error.errorCode = baseResult.getErrorCode();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    /**
     * Reads the ISO type and maps it back; the camera's types and the SDK values correspond one to
     * one, the inverse of setCameraISO.
     */
    @Override
    public void getCameraISO(final DJIExecuteResultCallback mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetIso.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                DataCameraGetIso.TYPE type = DataCameraGetIso.getInstance().getType();
                // Reset before the switch, so a type with no case leaves iso at Unknown while the
                // call still reports success.
                mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_Unknown;
                switch (type) {
                    case AUTO:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_Auto;
                        break;
                    case AUTOHIGH:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_HighSensitive;
                        break;
                    case ISO50:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_LowSensitive;
                        break;
                    case ISO100:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_100;
                        break;
                    case ISO200:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_200;
                        break;
                    case ISO400:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_400;
                        break;
                    case ISO800:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_800;
                        break;
                    case ISO1600:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_1600;
                        break;
                    case ISO3200:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_3200;
                        break;
                    case ISO6400:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_6400;
                        break;
                    case ISO12800:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_12800;
                        break;
                    case ISO25600:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_25600;
                        break;
                    default:
                        break;
                }

                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(DataError baseResult) {
                DJIError error = new DJIError();
                error.errorCode = baseResult.getErrorCode();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    /**
     * Maps white balance to a preset number and sends it through setRedGain with the blue gain at
     * 0. Any value without a case, including Unknown, answers -1.
     */
    @Override
    public void setCameraWhiteBalance(DJICameraSettingsTypeDef.CameraWhiteBalanceType type, final DJIExecuteResultCallback mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }
        int reType = -1;
        switch (type) {
            case Camera_White_Balance_Auto:
                reType = 0;
                break;
            case Camera_White_Balance_Sunny:
                reType = 1;
                break;
            case Camera_White_Balance_Cloudy:
                reType = 2;
                break;
            case Camera_White_Balance_Incandescent:
            // Incandescent and Fluorescent share a case, so both send 3.
            case Camera_White_Balance_Fluorescent:
                reType = 3;
                break;
            case Camera_White_Balance_WaterSurface:
                reType = 4;
                break;
            case Camera_White_Balance_Custom:
                reType = 5;
                break;
            default:
                break;
        }

        if (reType == -1) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(error);
            return;
        }

        // A new request object is built per call, unlike the shared singletons used by most
        // getters.
        DataCameraSetWhiteBalance dataCameraWhiteBalance = new DataCameraSetWhiteBalance();
        // The request's other fields are loaded from pushed params before the gains are
        // overridden.
        dataCameraWhiteBalance.loadFromPushParams();
        dataCameraWhiteBalance.setRedGain(reType);
        dataCameraWhiteBalance.setBlueGain(0);
        dataCameraWhiteBalance.start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(DataError baseResult) {
                DJIError error = new DJIError();
                error.errorCode = baseResult.getErrorCode();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    /**
     * Resets whiteBalance to Unknown, then maps the camera's type. Water, Filament and Fluorescent
     * map to the water-surface value and the two indoor values.
     */
    public void getCameraWhiteBalance(final DJIExecuteResultCallback mCall)
    {
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetWhiteBalance.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // The reply is read from the shared getter singleton after the request succeeds.
                DataCameraGetWhiteBalance.Type type = DataCameraGetWhiteBalance.getInstance().getType();
                mDjiCameraProperty.whiteBalance = DJICameraSettingsTypeDef.CameraWhiteBalanceType.Camera_White_Balance_Unknown;
                switch (type) {
                    case AUTO:
                        mDjiCameraProperty.whiteBalance = DJICameraSettingsTypeDef.CameraWhiteBalanceType.Camera_White_Balance_Auto;
                        break;
                    case FineDay:
                        mDjiCameraProperty.whiteBalance = DJICameraSettingsTypeDef.CameraWhiteBalanceType.Camera_White_Balance_Sunny;
                        break;
                    case Cloudy:
                        mDjiCameraProperty.whiteBalance = DJICameraSettingsTypeDef.CameraWhiteBalanceType.Camera_White_Balance_Cloudy;
                        break;
                    case Water:
                        mDjiCameraProperty.whiteBalance = DJICameraSettingsTypeDef.CameraWhiteBalanceType.Camera_White_Balance_Water_Suface;
                        break;
                    case Filament:
                        mDjiCameraProperty.whiteBalance = DJICameraSettingsTypeDef.CameraWhiteBalanceType.Camera_White_Balance_Indoor_Incandescent;
                        break;
                    case Fluorescent:
                        mDjiCameraProperty.whiteBalance = DJICameraSettingsTypeDef.CameraWhiteBalanceType.Camera_White_Balance_Indoor_Fluorescent;
                        break;
                    default:
                        break;
                }

                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError error = new DJIError();
                error.errorCode = ex.getErrorCode();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    /**
     * Sends the metering enum's own value under the SetMetering command id, with no translation
     * table.
     */
    public void setCameraExposureMetering(DJICameraSettingsTypeDef.CameraExposureMeteringType type, final DJIExecuteResultCallback mCall)
    {
        if (!checkLevel1IsValid()) {
            return;
        }

        // Only Unknown is refused, compared by numeric value, with error -1.
        if (type.value() == DJICameraSettingsTypeDef.CameraExposureMeteringType.Camera_Exposure_Metering_Unknown.value()) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(error);
            return;
        }

        // This setter names its command through CmdIdType, while most others use a setting name
        // string.
        DataBaseCameraSetting request = new DataBaseCameraSetting();
        request.setSetting(CmdIdCamera.CmdIdType.SetMetering);
        request.setSettingValue(type.value());
        request.start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError error = new DJIError();
                error.errorCode = ex.getErrorCode();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    /**
     * Reads the Metering value back for exposureMetering.
     */
    public void getCameraExposureMetering(final DJIExecuteResultCallback mCall)
    {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("Metering");
        mGetter.start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                // The reply is used directly as an index into the enum's declared order, so the
                // camera's codes must match that order.
                int value = mGetter.getValue();
                mDjiCameraProperty.exposureMetering = DJICameraSettingsTypeDef.CameraExposureMeteringType.values()[value];

                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError error = new DJIError();
                error.errorCode = ex.getErrorCode();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }


    /**
     * Resolution codes: 1080p(10) / 720p(4) / 640x480(1) / 1280x960(6) / default(16)
     * Frame rate codes: 60(6) / 30(3) / 25(2)
     * FOV codes: 0 / 1 / 2
     */
    public void setCameraRecordingParam(DJICameraSettingsTypeDef.CameraRecordingResolutionType resolution, DJICameraSettingsTypeDef.CameraRecordingFovType fov, final DJIExecuteResultCallback mCall)
    {
        if (!checkLevel1IsValid()) {
            return;
        }

        // Each recording choice becomes a resolution code and a frame-rate code from the table in
        // the comment above. Any code still at -1 marks a missing mapping.
        int mResolution = -1;
        int mFps = -1;
        int mFov = -1;

        switch (resolution) {
            case Camera_Recording_Resolution_Default:
                // For Default, the drone type tested here gets 10 and 6, the 1080p and 60 codes.
                // Every other drone type gets 16 and 3.
                if (DJIDrone.getDroneType() == DJIDroneTypeDef.DJIDroneType.DJIDrone_Phantom3_Advanced) {
                    mResolution = 10;
                    mFps = 6;
                } else {
                    mResolution = 16;
                    mFps = 3;
                }
                break;

            case Camera_Recording_Resolution_640x480_30p:
                mResolution = 1;
                mFps = 3;
                break;

            case Camera_Recording_Resolution_1280x720_30p:
                mResolution = 4;
                mFps = 3;
                break;

            case Camera_Recording_Resolution_1280x720_60p:
                mResolution = 4;
                mFps = 6;
                break;

            case Camera_Recording_Resolution_1920x1080_30p:
                mResolution = 10;
                mFps = 3;
                break;

            case Camera_Recording_Resolution_1920x1080_60p:
                mResolution = 10;
                mFps = 6;
                break;

            case Camera_Recording_Resolution_1920x1080_25p:
                mResolution = 10;
                mFps = 2;
                break;

            case Camera_Recording_Resolution_1280x960_25p:
                mResolution = 6;
                mFps = 2;
                break;

            default:
                break;
        }

        // FOV enums map to 0, 1 and 2; anything else stays -1.
        switch (fov) {
            case Camera_Recording_FOV0:
                mFov = 0;
                break;

            case Camera_Recording_FOV1:
                mFov = 1;
                break;

            case Camera_Recording_FOV2:
                mFov = 2;
                break;

            default:
                break;
        }

        // Any unmapped part fails the whole call with error 224, and nothing is sent. For example,
        // a 720p 30 choice with an Unknown FOV has mResolution 4 and mFps 3 but mFov -1.
        if (mResolution == -1 || mFps == -1 || mFov == -1) {
            DJIError error = new DJIError();
            error.errorCode = 224;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(error);
        } else {
            DataCameraSetVideoFormat request = new DataCameraSetVideoFormat();
            // Starts from pushed params, then overrides resolution, frame rate and format with the
            // three codes.
            request.loadFromPushParams();
            request.setResolution(mResolution);
            request.setFrameRate(mFps);
            request.setFormat(mFov);
            request.start(new DataCallback() {
                @Override
                public void onSuccess(Object o) {
                    DJIError error = new DJIError();
                    error.errorCode = 0;
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(error);
                }

                @Override
                public void onFailure(DataError ex) {
                    DJIError error = new DJIError();
                    error.errorCode = ex.getErrorCode();
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(error);
                }
            });
        }
    }

    /**
     * Reads the resolution, frame-rate and FOV codes and maps the combination back to a recording
     * enum. For example, format 10, fps 6 and fov 1 gives 1920x1080_60p with the FOV at ordinal 1.
     */
    public void getCameraRecordingParam(final DJIExecuteResultCallback mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }

        DataCameraGetVideoFormat.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                int format = DataCameraGetVideoFormat.getInstance().getRatio();
                int fps = DataCameraGetVideoFormat.getInstance().getFps();
                int fov = DataCameraGetVideoFormat.getInstance().getFov();

                // Becomes true only when a known pair with a FOV from 0 to 2 matches. Otherwise
                // both properties are reset to Unknown and error 2 is reported.
                boolean isSupportedFormat = false;

                // Format 0 at 30 also reads back as Default.
                if (format == 0 && fps == 3 && (fov >= 0 && fov <= 2)) {
                    isSupportedFormat = true;
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_Default;
                    mDjiCameraProperty.recordingFov = DJICameraSettingsTypeDef.CameraRecordingFovType.values()[fov];
                } else if (format == 1 && fps == 3 && (fov >= 0 && fov <= 2)) {
                    isSupportedFormat = true;
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_640x480_30p;
                    mDjiCameraProperty.recordingFov = DJICameraSettingsTypeDef.CameraRecordingFovType.values()[fov];
                } else if (format == 4 && fps == 3 && (fov >= 0 && fov <= 2)) {
                    isSupportedFormat = true;
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_1280x720_30p;
                    mDjiCameraProperty.recordingFov = DJICameraSettingsTypeDef.CameraRecordingFovType.values()[fov];
                } else if (format == 4 && fps == 6 && (fov >= 0 && fov <= 2)) {
                    isSupportedFormat = true;
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_1280x720_60p;
                    mDjiCameraProperty.recordingFov = DJICameraSettingsTypeDef.CameraRecordingFovType.values()[fov];
                } else if (format == 10 && fps == 3 && (fov >= 0 && fov <= 2)) {
                    isSupportedFormat = true;
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_1920x1080_30p;
                    mDjiCameraProperty.recordingFov = DJICameraSettingsTypeDef.CameraRecordingFovType.values()[fov];
                } else if (format == 10 && fps == 6 && (fov >= 0 && fov <= 2)) {
                    isSupportedFormat = true;
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_1920x1080_60p;
                    mDjiCameraProperty.recordingFov = DJICameraSettingsTypeDef.CameraRecordingFovType.values()[fov];
                } else if (format == 10 && fps == 2 && (fov >= 0 && fov <= 2)) {
                    isSupportedFormat = true;
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_1920x1080_25p;
                    mDjiCameraProperty.recordingFov = DJICameraSettingsTypeDef.CameraRecordingFovType.values()[fov];
                } else if (format == 6 && fps == 2 && (fov >= 0 && fov <= 2)) {
                    isSupportedFormat = true;
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_1280x960_25p;
                    mDjiCameraProperty.recordingFov = DJICameraSettingsTypeDef.CameraRecordingFovType.values()[fov];
                } else if (format == 4 && fps == 2 && (fov >= 0 && fov <= 2)) {
                    // The 4-and-2 pair maps to 1280x720_25p, but this branch leaves recordingFov
                    // unchanged.
                    isSupportedFormat = true;
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_1280x720_25p;
                } else if (format == 16 && fps == 3 && (fov >= 0 && fov <= 2)) {
                    // Code 16 at 30 is reported as Default except on the drone type whose Default
                    // sends 10 and 6. On that type the resolution and FOV keep their previous
                    // values, and the call still reports success.
                    isSupportedFormat = true;

                    if (DJIDrone.getDroneType() != DJIDroneTypeDef.DJIDroneType.DJIDrone_Phantom3_Advanced) {
                        mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_Default;
                    }
                }

                // Error 2 signals a reply the table cannot express; transport failures take the
                // camera's own code in onFailure.
                DJIError error = new DJIError();
                if (isSupportedFormat) {
                    error.errorCode = 0;
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(error);
                } else {
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_Unknown;
                    mDjiCameraProperty.recordingFov = DJICameraSettingsTypeDef.CameraRecordingFovType.Camera_Recording_FOV_Unknown;

                    error.errorCode = 2;
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(error);
                }
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError error = new DJIError();
                error.errorCode = ex.getErrorCode();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    /**
     * Maps the compensation type to the camera's exposure compensation index
     * and sends it as "ExposureCompensation".
     */
    public void setCameraExposureCompensation(DJICameraSettingsTypeDef.CameraExposureCompensationType exposureCompensation, final DJIExecuteResultCallback mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }

        int exposureCompensationValue = -1;

        // Mapping pattern: N_2_0 to P_5_0 send 0x0A to 0x1F in their order, N_5_0 to N_2_3 send
        // 0x01 to 0x09. Default shares 0x10 with N_0_0.
        switch (exposureCompensation) {
            case Camera_Exposure_Compensation_Default:
            case Camera_Exposure_Compensation_N_0_0:
                exposureCompensationValue = 0x10;
                break;

            case Camera_Exposure_Compensation_N_2_0:
                exposureCompensationValue = 0x0A;
                break;

            case Camera_Exposure_Compensation_N_1_7:
                exposureCompensationValue = 0x0B;
                break;

            case Camera_Exposure_Compensation_N_1_3:
                exposureCompensationValue = 0x0C;
                break;

            case Camera_Exposure_Compensation_N_1_0:
                exposureCompensationValue = 0x0D;
                break;

            case Camera_Exposure_Compensation_N_0_7:
                exposureCompensationValue = 0x0E;
                break;

            case Camera_Exposure_Compensation_N_0_3:
                exposureCompensationValue = 0x0F;
                break;

            case Camera_Exposure_Compensation_P_0_3:
                exposureCompensationValue = 0x11;
                break;

            case Camera_Exposure_Compensation_P_0_7:
                exposureCompensationValue = 0x12;
                break;

            // For example, P_1_0 sits three steps above 0x10 (P_0_3, P_0_7, P_1_0), giving 0x13.
            // getCameraExposureCompensation reads that back as 19, that is P_1_0.
            case Camera_Exposure_Compensation_P_1_0:
                exposureCompensationValue = 0x13;
                break;

            case Camera_Exposure_Compensation_P_1_3:
                exposureCompensationValue = 0x14;
                break;

            case Camera_Exposure_Compensation_P_1_7:
                exposureCompensationValue = 0x15;
                break;

            case Camera_Exposure_Compensation_P_2_0:
                exposureCompensationValue = 0x16;
                break;

            case Camera_Exposure_Compensation_P_2_3:
                exposureCompensationValue = 0x17;
                break;

            case Camera_Exposure_Compensation_P_2_7:
                exposureCompensationValue = 0x18;
                break;

            case Camera_Exposure_Compensation_P_3_0:
                exposureCompensationValue = 0x19;
                break;

            case Camera_Exposure_Compensation_P_3_3:
                exposureCompensationValue = 0x1A;
                break;

            case Camera_Exposure_Compensation_P_3_7:
                exposureCompensationValue = 0x1B;
                break;

            case Camera_Exposure_Compensation_P_4_0:
                exposureCompensationValue = 0x1C;
                break;

            case Camera_Exposure_Compensation_P_4_3:
                exposureCompensationValue = 0x1D;
                break;

            case Camera_Exposure_Compensation_P_4_7:
                exposureCompensationValue = 0x1E;
                break;

            case Camera_Exposure_Compensation_P_5_0:
                exposureCompensationValue = 0x1F;
                break;

            case Camera_Exposure_Compensation_N_5_0:
                exposureCompensationValue = 0x01;
                break;

            case Camera_Exposure_Compensation_N_4_7:
                exposureCompensationValue = 0x02;
                break;

            case Camera_Exposure_Compensation_N_4_3:
                exposureCompensationValue = 0x03;
                break;

            case Camera_Exposure_Compensation_N_4_0:
                exposureCompensationValue = 0x04;
                break;

            case Camera_Exposure_Compensation_N_3_7:
                exposureCompensationValue = 0x05;
                break;

            case Camera_Exposure_Compensation_N_3_3:
                exposureCompensationValue = 0x06;
                break;

            case Camera_Exposure_Compensation_N_3_0:
                exposureCompensationValue = 0x07;
                break;

            case Camera_Exposure_Compensation_N_2_7:
                exposureCompensationValue = 0x08;
                break;

            case Camera_Exposure_Compensation_N_2_3:
                exposureCompensationValue = 0x09;
                break;

            default:
                break;
        }

        // Only Unknown, or another value without a case, keeps -1 and gets error -1 without
        // sending.
        if (exposureCompensationValue == -1) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(error);
        } else {
            DataBaseCameraSetting request = new DataBaseCameraSetting();
            request.setSettingName("ExposureCompensation");
            request.setSettingValue(exposureCompensationValue);
            request.setTimeoutAndRetries(0, 1);
            request.start(new DataCallback() {
                @Override
                public void onSuccess(Object o) {
                    DJIError error = new DJIError();
                    error.errorCode = 0;
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(error);
                }

                @Override
                public void onFailure(DataError ex) {
                    DJIError error = new DJIError();
                    error.errorCode = ex.getErrorCode();
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(error);
                }
            });
        }
    }

    /**
     * Reads the index and maps 1 to 31 back to the enum, the inverse of the setter's table.
     */
    @Override
    public void getCameraExposureCompensation(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("ExposureCompensation");
        mGetter.start(new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                int value = mGetter.getValue();
                // Reset first, so a reply of 0 or above 31 leaves Unknown while the call still
                // reports success.
                mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_Unknown;
                switch (value) {
                    case 1:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_5_0;
                        break;
                    case 2:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_4_7;
                        break;
                    case 3:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_4_3;
                        break;
                    case 4:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_4_0;
                        break;
                    case 5:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_3_7;
                        break;
                    case 6:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_3_3;
                        break;
                    case 7:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_3_0;
                        break;
                    case 8:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_2_7;
                        break;
                    case 9:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_2_3;
                        break;
                    case 10:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_2_0;
                        break;
                    case 11:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_1_7;
                        break;
                    case 12:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_1_3;
                        break;
                    case 13:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_1_0;
                        break;
                    case 14:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_0_7;
                        break;
                    case 15:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_0_3;
                        break;
                    // Both Default and N_0_0 write 16, so after setting Default this reports
                    // N_0_0.
                    case 16:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_N_0_0;
                        break;
                    case 17:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_0_3;
                        break;
                    case 18:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_0_7;
                        break;
                    case 19:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_1_0;
                        break;
                    case 20:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_1_3;
                        break;
                    case 21:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_1_7;
                        break;
                    case 22:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_2_0;
                        break;
                    case 23:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_2_3;
                        break;
                    case 24:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_2_7;
                        break;
                    case 25:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_3_0;
                        break;
                    case 26:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_3_3;
                        break;
                    case 27:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_3_7;
                        break;
                    case 28:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_4_0;
                        break;
                    case 29:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_4_3;
                        break;
                    case 30:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_4_7;
                        break;
                    case 31:
                        mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_P_5_0;
                        break;
                    default:
                        break;
                }
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.getErrorCode();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    /**
     * Sends the anti-flicker enum's own value under AntiFlicker; only Unknown is refused, with -1.
     */
    @Override
    public void setCameraAntiFlicker(CameraAntiFlickerType type, DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        if (type == CameraAntiFlickerType.Camera_Anti_Flicker_Unknown) {
            DJIError mErr = new DJIError();
            mErr.errorCode = -1;
            mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
            mCall.onResult(mErr);
            return;
        }
        // getCameraAntiFlicker indexes values() with the reply, so a value only round-trips when
        // it equals the constant's ordinal.
        DataBaseCameraSetting setter = new DataBaseCameraSetting();
        setter.setSettingName("AntiFlicker");
        setter.setSettingValue(type.value());
        setter.setTimeoutAndRetries(0, 1);
        setter.start(new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.getErrorCode();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    /**
     * Stores the reply as the enum constant at that ordinal.
     */
    @Override
    public void getCameraAntiFlicker(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("AntiFlicker");
        mGetter.start(new DataCallback() {

            @Override
            public void onSuccess(Object result) {
                int value = mGetter.getValue();
                mDjiCameraProperty.antiFlicker = CameraAntiFlickerType.values()[value];
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.getErrorCode();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    /**
     * Soft, Standard and Hard map to -3, 0 and 3. The -1 marker never collides with these, so any
     * other type answers -1 without sending.
     */
    @Override
    public void setCameraSharpness(CameraSharpnessType type, DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        int value = -1;
        switch (type) {
            case Camera_Sharpness_Standard:
                value = 0;
                break;
            case Camera_Sharpness_Hard:
                value = 3;
                break;
            case Camera_Sharpness_Soft:
                value = -3;
                break;
            default:
                break;
        }
        // Uses the same setting name, Sharpe, that getCameraSharpness reads.
        if (value != -1) {
            DataBaseCameraSetting setter = new DataBaseCameraSetting();
            setter.setSettingName("Sharpe");
            setter.setSettingValue(value);
            setter.setTimeoutAndRetries(0, 1);
            setter.start(new DataCallback() {
                @Override
                public void onSuccess(Object result) {
                    DJIError mErr = new DJIError();
                    mErr.errorCode = 0;
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    mCall.onResult(mErr);
                }

                @Override
                public void onFailure(DataError ex) {
                    DJIError mErr = new DJIError();
                    mErr.errorCode = ex.getErrorCode();
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    mCall.onResult(mErr);
                }
            });
        } else {
            DJIError mErr = new DJIError();
            mErr.errorCode = -1;
            mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
            mCall.onResult(mErr);
        }
    }

    /**
     * Reads the setting back; any value other than -3, 0 or 3 leaves Unknown while still reporting
     * success.
     */
    @Override
    public void getCameraSharpness(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("Sharpe");
        mGetter.start(new DataCallback() {

            @Override
            public void onSuccess(Object result) {
                int value = mGetter.getValue();
                mDjiCameraProperty.sharpness = CameraSharpnessType.Camera_Sharpness_Unknown;
                switch (value) {
                    case -3:
                        mDjiCameraProperty.sharpness = CameraSharpnessType.Camera_Sharpness_Soft;
                        break;
                    case 0:
                        mDjiCameraProperty.sharpness = CameraSharpnessType.Camera_Sharpness_Standard;
                        break;
                    case 3:
                        mDjiCameraProperty.sharpness = CameraSharpnessType.Camera_Sharpness_Hard;
                        break;
                    default:
                        break;
                }
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.getErrorCode();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    /**
     * Same three-level mapping as sharpness, under the Contrast setting name.
     */
    @Override
    public void setCameraContrast(CameraContrastType type, DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        int value = -1;
        switch (type) {
            case Camera_Contrast_Standard:
                value = 0;
                break;
            case Camera_Contrast_Hard:
                value = 3;
                break;
            case Camera_Contrast_Soft:
                value = -3;
                break;
            default:
                break;
        }
        if (value != -1) {
            DataBaseCameraSetting setter = new DataBaseCameraSetting();
            setter.setSettingName("Contrast");
            setter.setSettingValue(value);
            setter.setTimeoutAndRetries(0, 1);
            setter.start(new DataCallback() {
                @Override
                public void onSuccess(Object result) {
                    DJIError mErr = new DJIError();
                    mErr.errorCode = 0;
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    mCall.onResult(mErr);
                }

                @Override
                public void onFailure(DataError ex) {
                    DJIError mErr = new DJIError();
                    mErr.errorCode = ex.getErrorCode();
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    mCall.onResult(mErr);
                }
            });
        } else {
            DJIError mErr = new DJIError();
            mErr.errorCode = -1;
            mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
            mCall.onResult(mErr);
        }
    }

    /**
     * Inverse of setCameraContrast; unmatched values leave Unkown.
     */
    @Override
    public void getCameraContrast(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("Contrast");
        mGetter.start(new DataCallback() {

            @Override
            public void onSuccess(Object result) {
                int value = mGetter.getValue();
                mDjiCameraProperty.contrast = CameraContrastType.Camera_Contrast_Unkown;
                switch (value) {
                    case -3:
                        mDjiCameraProperty.contrast = CameraContrastType.Camera_Contrast_Soft;
                        break;
                    case 0:
                        mDjiCameraProperty.contrast = CameraContrastType.Camera_Contrast_Standard;
                        break;
                    case 3:
                        mDjiCameraProperty.contrast = CameraContrastType.Camera_Contrast_Hard;
                        break;
                    default:
                        break;
                }
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.getErrorCode();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    /**
     * Starts the shared date request. No time value is passed from here.
     */
    @Override
    public void syncTime(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        DataCameraSetDate.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.getErrorCode();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    /**
     * Answers error -4 at once without sending anything.
     */
    @Override
    public void setCameraGps(DjiLocationCoordinate2D point, DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        DJIError mErr = new DJIError();
        mErr.errorCode = -4;
        mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
        CB.onResult(mErr);
    }

    /**
     * Also answers -4 at once.
     */
    @Override
    public void getCameraGps(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        DJIError mErr = new DJIError();
        mErr.errorCode = -4;
        mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
        CB.onResult(mErr);
    }

    /**
     * Sends the count's value under Continuous. The setting is sent without validation, so Unknown
     * is passed on as its raw value.
     */
    @Override
    public void setMutiPhotoCount(CameraMultiShotCount count, DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        DataBaseCameraSetting setter = new DataBaseCameraSetting();
        setter.setSettingName("Continuous");
        setter.setSettingValue(count.value());
        DJILogHelper.getInstance().LOGE("Inspire", "Multi" + count.value(), true, true);
        setter.setTimeoutAndRetries(0, 1);
        setter.start(new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                // Only after the camera accepts the count does the shared photoType become AEB, so
                // the no-argument startTakePhoto then takes a multi shot.
                photoType = CameraPhoto.PhotoType.AEB;
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.getErrorCode();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    /**
     * Reads the Continuous setting back into multiShotCount.
     */
    @Override
    public void getMutiPhotoCount(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        final DataBaseCameraGetting getter = new DataBaseCameraGetting();
        getter.setCmdId("Continuous");
        getter.start(new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                // Only 3 and 5 map to a count. Any other reply sets Unknown, but the call still
                // reports success.
                if (getter.getValue() == 3 || getter.getValue() == 5) {
                    mDjiCameraProperty.multiShotCount = getter.getValue() == 3 ? DJICameraSettingsTypeDef.CameraMultiShotCount.Camera_Multi_Shot_3
                            : DJICameraSettingsTypeDef.CameraMultiShotCount.Camera_Multi_Shot_5;
                } else
                    mDjiCameraProperty.multiShotCount = CameraMultiShotCount.Camera_Multi_Shot_Unknown;

                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.getErrorCode();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    /**
     * Answers error -4 at once, as does the getter below.
     */
    @Override
    public void setCameraActionWhenConnectionBroken(CameraActionWhenBreak action, DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        DJIError mErr = new DJIError();
        mErr.errorCode = -4;
        mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
        CB.onResult(mErr);
    }

    @Override
    public void getCameraActionWhenConnectionBroken(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        DJIError mErr = new DJIError();
        mErr.errorCode = -4;
        mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
        CB.onResult(mErr);
    }

    /**
     * Saves the current settings into the DEFAULT user slot.
     */
    @Override
    public void saveCameraConfig(final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        // The save request is a shared singleton, so its mode is set on every call before it
        // starts.
        DataCameraSaveParams dataCameraSaveParams = DataCameraSaveParams.getInstance();
        dataCameraSaveParams.setMode(DataCameraSaveParams.USER.DEFAULT);

        dataCameraSaveParams.start(new DataCallback() {

            @Override
            public void onFailure(DataError paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.getErrorCode();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

        });

    }

    /**
     * Loads the DEFAULT user slot, the same slot saveCameraConfig writes. The mode constant comes
     * from DataCameraSaveParams even though the request is a load.
     */
    @Override
    public void restoreCameraDefaultSettings(final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DataCameraLoadParams dataCameraGetParams = DataCameraLoadParams.getInstance();
        dataCameraGetParams.setMode(DataCameraSaveParams.USER.DEFAULT);
        dataCameraGetParams.start(new DataCallback() {

            @Override
            public void onFailure(DataError paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.getErrorCode();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }


        });
    }

    /**
     * Starts a format of the camera's card and reports the camera's reply.
     */
    @Override
    public void formatSDCard(final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DataCameraFormatSDCard formater = DataCameraFormatSDCard.getInstance();

        formater.start(new DataCallback() {

            @Override
            public void onFailure(DataError paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.getErrorCode();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

        });
    }

    /**
     * EventBus delivers each pushed state event here on a background thread. The other fields
     * cache the photo, timed-photo, storing, enabled-photo and SD-card states.
     */
    public void onEventBackgroundThread(DataCameraGetPushStateInfo event) {
        // The camera type recorded here is what isOrangeFC550 and cantShutterAdjust read.
        DataCameraGetPushStateInfo.CameraType cameraType = event.getCameraType();
        if (cameraType != mCameraType) {
            mCameraType = cameraType;
        }

        boolean isTimePhotoing = event.getIsTimePhotoing();
        if (isTimePhotoing != curIsTimePhotoing) {
            curIsTimePhotoing = isTimePhotoing;
        }

        boolean isStoring = event.getIsStoring();
        DataCameraGetStateInfo.PhotoState photoState = event.getPhotoState();
        if (curPhotoState != photoState) {
            curPhotoState = photoState;
        }

        if (curIsStroing != isStoring) {
            curIsStroing = isStoring;
        }

        // Only changes to this flag and to the SD-card state are logged.
        boolean isEnabledPhoto = event.getEnabledPhoto();
        if (curIsEnabledPhoto != isEnabledPhoto) {
            curIsEnabledPhoto = isEnabledPhoto;
            DJILogHelper.getInstance().LOGE("", "isEnabledPhoto=" + isEnabledPhoto, false, true);
        }

        DataCameraGetStateInfo.SDCardState sdCardState = event.getSDCardState();
        // Compares by the enum's numeric value through _equals, then logs and stores the new
        // state.
        if (!curSdcardState._equals(sdCardState.value())) {
            DJILogHelper.getInstance().LOGE("", "curSdcardState=" + sdCardState, false, true);
            curSdcardState = sdCardState;
        }
    }

    /**
     * Picks the capture mode from the shared photoType: AEB gives multi capture, TIME gives
     * continuous capture, and anything else gives single capture.
     */
    @Override
    public void startTakePhoto(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (photoType == CameraPhoto.PhotoType.AEB) {
            startTakePhoto(DJICameraSettingsTypeDef.CameraCaptureMode.Camera_Multi_Capture, callback);
        } else if (photoType == CameraPhoto.PhotoType.TIME) {
            startTakePhoto(DJICameraSettingsTypeDef.CameraCaptureMode.Camera_Continous_Capture, callback);
        } else {
            startTakePhoto(DJICameraSettingsTypeDef.CameraCaptureMode.Camera_Single_Capture, callback);
        }
    }

    /**
     * Sends the Photo setting with the shot code for the mode; setting 0 is what stopTakePhoto
     * sends.
     */
    @Override
    public void startTakePhoto(DJICameraSettingsTypeDef.CameraCaptureMode mode, final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        // Mode values 0, 1 and 2 become shot codes 1, 4 and 6. Any other mode value leaves -1,
        // which is sent unchanged.
        int value = -1;

        if (mode.value() == 0) {
            value = 1;
        }

        if (mode.value() == 1) {
            value = 4;
        }

        if (mode.value() == 2) {
            value = 6;
        }

        // A new setting request per call, with zero timeout and one retry passed as in the other
        // string-named settings.
        DataBaseCameraSetting photoTaker = new DataBaseCameraSetting();
        photoTaker.setSettingName("Photo");
        photoTaker.setSettingValue(value);
        photoTaker.setTimeoutAndRetries(0, 1);
        photoTaker.start(new dji.midware.a.DataCallback() {

            @Override
            public void onFailure(DataError paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.getErrorCode();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

        });
    }

    /**
     * Sends Photo with value 0 to end a running capture, then reports the camera's reply.
     */
    @Override
    public void stopTakePhoto(final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DataBaseCameraSetting photoStop;
        photoStop = new DataBaseCameraSetting();
        photoStop.setSettingName("Photo");
        photoStop.setSettingValue(0);
        photoStop.setTimeoutAndRetries(0, 1);

        photoStop.start(new dji.midware.a.DataCallback() {

            @Override
            public void onFailure(DataError paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.getErrorCode();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

        });

    }

    /**
     * Sends Record with value 1 and reports the camera's answer.
     */
    @Override
    public void startRecord(final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DataBaseCameraSetting recordStart = new DataBaseCameraSetting();
        recordStart.setSettingName("Record");
        recordStart.setSettingValue(1);
        recordStart.setTimeoutAndRetries(0, 1);

        recordStart.start(new dji.midware.a.DataCallback() {

            @Override
            public void onFailure(DataError paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.getErrorCode();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

        });

    }

    /**
     * Unlike startRecord, this sends a record-off special control and reports success at once.
     */
    @Override
    public void stopRecord(DJIExecuteResultCallback callback) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError error = new DJIError();
        // The send is not awaited, so a success callback does not confirm that recording stopped.
        // Check isRecording in the pushed system state.
        DataSpecialControl.getInstance().setRecordType(false)
                .start(20L);

        error.errorCode = 0;
        error.errorDescription = DJIError
                .getErrorDescriptionByErrcode(error.errorCode);

        callback.onResult(error);

    }

    /**
     * SDK mode values sit two above the camera's modes. Values below 2 and Unknown are refused
     * with -1.
     */
    @Override
    public void setCameraMode(DJICameraSettingsTypeDef.CameraMode mode, final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        int value = mode.value();

        if (value < 2 || value == DJICameraSettingsTypeDef.CameraMode.Camera_Unknown_Mode.value()) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError
                    .getErrorDescriptionByErrcode(error.errorCode);

            mCall.onResult(error);
            return;
        }

        DataCameraSetMode instance = DataCameraSetMode.getInstance();
        // A value of 3 is sent as camera mode 1, and 5 as camera mode 3.
        instance.setMode(DataCameraGetMode.MODE.find(value - 2));
        instance.start(new DataCallback() {
            @Override
            public void onFailure(DataError paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.getErrorCode();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

        });
    }

    /**
     * Reads the camera mode and maps it to the SDK enum.
     */
    @Override
    public void getCameraMode(final DJICameraModeCallBack mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DataCameraGetMode acquirer = DataCameraGetMode.getInstance();
        acquirer.start(new dji.midware.a.DataCallback() {

            @Override
            public void onFailure(DataError paramAnonymousa) {
                // A failed request reports Unknown mode instead of an error object.
                mCall.onResult(DJICameraSettingsTypeDef.CameraMode.Camera_Unknown_Mode);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {

                // Camera modes 0 to 3 map to capture, record, playback and download. Any other
                // mode falls back to capture.
                DJICameraSettingsTypeDef.CameraMode cameraMode = DJICameraSettingsTypeDef.CameraMode.Camera_Capture_Mode;
                switch (DataCameraGetMode.getInstance().getMode().value()) {
                    case 0:
                        cameraMode = DJICameraSettingsTypeDef.CameraMode.Camera_Capture_Mode;
                        break;
                    case 1:
                        cameraMode = DJICameraSettingsTypeDef.CameraMode.Camera_Record_Mode;
                        break;
                    case 2:
                        cameraMode = DJICameraSettingsTypeDef.CameraMode.Camera_PlayBack_Mode;
                        break;
                    case 3:
                        cameraMode = DJICameraSettingsTypeDef.CameraMode.Camera_Download_Mode;
                        break;
                }

                mCall.onResult(cameraMode);
            }

        });

    }

    /**
     * Asks the camera for its version and passes on the version string joined with dots.
     */
    @Override
    public void getFirmwareVersion(final DJIExecuteStringResultCallback mCallBack) {

        if (!checkLevel1IsValid()) {
            return;
        }
        String versionSeparator = ".";
        DataCommonGetVersion.getInstance().setDeviceType(DeviceType.CAMERA);
        DataCommonGetVersion.getInstance().start(new DataCallback() {

            @Override
            public void onFailure(DataError paramAnonymousa) {
                // A failure yields an empty string, so callers test for empty instead of an error
                // code.
                mCallBack.onResult("");
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                String version = DataCommonGetVersion.getInstance().getFirmVer(
                        ".");
                mCallBack.onResult(version);
            }

        });

    }

    /**
     * True only when the level check passes and ServiceManager reports a live link.
     */
    @Override
    public boolean getCameraConnectIsOk() {

        if (!checkLevel1IsValid()) {
            return false;
        }

        return ServiceManager.getInstance().isConnected();
    }

    /**
     * Sends the format's own value under ImageFormat; only Unknown is refused, with -1.
     */
    @Override
    public void setCameraPhotoFormat(DJICameraSettingsTypeDef.CameraPhotoFormatType type, final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        if (type == DJICameraSettingsTypeDef.CameraPhotoFormatType.Camera_Photo_Format_Unknown) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError
                    .getErrorDescriptionByErrcode(error.errorCode);

            mCall.onResult(error);
            return;
        }

        DataBaseCameraSetting mSeter = new DataBaseCameraSetting();

        mSeter.setSettingName("ImageFormat");
        mSeter.setSettingValue(type.value());

        mSeter.start(new DataCallback() {

            public void onFailure(DataError paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.getErrorCode();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

            public void onSuccess(Object paramAnonymousObject) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

        });
    }

    /**
     * Reads ImageFormat back into photoFormat.
     */
    @Override
    public void getCameraPhotoFormat(final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();

        mGetter.setCmdId("ImageFormat");
        mGetter.start(new DataCallback() {
            @Override
            public void onFailure(DataError paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.getErrorCode();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                int value = mGetter.getValue();
                // The reply is used as an index into the enum's declared order, so the camera
                // codes must match that order.
                mDjiCameraProperty.photoFormat = DJICameraSettingsTypeDef.CameraPhotoFormatType.values()[value];
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

        });

    }

    /**
     * Sends the count and period as a timed shot of type Single.
     */
    @Override
    public void setContinuousPhotoParam(int number, int delay, final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DJILogHelper.getInstance().LOGD("Inspire", new StringBuilder(String.valueOf(number)).append(",").append(delay).toString(), true, true);

        DataCameraSetTimeParams.getInstance().setNum(number).setPeriod(delay).setType(DataCameraSetTimeParams.TYPE.Single).start(new DataCallback() {

            @Override
            public void onFailure(DataError paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.getErrorCode();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                // Once the camera accepts, photoType becomes TIME, so the no-argument
                // startTakePhoto takes continuous photos from then on.
                photoType = CameraPhoto.PhotoType.TIME;
                mCall.onResult(error);
            }

        });
    }

    /**
     * Reads the count and interval from the latest pushed shot params without sending a request,
     * and reports success at once. The values are only as fresh as the last push.
     */
    @Override
    public void getContinuousPhotoParam(DJIExecuteResultCallback callback) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DataCameraGetPushShotParams phParams = DataCameraGetPushShotParams.getInstance();

        mDjiCameraProperty.mContinuousPhotoParam.count = phParams.getTimeParamsNum();
        mDjiCameraProperty.mContinuousPhotoParam.interval = phParams.getTimeParamsPeriod();

        DJIError error = new DJIError();
        error.errorCode = 0;
        error.errorDescription = DJIError
                .getErrorDescriptionByErrcode(error.errorCode);

        callback.onResult(error);

    }

    /**
     * Always returns false; no stream type is applied.
     */
    @Override
    public boolean setStreamType(DJICameraSettingsTypeDef.CameraPreviewResolutionType type) {
        return false;
    }

    /**
     * Lists the card's media folder through the shared file-list request.
     */
    @Override
    public void fetchMediaList(final DJIMediaFetchCallBack mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError error = new DJIError();
        // Reports error 232 when the pushed SD-card state is None, before any request is made.
        if (DataCameraGetPushStateInfo.getInstance().getSDCardState() == DataCameraGetStateInfo.SDCardState.None) {
            error.errorCode = 232;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(null, error);
            return;
        }

        // The list is emptied before the request starts.
        if (mMediaList == null) {
            mMediaList = new ArrayList<DJIMedia>();
        } else {
            mMediaList.clear();
        }

        // The path uses backslashes as the camera's separator.
        DataCommonGetFileList.getInstance().setPath("\\DCIM\\100MEDIA");
        DJILogHelper.getInstance().LOGD("Inspire", "before sync", true, true);
        DataCommonGetFileList.getInstance().start(new DataCallback() {

            @Override
            public void onFailure(DataError paramAnonymousa) {
                DJILogHelper.getInstance().LOGD("Inspire", "File List Failure = " + paramAnonymousa.getErrorCode(), true, true);
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.getErrorCode();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(paramAnonymousa.getErrorCode());
                mCall.onResult(null, error);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                DJILogHelper.getInstance().LOGD("Inspire", "File List", true, true);
                ArrayList list = DataCommonGetFileList.getInstance().getList();
                // an empty folder has no first entry to log
                if (list != null && !list.isEmpty()) {
                    DJILogHelper.getInstance().LOGD("Inspire", "File List = " + (String) list.get(0), true, true);
                }
            }

        });

    }

    /**
     * Answers error -4 at once without sending anything.
     */
    @Override
    public void fetchMediaThumbnail(DJIMedia media, DJIExecuteResultCallback callback) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError error = new DJIError();
        error.errorCode = -4;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);

    }

    /**
     * Answers error -4 at once, with a one-byte buffer and zero for both lengths.
     */
    @Override
    public void fetchMediaData(DJIMedia media, DJIReceivedFileDataCallBack back) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError error = new DJIError();
        error.errorCode = -4;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        // The buffer is new for each call, and the zero length arguments tell the receiver not to
        // read it.
        back.onResult(new byte[1], 0, 0, error);

    }

    /**
     * Stores the playback callback without a level check; the playback-params event handler calls
     * it.
     */
    @Override
    public void setDJICameraPlayBackStateCallBack(DJICameraPlayBackStateCallBack mCallBack) {

        DJIInspireCamera.mCameraPlayBackStateCallBack = mCallBack;

    }

    /**
     * Maps size and ratio separately. Only the 4:3 and 16:9 ratios and the five listed sizes are
     * accepted.
     */
    @Override
    public void setCameraPhotoSizeAndRatio(final CameraPhotoSizeType sizeType, final CameraPhotoRatioType ratioType, final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        SizeType size = SizeType.OTHER;
        if (sizeType == CameraPhotoSizeType.Camera_Photo_Size_Default) {
            size = SizeType.DEFAULT;
        } else if (sizeType == CameraPhotoSizeType.Camera_Photo_Size_4384x3288) {
            size = SizeType.MIDDLE;
        } else if (sizeType == CameraPhotoSizeType.Camera_Photo_Size_4384x2922) {
            size = SizeType.SMALL;
        } else if (sizeType == CameraPhotoSizeType.Camera_Photo_Size_4384x2466) {
            size = SizeType.SMALLEST;
        } else if (sizeType == CameraPhotoSizeType.Camera_Photo_Size_4608x3456) {
            size = SizeType.LARGE;
        }
        // OTHER marks an unmatched value for both the size and the ratio.
        RatioType ratio = RatioType.OTHER;
        if (ratioType == CameraPhotoRatioType.Camera_Photo_Ratio_4_3) {
            ratio = RatioType.R_4_3;
        } else if (ratioType == CameraPhotoRatioType.Camera_Photo_Ratio_16_9) {
            ratio = RatioType.R_16_9;
        }
        // If either part is unmapped, the call answers -1 before sending. For example, a valid
        // size with an Unknown ratio is refused.
        if (size == SizeType.OTHER || ratio == RatioType.OTHER) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            djiExecuteResultCallback.onResult(error);
            return;
        }
        final SizeType finalSize = size;
        final RatioType finalRatio = ratio;
        DataCameraSetImageSize.getInstance().setSizeType(finalSize).setRatioType(finalRatio).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(DataError ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.getErrorCode();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    /**
     * Reads size and ratio together from one reply.
     */
    @Override
    public void getCameraPhotoSizeAndRatio(final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetImageSize.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // Both are reset to Unknown first, so an unmatched code reads back as Unknown
                // instead of keeping an older value.
                mDjiCameraProperty.photoSize = CameraPhotoSizeType.Camera_Photo_Size_Unknown;
                mDjiCameraProperty.photoRatio = CameraPhotoRatioType.Camera_Photo_Ratio_Unknown;
                SizeType size = DataCameraGetImageSize.getInstance().getSize();
                if (size == SizeType.DEFAULT) {
                    mDjiCameraProperty.photoSize = CameraPhotoSizeType.Camera_Photo_Size_Default;
                } else if (size == SizeType.MIDDLE) {
                    mDjiCameraProperty.photoSize = CameraPhotoSizeType.Camera_Photo_Size_4384x3288;
                } else if (size == SizeType.SMALL) {
                    mDjiCameraProperty.photoSize = CameraPhotoSizeType.Camera_Photo_Size_4384x2922;
                } else if (size == SizeType.SMALLEST) {
                    mDjiCameraProperty.photoSize = CameraPhotoSizeType.Camera_Photo_Size_4384x2466;
                } else if (size == SizeType.LARGE) {
                    mDjiCameraProperty.photoSize = CameraPhotoSizeType.Camera_Photo_Size_4608x3456;
                }
                RatioType ratio = DataCameraGetImageSize.getInstance().getRatio();
                if (ratio == RatioType.R_4_3) {
                    mDjiCameraProperty.photoRatio = CameraPhotoRatioType.Camera_Photo_Ratio_4_3;
                } else if (ratio == RatioType.R_16_9) {
                    mDjiCameraProperty.photoRatio = CameraPhotoRatioType.Camera_Photo_Ratio_16_9;
                }
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(DataError ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.getErrorCode();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    /**
     * Sends the quality's own value under ImageQuality; only Unknown is refused.
     */
    @Override
    public void setCameraPhotoQuality(final CameraPhotoQualityType photoQualityType, final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (photoQualityType == CameraPhotoQualityType.Camera_Photo_Quality_Unknown) {
            DJIError mDJIError = new DJIError();
            mDJIError.errorCode = -1;
            mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
            djiExecuteResultCallback.onResult(mDJIError);
            return;
        }
        DataBaseCameraSetting mSetter = new DataBaseCameraSetting();
        mSetter.setSettingName("ImageQuality");
        mSetter.setSettingValue(photoQualityType.value());
        mSetter.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(DataError ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.getErrorCode();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    /**
     * Converts the reply with find and stores it in photoQuality.
     */
    @Override
    public void getCameraPhotoQuality(final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("ImageQuality");
        mGetter.start(new DataCallback() {
            @Override
            public void onSuccess(Object resultObject) {
                int nPhotoQuality = mGetter.getValue();
                mDjiCameraProperty.photoQuality = CameraPhotoQualityType.find(nPhotoQuality);
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(DataError ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.getErrorCode();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    /**
     * Sets the spot metering area by index.
     */
    @Override
    public void setCameraSpotMeteringArea(int nIndex, final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        // Indexes 0 to 95 inclusive are accepted, which is 96 areas. 96 or -1 answer -1 without
        // sending.
        if (nIndex < 0 || nIndex > 95) {
            DJIError mDJIError = new DJIError();
            mDJIError.errorCode = -1;
            mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
            djiExecuteResultCallback.onResult(mDJIError);
            return;
        }
        DataCameraSetMeteringArea.getInstance().setMeteringArea(nIndex).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(DataError ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.getErrorCode();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    /**
     * Stores the index from the reply in mSpotMeteringAreaIndex.
     */
    @Override
    public void getCameraSpotMeteringArea(final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetMeteringArea.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object resultObject) {
                mDjiCameraProperty.mSpotMeteringAreaIndex = -1;
                mDjiCameraProperty.mSpotMeteringAreaIndex = DataCameraGetMeteringArea.getInstance().getIndex();
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(DataError ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.getErrorCode();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }


    /**
     * Sends the shutter speed only when the exposure mode allows a manual shutter and the value is
     * one of the listed speeds.
     */
    @Override
    public void setCameraShutterSpeed(final DJICameraShutterSpeed shutterSpeed, final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        // A null callback makes the call return with no report at all. A null speed with a
        // callback is answered with -1.
        if (shutterSpeed == null || djiExecuteResultCallback == null) {
            if (djiExecuteResultCallback == null) {
                return;
            }
            DJIError mDJIError = new DJIError();
            mDJIError.errorCode = -1;
            mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
            djiExecuteResultCallback.onResult(mDJIError);
            return;
        } else if (cantShutterAdjust()) {
            DJIError mDJIError = new DJIError();
            mDJIError.errorCode = -14;
            mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
            djiExecuteResultCallback.onResult(mDJIError);
            return;
        } else {
            // Shutter time is sent as (reciprocal flag, integer part, fractional digits)
            int isReciprocal = -1;
            int value1 = -1;
            int value2 = -1;
            // Matching uses exact float equality. The caller must pass one of these literal
            // values, or 1.0f divided by the listed integer computed the same way; 0.0001f, for
            // example, matches nothing and gets -1.
            if (shutterSpeed.shutterSpeed == 0.000125f) {
                isReciprocal = 1;
                value1 = 8000;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.00015625f) {
                isReciprocal = 1;
                value1 = 6400;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0002f) {
                isReciprocal = 1;
                value1 = 5000;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.00025f) {
                isReciprocal = 1;
                value1 = 4000;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0003125f) {
                isReciprocal = 1;
                value1 = 3200;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0004f) {
                isReciprocal = 1;
                value1 = 2500;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0005f) {
                isReciprocal = 1;
                value1 = 2000;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.000625f) {
                isReciprocal = 1;
                value1 = 1600;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0008f) {
                isReciprocal = 1;
                value1 = 1250;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.001f) {
                isReciprocal = 1;
                value1 = 1000;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.00125f) {
                isReciprocal = 1;
                value1 = 800;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0015625f) {
                isReciprocal = 1;
                value1 = 640;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.002f) {
                isReciprocal = 1;
                value1 = 500;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0025f) {
                isReciprocal = 1;
                value1 = 400;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.003125f) {
                isReciprocal = 1;
                value1 = 320;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.0f / 240) {
                isReciprocal = 1;
                value1 = 240;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.005f) {
                isReciprocal = 1;
                value1 = 200;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.00625f) {
                isReciprocal = 1;
                value1 = 160;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.0f / 120) {
                isReciprocal = 1;
                value1 = 120;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.01f) {
                isReciprocal = 1;
                value1 = 100;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0125f) {
                isReciprocal = 1;
                value1 = 80;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.0f / 60) {
                isReciprocal = 1;
                value1 = 60;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.02f) {
                isReciprocal = 1;
                value1 = 50;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.025f) {
                isReciprocal = 1;
                value1 = 40;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.0f / 30) {
                isReciprocal = 1;
                value1 = 30;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.04f) {
                isReciprocal = 1;
                value1 = 25;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.05f) {
                isReciprocal = 1;
                value1 = 20;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.0f / 15) {
                isReciprocal = 1;
                value1 = 15;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.08f) {
                // In this 0.08 branch, 0.08 is 1/12.5, so the reciprocal's integer part 12 and its
                // decimal digit 5 are sent.
                isReciprocal = 1;
                value1 = 12;
                value2 = 5;
            } else if (shutterSpeed.shutterSpeed == 0.1f) {
                isReciprocal = 1;
                value1 = 10;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.125f) {
                isReciprocal = 1;
                value1 = 8;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.16f) {
                // For 0.16, 1/6.25 gives integer 6 and decimal digits 25.
                isReciprocal = 1;
                value1 = 6;
                value2 = 25;
            } else if (shutterSpeed.shutterSpeed == 0.2f) {
                isReciprocal = 1;
                value1 = 5;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.25f) {
                isReciprocal = 1;
                value1 = 4;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.0f / 3) {
                isReciprocal = 1;
                value1 = 3;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.4f) {
                isReciprocal = 1;
                value1 = 2;
                value2 = 5;
            } else if (shutterSpeed.shutterSpeed == 0.5f) {
                isReciprocal = 1;
                value1 = 2;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.5988024f) {
                // For 0.5988024, the reciprocal is 1.67, so 1 and 67 are sent.
                isReciprocal = 1;
                value1 = 1;
                value2 = 67;
            } else if (shutterSpeed.shutterSpeed == 0.8f) {
                isReciprocal = 1;
                value1 = 1;
                value2 = 25;
            } else if (shutterSpeed.shutterSpeed == 1.0f) {
                // From one second up the flag is 0 and the value is the time itself: 1.0 sends 1
                // and 0, 1.3 sends 1 and 3, and 3.2 sends 3 and 2.
                isReciprocal = 0;
                value1 = 1;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.3f) {
                isReciprocal = 0;
                value1 = 1;
                value2 = 3;
            } else if (shutterSpeed.shutterSpeed == 1.6f) {
                isReciprocal = 0;
                value1 = 1;
                value2 = 6;
            } else if (shutterSpeed.shutterSpeed == 2.0f) {
                isReciprocal = 0;
                value1 = 2;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 2.5f) {
                isReciprocal = 0;
                value1 = 2;
                value2 = 5;
            } else if (shutterSpeed.shutterSpeed == 3.0f) {
                isReciprocal = 0;
                value1 = 3;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 3.2f) {
                isReciprocal = 0;
                value1 = 3;
                value2 = 2;
            } else if (shutterSpeed.shutterSpeed == 4.0f) {
                isReciprocal = 0;
                value1 = 4;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 5.0f) {
                isReciprocal = 0;
                value1 = 5;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 6.0f) {
                isReciprocal = 0;
                value1 = 6;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 7.0f) {
                isReciprocal = 0;
                value1 = 7;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 8.0f) {
                isReciprocal = 0;
                value1 = 8;
                value2 = 0;
            }
            // A value not in the list keeps all three at -1 and is refused with -1.
            if (isReciprocal == -1 || value1 == -1 || value2 == -1) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = -1;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            } else {
                // The flag reaches the request as a boolean, with 1 meaning reciprocal.
                DataCameraSetShutterSpeed.getInstance().setShutterSpeed(isReciprocal == 1, value1, value2).start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        DJIError mDJIError = new DJIError();
                        mDJIError.errorCode = 0;
                        mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                        djiExecuteResultCallback.onResult(mDJIError);
                    }

                    @Override
                    public void onFailure(DataError ccException) {
                        DJIError mDJIError = new DJIError();
                        mDJIError.errorCode = ccException.getErrorCode();
                        mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                        djiExecuteResultCallback.onResult(mDJIError);
                    }
                });
                return;
            }
        }
    }

    /**
     * Reads the shutter speed back into seconds.
     */
    @Override
    public void getCameraShutterSpeed(final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        // A null callback returns before any request is sent.
        if (djiExecuteResultCallback == null) {
            return;
        }
        DataCameraGetShutterSpeed.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                boolean isReciprocal = DataCameraGetShutterSpeed.getInstance().isReciprocal();
                float value = DataCameraGetShutterSpeed.getInstance().getValue();
                float shutterSpeed = 0f;
                // A reciprocal value v becomes 1/v, so 12.5 gives 0.08. A non-reciprocal value is
                // used as is, so 2.5 stays 2.5 seconds.
                if (isReciprocal) {
                    shutterSpeed = 1.0f / value;
                } else {
                    shutterSpeed = value;
                }
                mDjiCameraProperty.mCameraShutterSpeed.shutterSpeed = shutterSpeed;
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(DataError ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.getErrorCode();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    /**
     * Saturation is limited to -3 through 3; for example 4 answers -1 without sending.
     */
    @Override
    public void setCameraSaturation(final int nSaturation, final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (nSaturation < -3 || nSaturation > 3) {
            DJIError mDJIError = new DJIError();
            mDJIError.errorCode = -1;
            mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
            djiExecuteResultCallback.onResult(mDJIError);
            return;
        }
        DataBaseCameraSetting mSetter = new DataBaseCameraSetting();
        mSetter.setSettingName("Saturation");
        mSetter.setSettingValue(nSaturation);
        mSetter.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(DataError ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.getErrorCode();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    /**
     * Stores the raw reply in mSaturation, with no range check.
     */
    @Override
    public void getCameraSaturation(final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("Saturation");
        mGetter.start(new DataCallback() {
            @Override
            public void onSuccess(Object resultObject) {
                mDjiCameraProperty.mSaturation = mGetter.getValue();
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(DataError ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.getErrorCode();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }


    /**
     * Hue is sent under the Tonal setting name, with the same -3 to 3 limit as saturation. A
     * failed level check returns without a callback, as in the other methods.
     */
    @Override
    public void setCameraHue(int value, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            if (value < -3 || value > 3) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            DataBaseCameraSetting mSetter = new DataBaseCameraSetting();
            mSetter.setSettingName("Tonal");
            mSetter.setSettingValue(value);
            mSetter.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Reads Tonal back into mHue as a raw value.
     */
    @Override
    public void getCameraHue(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
            mGetter.setCmdId("Tonal");
            mGetter.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    mDjiCameraProperty.mHue = mGetter.getValue();
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Sends the filter's value; only Unknown is refused.
     */
    @Override
    public void setCameraDigitalFilter(DJICameraSettingsTypeDef.CameraDigitalFilterType filterType, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            if (filterType == DJICameraSettingsTypeDef.CameraDigitalFilterType.Camera_Digital_Filter_Unknown) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            DataBaseCameraSetting mSetter = new DataBaseCameraSetting();
            mSetter.setSettingName("DigitalFilter");
            mSetter.setSettingValue(filterType.value());
            mSetter.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Converts the reply with find into mDigitalFilter.
     */
    @Override
    public void getCameraDigitalFilter(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
            mGetter.setCmdId("DigitalFilter");
            mGetter.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    mDjiCameraProperty.mDigitalFilter = DJICameraSettingsTypeDef.CameraDigitalFilterType.find(mGetter.getValue());
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError error) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = error.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Sends the index mode under FileIndexMode; only Camera_File_Index_Mode_Unkown is refused.
     */
    @Override
    public void setCameraFileIndexMode(DJICameraSettingsTypeDef.CameraFileIndexModeType indexModeType, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            if (indexModeType == DJICameraSettingsTypeDef.CameraFileIndexModeType.Camera_File_Index_Mode_Unkown) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            DataBaseCameraSetting mSetter = new DataBaseCameraSetting();
            mSetter.setSettingName("FileIndexMode");
            mSetter.setSettingValue(indexModeType.value());
            mSetter.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Converts the reply with find into mFileIndexMode.
     */
    @Override
    public void getCameraFileIndexMode(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
            mGetter.setCmdId("FileIndexMode");
            mGetter.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    mDjiCameraProperty.mFileIndexMode = DJICameraSettingsTypeDef.CameraFileIndexModeType.find(mGetter.getValue());
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError error) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = error.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Sends the AE lock flag; a boolean has no invalid value to refuse.
     */
    @Override
    public void setCameraAELock(boolean isLock, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DataCameraSetAELock.getInstance().setAeLock(isLock).start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Stores the camera's lock state in mAELock.
     */
    @Override
    public void getCameraAELock(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DataCameraGetAELock.getInstance().start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    mDjiCameraProperty.mAELock = DataCameraGetAELock.getInstance().isLock();
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError error) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = error.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * A null param is refused with -1.
     */
    public void setCameraQuickViewParam(DJICameraQuickViewParam param, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            if (param == null) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            DataCameraSetQuickPlayBack instance = DataCameraSetQuickPlayBack.getInstance();
            // The time span is narrowed to a byte, so values above 127 arrive negative; for
            // example, 200 is sent as -56.
            instance.setValue((byte) param.timeSpan);
            instance.setEnabled(param.enable);
            instance.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError error) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = error.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Stores both the quick-view time and the enable flag from one reply.
     */
    public void getCameraQuickViewParam(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DataCameraGetQuickPlayBack.getInstance().start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    mDjiCameraProperty.mQuickViewParam.timeSpan = DataCameraGetQuickPlayBack.getInstance().getTime();
                    mDjiCameraProperty.mQuickViewParam.enable = DataCameraGetQuickPlayBack.getInstance().isEnable();
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError error) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = error.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Sends the quality value under VideoQuality; only Unknown is refused.
     */
    @Override
    public void setCameraVideoQuality(DJICameraSettingsTypeDef.CameraVideoQuality quality, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            if (quality == DJICameraSettingsTypeDef.CameraVideoQuality.Camera_Video_Quality_Unknown) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            DataBaseCameraSetting mSetter = new DataBaseCameraSetting();
            mSetter.setSettingName("VideoQuality");
            mSetter.setSettingValue(quality.value());
            mSetter.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Converts the reply with find into mVideoQuality.
     */
    @Override
    public void getCameraVideoQuality(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
            mGetter.setCmdId("VideoQuality");
            mGetter.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    mDjiCameraProperty.mVideoQuality = DJICameraSettingsTypeDef.CameraVideoQuality.find(mGetter.getValue());
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Sends one resolution and frame-rate pair with format 0.
     */
    @Override
    public void setCameraVideoResolutionAndFrameRate(DJICameraSettingsTypeDef.CameraVideoResolution resolution, DJICameraSettingsTypeDef.CameraVideoFrameRate frameRate, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            // The 3840x2160 and 60 fps pair is refused with -4 before any mapping.
            if (resolution == DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_3840x2160p && frameRate == DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_60fps) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -4;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            // A value of -1 means "not mapped". An enum value with no case below (the Unknown
            // resolution or frame rate) keeps -1 and is answered with
            // errorCode -1 below.
            int tmpResolution = -1;
            int tmpFps = -1;
            // This is passed to setFormat, so every call through here sends format 0.
            int standard = 0;
            // map the SDK enums to the camera's video format codes
            switch (resolution) {
                case Camera_Video_Resolution_1280x720p:
                    tmpResolution = 4;
                    break;
                case Camera_Video_Resolution_1920x1080p:
                    tmpResolution = 10;
                    break;
                case Camera_Video_Resolution_3840x2160p:
                    tmpResolution = 16;
                    break;
                case Camera_Video_Resolution_4096x2160p:
                    tmpResolution = 22;
                    break;
            }
            switch (frameRate) {
                case Camera_Video_Frame_Rate_24fps:
                    tmpFps = 1;
                    break;
                case Camera_Video_Frame_Rate_25fps:
                    tmpFps = 2;
                    break;
                case Camera_Video_Frame_Rate_30fps:
                    tmpFps = 3;
                    break;
                case Camera_Video_Frame_Rate_48fps:
                    tmpFps = 4;
                    break;
                case Camera_Video_Frame_Rate_50fps:
                    tmpFps = 5;
                    break;
                case Camera_Video_Frame_Rate_60fps:
                    tmpFps = 6;
                    break;
            }
            // For example, 1920x1080 at 50 fps becomes codes 10 and 5 and passes this check.
            if (tmpResolution == -1 || tmpFps == -1) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            // Starts from pushed params, then overrides resolution, frame rate and format.
            DataCameraSetVideoFormat mParam = new DataCameraSetVideoFormat();
            mParam.loadFromPushParams();
            mParam.setResolution(tmpResolution);
            mParam.setFrameRate(tmpFps);
            mParam.setFormat(standard);
            mParam.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Maps the resolution code and the fps code separately. For example, codes 16 and 5 give
     * 3840x2160p at 50 fps.
     */
    @Override
    public void getCameraVideoResolutionAndFrameRate(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DataCameraGetVideoFormat.getInstance().start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    boolean resolutionDone = false;
                    boolean fpsDone = false;
                    int tmpResolution = DataCameraGetVideoFormat.getInstance().getRatio();
                    int tmpFps = DataCameraGetVideoFormat.getInstance().getFps();
                    switch (tmpResolution) {
                        case 4:
                            resolutionDone = true;
                            mDjiCameraProperty.mVideoResolution = DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_1280x720p;
                            break;
                        case 10:
                            resolutionDone = true;
                            mDjiCameraProperty.mVideoResolution = DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_1920x1080p;
                            break;
                        case 16:
                            resolutionDone = true;
                            mDjiCameraProperty.mVideoResolution = DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_3840x2160p;
                            break;
                        case 22:
                            resolutionDone = true;
                            mDjiCameraProperty.mVideoResolution = DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_4096x2160p;
                            break;
                    }
                    switch (tmpFps) {
                        case 1:
                            fpsDone = true;
                            mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_24fps;
                            break;
                        case 2:
                            fpsDone = true;
                            mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_25fps;
                            break;
                        case 3:
                            fpsDone = true;
                            mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_30fps;
                            break;
                        case 4:
                            fpsDone = true;
                            mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_48fps;
                            break;
                        case 5:
                            fpsDone = true;
                            mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_50fps;
                            break;
                        case 6:
                            fpsDone = true;
                            mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_60fps;
                            break;
                    }
                    DJIError tmpError = new DJIError();
                    // Both tables must match. Otherwise both properties go to Unknown and error 2
                    // is reported, even when one of them did map.
                    if (resolutionDone && fpsDone) {
                        tmpError.errorCode = 0;
                        tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                        callback.onResult(tmpError);
                        return;
                    }
                    mDjiCameraProperty.mVideoResolution = DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_Unknown;
                    mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_Unknown;
                    tmpError.errorCode = 2;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError error) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = error.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Sends the storage format under VideoStoreFormat; only Unknown is refused.
     */
    @Override
    public void setCameraVideoStorageFormat(DJICameraSettingsTypeDef.CameraVideoStorageFormat fileType, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            if (fileType == DJICameraSettingsTypeDef.CameraVideoStorageFormat.Camera_Video_Storage_Format_Unknown) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            DataBaseCameraSetting mSetter = new DataBaseCameraSetting();
            mSetter.setSettingName("VideoStoreFormat");
            mSetter.setSettingValue(fileType.value());
            mSetter.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Converts the reply with find into mVideoStorageFormat.
     */
    @Override
    public void getCameraVideoStorageFormat(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
            mGetter.setCmdId("VideoStoreFormat");
            mGetter.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    mDjiCameraProperty.mVideoStorageFormat = DJICameraSettingsTypeDef.CameraVideoStorageFormat.find(mGetter.getValue());
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(DataError ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.getErrorCode();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    /**
     * Sets the video standard.
     */
    @Override
    public void setCameraVideoStandard(DJICameraSettingsTypeDef.CameraVideoStandard videoStandard, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            // Checks the link first and answers -5 when it is down. Unknown is then refused with
            // -1.
            if (!ServiceManager.getInstance().isConnected()) {
                DJIError mError = new DJIError();
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            } else if (videoStandard == DJICameraSettingsTypeDef.CameraVideoStandard.Camera_Video_Standard_Unknown) {
                DJIError mError1 = new DJIError();
                mError1.errorCode = -1;
                mError1.errorDescription = DJIError.getErrorDescriptionByErrcode(mError1.errorCode);
                callback.onResult(mError1);
            } else {
                DataBaseCameraSetting mSetVideoStandard = new DataBaseCameraSetting();
                mSetVideoStandard.setSettingName("Standard");
                mSetVideoStandard.setSettingValue(videoStandard.value());
                mSetVideoStandard.start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        DJIError mError = new DJIError();
                        mError.errorCode = 0;
                        mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                        callback.onResult(mError);
                    }

                    @Override
                    public void onFailure(DataError ex) {
                        DJIError mError = new DJIError();
                        // A TIMEOUT reply is reported as success, code 0. Other failures pass
                        // their own code on.
                        if (ex == DataError.TIMEOUT) {
                            mError.errorCode = 0;
                        } else {
                            mError.errorCode = ex.getErrorCode();
                        }
                        mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                        callback.onResult(mError);
                    }
                });
            }
        }
    }

    /**
     * Reads the standard from the pushed shot params without sending a request. When it maps to
     * Unknown, the call reports 231.
     */
    @Override
    public void getCameraVideoStandard(DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            mDjiCameraProperty.mVideoStandard = DJICameraSettingsTypeDef.CameraVideoStandard.find(DataCameraGetPushShotParams.getInstance().getVideoStandard());
            DJIError mError = new DJIError();
            if (mDjiCameraProperty.mVideoStandard == DJICameraSettingsTypeDef.CameraVideoStandard.Camera_Video_Standard_Unknown) {
                mError.errorCode = 231;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Sends the exposure mode's value; only Unknown is refused.
     */
    @Override
    public void setCameraExposureMode(DJICameraSettingsTypeDef.CameraExposureMode exposureMode, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            if (exposureMode == DJICameraSettingsTypeDef.CameraExposureMode.Camera_Exposure_Mode_Unknown) {
                DJIError mError = new DJIError();
                mError.errorCode = -1;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataCameraSetExposureMode.getInstance().setMode(exposureMode.value()).start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    DJIError mError = new DJIError();
                    mError.errorCode = 0;
                    mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                    callback.onResult(mError);
                }

                @Override
                public void onFailure(DataError ex) {
                    DJIError mError = new DJIError();
                    mError.errorCode = ex.getErrorCode();
                    mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                    callback.onResult(mError);
                }
            });
        }
    }

    /**
     * Reads the mode from the pushed shot params without a request, and reports 231 when it maps
     * to Unknown.
     */
    @Override
    public void getCameraExposureMode(DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            mDjiCameraProperty.mExposureMode = DJICameraSettingsTypeDef.CameraExposureMode.find(DataCameraGetPushShotParams.getInstance().getExposureMode().value());
            DJIError mError = new DJIError();
            if (mDjiCameraProperty.mExposureMode == DJICameraSettingsTypeDef.CameraExposureMode.Camera_Exposure_Mode_Unknown) {
                mError.errorCode = 231;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Tests the camera type recorded from the latest pushed state event.
     */
    protected boolean isOrangeFC550() {
        return this.mCameraType == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550;
    }

    /**
     * Decides whether the current pushed exposure mode fixes the shutter. For the
     * DJICameraTypeFC550 camera type both P and A do; for every other type only P does.
     */
    protected boolean cantShutterAdjust() {
        DataCameraSetExposureMode.ExposureMode mode = DataCameraGetPushShotParams.getInstance().getExposureMode();
        if (isOrangeFC550()) {
            if (mode == DataCameraSetExposureMode.ExposureMode.P || mode == DataCameraSetExposureMode.ExposureMode.A) {
                return true;
            }
            return false;
        } else if (mode == DataCameraSetExposureMode.ExposureMode.P) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each playback-browse call below checks the link and answers -5 when it is down. It then
     * sends one browse command through the shared special-control object and reports success at
     * once, without waiting for a reply. This one sends DELETE, the same type as
     * deleteCurrentPreviewFile.
     */
    @Override
    public void enterMultipleEditMode(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            // The two byte arguments are zero for commands that take no index.
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.DELETE, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Sends the CANCEL browse type.
     */
    @Override
    public void exitMultipleEditMode(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.CANCEL, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Sends MULTIPLY_DEL with the file index.
     */
    @Override
    public void selectFileAtIndex(int index, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            } else if (index < 0 || index > 240) {
                mError.errorCode = -1;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            } else {
                DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, (byte) index, (byte) 0).start(20);
                mError.errorCode = 0;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            }
        }
    }

    /**
     * Sends the same MULTIPLY_DEL command with the index as selectFileAtIndex, under the same 0 to
     * 240 check.
     */
    @Override
    public void unselectFileAtIndex(int index, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            } else if (index < 0 || index > 240) {
                mError.errorCode = -1;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            } else {
                DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, (byte) index, (byte) 0).start(20);
                mError.errorCode = 0;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            }
        }
    }

    /**
     * Selects every file with the ALL_SELECT value in the index byte.
     */
    @Override
    public void selectAllFiles(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, DataSpecialControl.MulDelValue.ALL_SELECT.value(), (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Clears every selection with ALL_CANCEL.
     */
    @Override
    public void unselectAllFiles(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, DataSpecialControl.MulDelValue.ALL_CANCEL.value(), (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Selects the current page with PAGE_SELECT.
     */
    @Override
    public void selectAllFilesInPage(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, DataSpecialControl.MulDelValue.PAGE_SELECT.value(), (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Clears the current page with PAGE_CANCEL.
     */
    @Override
    public void unselectAllFilesInPage(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, DataSpecialControl.MulDelValue.PAGE_CANCEL.value(), (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Sends ENTER, the same command that startVideoPlayback and pauseVideoPlayback send.
     */
    @Override
    public void deleteAllSelectedFiles(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.ENTER, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Sends MULTIPLY to switch to the multi-file preview.
     */
    @Override
    public void enterMultiplePreviewMode(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Sends PAGEDOWN.
     */
    @Override
    public void multiplePreviewNextPage(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.PAGEDOWN, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Sends PAGEUP.
     */
    @Override
    public void multiplePreviewPreviousPage(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.PAGEUP, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Sends SINGLE with the index narrowed to a byte. There is no range check here, unlike
     * selectFileAtIndex.
     */
    @Override
    public void enterSinglePreviewModeWithIndex(int index, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.SINGLE, (byte) index, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Sends RIGHT.
     */
    @Override
    public void singlePreviewNextPage(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.RIGHT, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Sends LEFT.
     */
    @Override
    public void singlePreviewPreviousPage(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.LEFT, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Sends DELETE, the same type that enterMultipleEditMode sends.
     */
    @Override
    public void deleteCurrentPreviewFile(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.DELETE, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    /**
     * Downloads the files selected in playback into a folder named dirName. Errors reach the
     * callback through OnError, not through a DJIError result.
     */
    @Override
    public void downloadAllSelectedFiles(String dirName, DJIFileDownloadCallBack callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.OnError(new Exception(mError.errorDescription));
                return;
            }
            // The selection count comes from the pushed playback params. A count of 0 ends the
            // call at once through OnEnd.
            int choice = DataCameraGetPushPlayBackParams.getInstance().getDeleteChioceNum();
            DJILogHelper.getInstance().LOGD("", "choice " + choice, false, true);
            if (choice == 0) {
                callback.OnEnd();
                return;
            }
            // The download-mode switch is sent asynchronously and its reply is only logged. The
            // downloader starts right away without waiting for it.
            DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.DOWNLOAD).start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    DJILogHelper.getInstance().LOGD("", "switch download mode success", false, true);
                }

                @Override
                public void onFailure(DataError ex) {
                    DJILogHelper.getInstance().LOGD("", "switch download mode fail", true, false);
                }
            });
            // The downloader is created once and reused until finishDownloadAllSelectedFiles drops
            // it, so the folder and callback are set again on every call.
            if (this.mInspireDownloader == null) {
                this.mInspireDownloader = new DJIInspireDownloader(DJIDrone.getContext());
            }
            this.mInspireDownloader.setFileStoreDirName(dirName);
            this.mInspireDownloader.setFileDownloadCallback(callback);
            this.mInspireDownloader.start();
        }
    }

    /**
     * Same flow as the name-based variant, with the folder given as a File.
     */
    @Override
    public void downloadAllSelectedFiles(File dir, DJIFileDownloadCallBack callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.OnError(new Exception(mError.errorDescription));
                return;
            }
            int choice = DataCameraGetPushPlayBackParams.getInstance().getDeleteChioceNum();
            DJILogHelper.getInstance().LOGD("", "choice " + choice, false, true);
            if (choice == 0) {
                callback.OnEnd();
                return;
            }
            DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.DOWNLOAD).start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    DJILogHelper.getInstance().LOGD("", "switch download mode success", false, true);
                }

                @Override
                public void onFailure(DataError ex) {
                    DJILogHelper.getInstance().LOGD("", "switch download mode fail", true, false);
                }
            });
            if (this.mInspireDownloader == null) {
                this.mInspireDownloader = new DJIInspireDownloader(DJIDrone.getContext());
            }
            this.mInspireDownloader.setFileStoreDir(dir);
            this.mInspireDownloader.setFileDownloadCallback(callback);
            this.mInspireDownloader.start();
        }
    }

    /**
     * Downloads the file shown in single preview into the given File.
     */
    @Override
    public void downloadCurrentPreviewFile(File file, DJIFileDownloadCallBack callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.OnError(new Exception(error.errorDescription));
            return;
        }

        // The count is only logged. Unlike the batch variants, a count of 0 does not stop the
        // download here.
        int choce = DataCameraGetPushPlayBackParams.getInstance().getDeleteChioceNum();
        DJILogHelper.getInstance().LOGD("", "choice " + choce, false, true);
        DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.DOWNLOAD)
                .start(new DataCallback() {
                    public void onSuccess(Object result) {
                        DJILogHelper.getInstance().LOGD("", "switch download mode success", false, true);
                    }

                    public void onFailure(DataError failure) {
                        DJILogHelper.getInstance().LOGD("", "switch download mode fail", true, false);
                    }
                });

        if (mInspireDownloader == null) mInspireDownloader = new DJIInspireDownloader(DJIDrone.getContext());
        mInspireDownloader.setFileStoreDir(file);
        mInspireDownloader.setFileDownloadCallback(callback);
        mInspireDownloader.start();
    }

    /**
     * Ends a batch download. It checks the link first and answers -5 when it is down.
     */
    @Override
    public void finishDownloadAllSelectedFiles(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        // The downloader is stopped and released before the mode switch, so the next download
        // builds a fresh one.
        if (mInspireDownloader != null) {
            mInspireDownloader.stop();
            mInspireDownloader = null;
        }

        // The result reported is the outcome of the switch back to playback mode, written into the
        // same error object.
        DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.PLAYBACK)
                .start(new DataCallback() {
                    public void onSuccess(Object result) {
                        DJILogHelper.getInstance().LOGD("", "switch playback mode success", true, false);
                        error.errorCode = 0;
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        callback.onResult(error);
                    }

                    public void onFailure(DataError failure) {
                        DJILogHelper.getInstance().LOGD("", "switch playback mode fail", true, false);
                        error.errorCode = failure.getErrorCode();
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        callback.onResult(error);
                    }
                });
    }

    /**
     * Sets the zoom scale of the photo shown in playback.
     */
    @Override
    public void setPhotoZoomScale(float scaleVal, final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        // The scale is scaleVal * 200 + 100, truncated and clamped to 0 through 300. For example,
        // 0.5 gives 200, 0.0 gives 100, 1.5 gives 400 which becomes 300, and -1.0 gives -100 which
        // becomes 0.
        int scale = (int) (scaleVal * 200f) + 100;
        if (scale < 0) {
            scale = 0;
        }
        if (scale > 300) {
            scale = 300;
        }
        DataSpecialControl.getInstance().setPlayBackBrowserScaleType(
                (short) scale
        ).start(0);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    /**
     * Moves the photo center while zoomed in playback.
     */
    @Override
    public void movePhotoCenterCoordinateTo(int x, int y, final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        // Each coordinate is divided by 20 and narrowed to a byte. x of 300 gives 15, but a
        // quotient above 127 wraps: x of 3000 gives 150, which is sent as -106.
        byte sX = (byte) (x / 20);
        byte sY = (byte) (y / 20);
        DJILogHelper.getInstance().LOGD("", "here x[" + x + "]y[" + y + "]sX[" + sX + "]sY[" + sY + "]", false, true);
        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.DRAG,
                sX,
                sY
        ).start(0);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    /**
     * Sends ENTER and reports success at once.
     */
    @Override
    public void startVideoPlayback(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.ENTER,
                (byte) 0,
                (byte) 0

        ).start(20);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    /**
     * Sends UP and reports success at once.
     */
    @Override
    public void stopVideoPlayback(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.UP,
                (byte) 0,
                (byte) 0

        ).start(20);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    /**
     * Sends the same ENTER command as startVideoPlayback.
     */
    @Override
    public void pauseVideoPlayback(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        /**
         * like enter when in the video
         */
        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.ENTER,
                (byte) 0,
                (byte) 0
        ).start(20);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    /**
     * Sends the FastForward play control with a zero argument.
     */
    @Override
    public void setVideoPlaybackFastForward(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        DataSpecialControl.getInstance().setPlayBackPlayCtr(DataSpecialControl.PlayCtrType.FastForward, (byte) 0).start(20);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    /**
     * Sends the FastRewind play control with a zero argument.
     */
    @Override
    public void setVideoPlaybackFastBackward(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        DataSpecialControl.getInstance().setPlayBackPlayCtr(DataSpecialControl.PlayCtrType.FastRewind, (byte) 0).start(20);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    /**
     * Moves playback to a percentage position.
     */
    @Override
    public void setVideoPlaybackFromLocation(Byte location, final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        // location must not be null, since this check unboxes it. Values 0 to 100 pass; for
        // example, 101 answers -1.
        if (location < 0 || location > 100) {
            /**
             * invalid input param
             */
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        DataSpecialControl.getInstance().setPlayBackPlayCtr(DataSpecialControl.PlayCtrType.TouchProgress, location).start(20);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    /**
     * Level 2 only; it then answers -4 at once.
     */
    @Override
    public void setCameraFilePrefix(String prex, final DJIExecuteResultCallback callback) {
        if (!checkLevel2IsValid()) return;
        DJIError error = new DJIError();
        error.errorCode = -4;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    @Override
    public void initDownloadMode(final DJIExecuteResultCallback mCallback) {
        // The executor and album manager are static and shared by every instance. They are created
        // only while either one is null, or the executor was shut down by pauseDownloading.
        if (!isInit()) {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
            mAlbumManager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);
            // the album keeps what it pulls where the copies below take it from
            dji.logic.album.manager.litchis.DJIBitmapCacheManager.getInstance().setCacheDir(SDCARD_PATH + CACHE_DIRECTORY);
        }
        // With a callback, this also switches the link to its download settings and the camera to
        // NEW_PLAYBACK mode. With a null callback, only the executor and album manager are
        // prepared.
        if (mCallback != null) {
            resetHdConfig(false);
            // Success reports 0. Any failure is reported as error 256, whatever the camera's own
            // code was.
            DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.NEW_PLAYBACK)
                    .start(new DataCallback() {
                        public void onSuccess(Object result) {
                            DJILogHelper.getInstance().LOGD("Phantom3A", "Playback On", true, true);
                            DJIError error = new DJIError();
                            error.errorCode = 0;
                            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                            mCallback.onResult(error);
                        }

                        public void onFailure(DataError failure) {
                            DJILogHelper.getInstance().LOGD("Phantom3A", "Playback Off", true, true);
                            DJIError error = new DJIError();
                            error.errorCode = 256;
                            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                            mCallback.onResult(error);
                        }
                    });
        }
    }

    /**
     * True only when a live executor and an album manager both exist.
     */
    private boolean isInit() {
        if (singleThreadExecutor == null || singleThreadExecutor.isShutdown() || mAlbumManager == null) {
            return false;
        }
        return true;
    }

    /**
     * The task must be submitted to a live executor. After pauseDownloading shuts it down, execute
     * rejects new tasks until initDownloadMode or continueDownloading replaces it.
     */
    private void putIntoThreadPool(Thread thread) {
        // Thread objects are used only as Runnables. The executor calls run on its own worker, and
        // the Thread itself is never started.
        singleThreadExecutor.execute(thread);
    }

    /**
     * Ends download mode. It does nothing before initDownloadMode has built the album manager.
     */
    @Override
    public void stopDownloading() {
        if (mAlbumManager == null) {
            return;
        }
        // The pull is stopped first, then threads waiting in ThreadPoolLock are released, so
        // nothing stays blocked on a pull that will not finish.
        mAlbumManager.stopPull();
        ThreadPoolUnlock();
        resetHdConfig(true);
        // The camera is switched back to TAKEPHOTO mode, and the reply is only logged.
        DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.TAKEPHOTO)
                .start(new DataCallback() {
                    public void onSuccess(Object result) {
                        DJILogHelper.getInstance().LOGD("Phantom3A", "Playback Off", true, true);
                    }

                    public void onFailure(DataError failure) {
                        DJILogHelper.getInstance().LOGD("Phantom3A", "Playback On", true, true);
                    }
                });

    }

    /**
     * Marks the current job over and wakes every thread waiting in ThreadPoolLock. The write and
     * the notify happen under the status monitor, which the waiter needs in order to see the new
     * value.
     */
    private void ThreadPoolUnlock() {

        synchronized (status) {
            status[0] = "over";
            status.notifyAll();
        }

    }

    /**
     * With false, records the link settings and changes them for downloading; with true, puts back
     * whichever one was changed. For example, starting with auto off and mcs 6 on a non-ADB link,
     * false saves 6 and sets 4, the success of setMcs sets needResetMcs, and true later sends 6
     * again.
     */
    private void resetHdConfig(boolean set) {
        DJILogHelper.getInstance().LOGE("DJIInspireDownloader", "resetHdConfig=" + set, false, true);
        if (set) {
            // The auto flag is restored in preference to mcs. When auto was on, restoring it needs
            // no mcs change, because the earlier mcs 2 came only from turning auto off.
            if (needResetIsAuto) {
                setIsAuto(currentIsAuto);
            } else {
                if (needResetMcs) {
                    setMcs(currentMcs);
                }
            }
        } else {
            // The flags are cleared before each new change, so a later restore undoes only what
            // this round changed.
            needResetIsAuto = false;
            needResetMcs = false;
            // When auto was on, it is switched off first, and the success of setIsAuto then asks
            // for mcs 2.
            currentIsAuto = DataOsdGetPushConfig.getInstance().getIsAuto();
            DJILogHelper.getInstance().LOGE("DJIInspireDownloader", "currentIsAuto=" + currentIsAuto, true, true);
            if (currentIsAuto) {
                setIsAuto(false);
            } else {
                currentMcs = DataOsdGetPushConfig.getInstance().getMcs();
                DJILogHelper.getInstance().LOGE("DJIInspireDownloader", "currentMcs=" + currentMcs, true, true);
                // ADB links target mcs 2, other links target 4. No request is sent when the value
                // already matches.
                if (ServiceManager.getInstance().getLinkType() == ServiceManager.LinkType.ADB) {
                    if (currentMcs != 2) {
                        setMcs(2);
                    }
                } else {
                    if (currentMcs != 4) {
                        setMcs(4);
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the field of the same name. Success sets needResetIsAuto, and
     * switching auto off also requests mcs 2.
     */
    private void setIsAuto(final boolean currentIsAuto) {
        DataOsdSetConfig.getInstance().setIsAuto(currentIsAuto).start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                needResetIsAuto = true;
                DJILogHelper.getInstance().LOGD("", "isAuto set ok", true, true);
                if (!currentIsAuto) {
                    setMcs(2);
                }
            }

            @Override
            public void onFailure(DataError djiError) {
                DJILogHelper.getInstance().LOGD("", "isAuto set failure", true, true);
            }
        });
    }

    /**
     * The parameter shadows the field. Success sets needResetMcs, so resetHdConfig(true) will send
     * the saved value back.
     */
    private void setMcs(int currentMcs) {
        DJILogHelper.getInstance().LOGD("", "mcs set" + currentMcs, true, true);
        DataOsdSetConfig.getInstance().setMcs(currentMcs).start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                DJILogHelper.getInstance().LOGD("", "mcs set ok", true, true);
                needResetMcs = true;
            }

            @Override
            public void onFailure(DataError djiError) {
                DJILogHelper.getInstance().LOGD("", "mcs set failure", true, true);
            }
        });
    }

    /**
     * Resubmits the tasks that pauseDownloading took back.
     */
    @Override
    public void continueDownloading() {
        if (unExcuteThread != null) {
            // a paused executor has been shut down and rejects new tasks
            if (singleThreadExecutor.isShutdown()) {
                singleThreadExecutor = Executors.newSingleThreadExecutor();
            }
            int size = unExcuteThread.size();
            // resubmit at most the last 20 pending tasks
            if (size > 20) {
                for (int i = size - 20; i < size; i++) {
                    singleThreadExecutor.execute(unExcuteThread.get(i));
                }
            } else {
                for (int i = 0; i < size; i++) {
                    singleThreadExecutor.execute(unExcuteThread.get(i));
                }
            }
        }
    }

    /**
     * Pauses the queue of download tasks.
     */
    @Override
    public void pauseDownloading() {
        // shutdownNow interrupts the running task and returns the tasks that never started; they
        // are kept for continueDownloading. After this the executor rejects new tasks until it is
        // replaced.
        unExcuteThread = singleThreadExecutor.shutdownNow();
    }

    /**
     * Pulls the card's file list through the album manager, converts each album entry into a
     * DJIMediaInfo, and hands the directory info to the caller. It uses mAlbumManager directly, so
     * initDownloadMode must run first.
     */
    @Override
    public void fetchMediaList(final DJIDownloadListener<DJIMediaDirInfo> callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onFailure(error);
            return;
        }
        // Checks the pushed insert flag, unlike the older fetchMediaList, which checks the SD-card
        // state. A missing card answers 232.
        if (!DataCameraGetPushStateInfo.getInstance().getSDCardInsertState()) {
            error.errorCode = 232;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onFailure(error);
            return;
        }

        // Marks a job as running before the pull, so ThreadPoolLock callers wait.
        status[0] = "start";
        downloadType = 1;
        mAlbumManager.pullFileList(new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumDirInfo>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onRateUpdate(long total, long current, long persent) {
                callback.onRateUpdate(total, current, persent);
            }

            @Override
            public void onProgress(long total, long current) {
                callback.onProgress(total, current);
            }

            @Override
            public void onSuccess(DJIAlbumDirInfo mDJIAlbumDirInfo) {
                DJIMediaDirInfo info = new DJIMediaDirInfo();
                info.dataLength = mDJIAlbumDirInfo.dataLength;
                info.fileCount = mDJIAlbumDirInfo.fileCount;
                info.fileInfoList = new ArrayList<>();
                // Entries are converted in order, so list positions match the album's list.
                for (int i = 0; i < mDJIAlbumDirInfo.fileInfoList.size(); i++) {
                    info.fileInfoList.add(albumFileParseMediaInfo(mDJIAlbumDirInfo.fileInfoList.get(i)));
                }
                DJILogHelper.getInstance().LOGD("P3A", mDJIAlbumDirInfo.fileInfoList + "", false, true);
                callback.onSuccess(info);
            }

            // Album failures carry the error type's name as the description, and no error code is
            // set here.
            @Override
            public void onFailure(DJIAlbumPullErrorType mDJIAlbumPullErrorType) {
                DJIError error = new DJIError();
                error.errorDescription = mDJIAlbumPullErrorType.toString();
                callback.onFailure(error);
            }
        });
    }

    /**
     * 获取Thumb同步锁
     */
    private void ThreadPoolLock() {
        // Blocks the caller until a finished task sets the status to over. An InterruptedException
        // is printed, and the wait resumes while the status still reads start.
        synchronized (status) {
            // 等待当前job结束
            while (status[0].equals("start")) {
                try {
                    status.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Queues a thumbnail pull on the shared executor and returns at once; the result comes later
     * through the listener. A null media answers -1, and a down link answers -5.
     */
    @Override
    public void fetchMediaThumbnail(final File destDir, final DJIMediaInfo mDjiMedia,
                                    final DJIDownloadListener<DJIMediaFile> mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError e1 = new DJIError();

        if (mDjiMedia == null) {
            e1.errorCode = -1;
            e1.errorDescription = DJIError.getErrorDescriptionByErrcode(e1.errorCode);
            mCall.onFailure(e1);
            return;
        }

        // 判断是否连接
        if (!ServiceManager.getInstance().isConnected()) {
            e1.errorCode = -5;
            e1.errorDescription = DJIError.getErrorDescriptionByErrcode(e1.errorCode);
            mCall.onFailure(e1);
            return;
        }

        // 判断下载路径是否存在，不存在则创建路径
        if (!destDir.exists()) {
            // mkdir creates only the final folder, so the parent of destDir must already exist.
            destDir.mkdir();
        }

        // The pull runs inside this task, so pulls queued through any instance run one after
        // another on the single worker.
        mDownLoadThread = new Thread(new Runnable() {

            public void run() {
                // Marks a job as running, so ThreadPoolLock callers wait until this pull succeeds.
                DJIInspireCamera.this.status[0] = "start";
                downloadType = 1;
                // The same media is converted twice: one copy is kept in mFileInfo, and the other
                // is captured by the listener below.
                DJIInspireCamera.this.mFileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                final DJIAlbumFileInfo fileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                mAlbumManager.pullThumbnail(fileInfo,
                        new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {

                            @Override
                            public void onStart() {
                                mCall.onStart();
                            }

                            @Override
                            public void onRateUpdate(long total, long current,
                                                     long speed) {
                                mCall.onRateUpdate(total, current, speed);
                            }

                            @Override
                            public void onProgress(long total, long current) {
                                mCall.onProgress(total, current);
                            }

                            @Override
                            public void onSuccess(DJIAlbumFile file) {
                                // The file is copied from the cache entry named by the thumbnail
                                // key to the same name inside destDir.
                                final String filePath = SDCARD_PATH + CACHE_DIRECTORY + "/" + fileInfo.getThumbNameKey();
                                String destPath = destDir.getPath() + '/' + fileInfo.getThumbNameKey();
                                // 判断下载路径是否存在，不存在则创建路径
                                if (!destDir.exists()) {
                                    destDir.mkdir();
                                }
                                // Photo and video types take the same copy. Other file types are
                                // not copied but are still scanned and reported.
                                if (fileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.JPG
                                        || fileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.DNG) {
                                    dji.midware.e.FileUtil.copyFile(
                                            filePath, destPath);
                                } else if (fileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.MP4
                                        || fileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.MOV) {
                                    dji.midware.e.FileUtil.copyFile(
                                            filePath, destPath);
                                }
                                // The finished file is recorded under its info's hashCode when the
                                // album map exists.
                                if (mDownloadAlbum != null) {
                                    mDownloadAlbum.put(fileInfo.hashCode(), fileInfo);
                                }
                                File desFile = new File(destPath);
                                // Asks the media scanner to index the copied file, which needs
                                // mContext.
                                scanSdcard(desFile);
                                DJIMediaFile djiMediaFile = new DJIMediaFile();
                                djiMediaFile.bitmap = file.bitmap;
                                djiMediaFile.cachPath = file.path;
                                djiMediaFile.fileType = DJIMediaTypeDef.DJIFileType.find(file.fileType.value());
                                djiMediaFile.index = file.index;
                                djiMediaFile.length = file.length;
                                mCall.onSuccess(djiMediaFile);
                                // 解锁下一个job的执行
                                ThreadPoolUnlock();
                            }

                            // A failed pull reports the error type's hashCode as the code and its
                            // name as the description.
                            @Override
                            public void onFailure(DJIAlbumPullErrorType e1) {
                                DJIError e2 = new DJIError();
                                e2.errorCode = e1.hashCode();
                                e2.errorDescription = e1.toString();
                                mCall.onFailure(e2);
                            }
                        });
            }
        });

        this.putIntoThreadPool(mDownLoadThread);
    }

    /**
     * Same flow as the thumbnail fetch, for the larger screen-nail image. It uses downloadType 2
     * and the screen-name key, and creates destDir only in the success step.
     */
    @Override
    public void fetchMediaPreviewImage(final File destDir,
                                       final DJIMediaInfo mDjiMedia,
                                       final DJIDownloadListener<DJIMediaFile> mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError e1 = new DJIError();

        if (mDjiMedia == null) {
            e1.errorCode = -1;
            e1.errorDescription = DJIError.getErrorDescriptionByErrcode(e1.errorCode);
            mCall.onFailure(e1);
            return;

        }

        // 判断是否连接
        if (!ServiceManager.getInstance().isConnected()) {
            e1.errorCode = -5;
            e1.errorDescription = DJIError.getErrorDescriptionByErrcode(e1.errorCode);
            mCall.onFailure(e1);
            return;
        }
        // The task is queued on the same single worker as thumbnails and file data.
        mDownLoadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                DJIInspireCamera.this.status[0] = "start";
                downloadType = 2;
                DJIInspireCamera.this.mFileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                final DJIAlbumFileInfo fileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                mAlbumManager.pullScreenNail(
                        fileInfo,
                        new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {

                            @Override
                            public void onStart() {
                                mCall.onStart();
                            }

                            @Override
                            public void onRateUpdate(long total,
                                                     long current, long speed) {
                                mCall.onRateUpdate(total, current, speed);
                            }

                            @Override
                            public void onProgress(long total, long current) {
                                mCall.onProgress(total, current);
                            }

                            @Override
                            public void onSuccess(DJIAlbumFile file) {
                                // The copy source and destination both use the screen-name key.
                                final String filePath = SDCARD_PATH + CACHE_DIRECTORY + "/" + fileInfo.getScreenNameKey();
                                String destPath = destDir.getPath() + '/' + fileInfo.getScreenNameKey();

                                // 判断下载路径是否存在，不存在则创建路径
                                if (!destDir.exists()) {
                                    destDir.mkdir();
                                }
                                if (fileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.JPG
                                        || fileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.DNG) {
                                    dji.midware.e.FileUtil.copyFile(filePath, destPath);

                                } else if (fileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.MP4
                                        || fileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.MOV) {
                                    dji.midware.e.FileUtil.copyFile(filePath, destPath);
                                }

                                // The finished file is recorded under its hashCode when the album
                                // map exists, as in the thumbnail path.
                                if (mDownloadAlbum != null) {
                                    mDownloadAlbum.put(fileInfo.hashCode(), fileInfo);
                                }

                                File desFile = new File(destPath);
                                scanSdcard(desFile);

                                DJIMediaFile djiMediaFile = new DJIMediaFile();
                                djiMediaFile.bitmap = file.bitmap;
                                djiMediaFile.cachPath = file.path;
                                djiMediaFile.fileType = DJIMediaTypeDef.DJIFileType.find(file.fileType.value());
                                djiMediaFile.index = file.index;
                                djiMediaFile.length = file.length;
                                // Unlike the thumbnail path, success here does not call
                                // ThreadPoolUnlock.
                                mCall.onSuccess(djiMediaFile);
                            }

                            @Override
                            public void onFailure(DJIAlbumPullErrorType e1) {
                                DJIError e2 = new DJIError();
                                e2.errorCode = e1.hashCode();
                                e2.errorDescription = e1.toString();
                                mCall.onFailure(e2);
                            }
                        });
            }
        });

        this.putIntoThreadPool(mDownLoadThread);
    }

    /**
     * Queues a pull of the full file and advances the batch counters. size, currentPos, failNum
     * and the handler messages let a caller track a multi-file download. A null media answers -1,
     * and a down link answers -5.
     */
    @Override
    public void fetchMediaData(final File destDir,
                               final DJIMediaInfo mDjiMedia,
                               final DJIDownloadListener<DJIMediaFile> mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError e1 = new DJIError();

        if (mDjiMedia == null) {
            e1.errorCode = -1;
            e1.errorDescription = DJIError.getErrorDescriptionByErrcode(e1.errorCode);
            mCall.onFailure(e1);
            return;
        }

        // 判断是否连接
        if (!ServiceManager.getInstance().isConnected()) {
            e1.errorCode = -5;
            e1.errorDescription = DJIError.getErrorDescriptionByErrcode(e1.errorCode);
            mCall.onFailure(e1);
            return;
        }
        // Like the other fetch paths, the task runs on the shared single worker in submission
        // order.
        mDownLoadThread = new Thread(new Runnable() {

            public void run() {
                DJIInspireCamera.this.status[0] = "start";

                // File-data pulls use downloadType 1, the same as thumbnails.
                downloadType = 1;
                DJIInspireCamera.this.mFileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                final DJIAlbumFileInfo fileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                mAlbumManager.pullFileData(
                        fileInfo,
                        new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {

                            @Override
                            public void onStart() {
                                mCall.onStart();
                                // Set to -1, so the first progress value, even 0, is passed on.
                                progressCur = -1;
                            }

                            @Override
                            public void onRateUpdate(long total, long current, long speed) {
                                mCall.onRateUpdate(total, current, speed);
                            }

                            @Override
                            public void onProgress(long total, long current) {
                                // Only changed byte counts are passed on; repeated values from the
                                // album manager are dropped.
                                if (current != progressCur) {
                                    mCall.onProgress(total, current);
                                    progressCur = current;
                                }
                            }

                            @Override
                            public void onSuccess(DJIAlbumFile file) {
                                // The full file is copied from the cache entry named by the file's
                                // name key to the same name in destDir.
                                final String filePath = SDCARD_PATH + CACHE_DIRECTORY + "/" + fileInfo.getNameKey();
                                String destPath = destDir.getPath() + '/' + fileInfo.getNameKey();
                                // 判断下载路径是否存在，不存在则创建路径
                                if (!destDir.exists()) {
                                    destDir.mkdir();
                                }
                                if (fileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.JPG
                                        || fileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.DNG) {
                                    dji.midware.e.FileUtil.copyFile(filePath, destPath);
                                } else if (fileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.MP4
                                        || fileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.MOV) {
                                    dji.midware.e.FileUtil.copyFile(filePath, destPath);
                                }
                                if (mDownloadAlbum != null) {
                                    mDownloadAlbum.put(fileInfo.hashCode(), fileInfo);
                                }
                                File desFile = new File(destPath);
                                scanSdcard(desFile);
                                // Reset before the batch step; it is set to -1 again after the
                                // callback below.
                                progressCur = 0;
                                // Batch bookkeeping: with size 3 and currentPos starting at 1, the
                                // first two successes raise currentPos to 2 and then 3, and the
                                // third calls downloadComplete, which resets size to -1.
                                if (size > 0 && size > currentPos) {
                                    currentPos++;
                                } else if (size == currentPos) {
                                    downloadComplete();
                                } else if (size == -1) {
                                    downloadComplete();
                                    if (handler != null) {
                                        handler.sendEmptyMessage(1001);
                                    }
                                }
                                DJIMediaFile djiMediaFile = new DJIMediaFile();
                                djiMediaFile.bitmap = file.bitmap;
                                djiMediaFile.cachPath = file.path;
                                djiMediaFile.index = file.index;
                                djiMediaFile.length = file.length;
                                djiMediaFile.fileType = DJIMediaTypeDef.DJIFileType.find(file.fileType.value());
                                mCall.onSuccess(djiMediaFile);
                                // Reset so the first progress update of the next file passes the
                                // change check.
                                progressCur = -1;
                            }

                            @Override

                            public void onFailure(DJIAlbumPullErrorType e1) {
                                // Reset before the bookkeeping, as on success.
                                progressCur = 0;
                                // Counts only until isAppear is set. With size 3 and currentPos 1,
                                // the first failure raises failNum to 1 and currentPos to 2; with
                                // no batch count, it completes and sends 1002.
                                if (!isAppear) {
                                    if (size > 0 && size > currentPos) {
                                        failNum++;
                                        currentPos++;
                                    } else if (size == currentPos) {
                                        failNum++;
                                        downloadComplete();
                                    } else if (size == -1) {
                                        downloadComplete();
                                        if (handler != null) {
                                            handler.sendEmptyMessage(1002);
                                        }
                                    }
                                    // Set after the first failure. Later failures on this instance
                                    // skip the counting but still reach the caller.
                                    isAppear = true;
                                }
                                DJIError e2 = new DJIError();
                                // The code is the error type's hashCode, and the description is
                                // looked up from that code.
                                e2.errorCode = e1.hashCode();
                                e2.errorDescription = DJIError.getCheckPermissionErrorDescription(e2.errorCode);
                                mCall.onFailure(e2);
                                progressCur = -1;
                            }
                        });
            }
        });

        this.putIntoThreadPool(mDownLoadThread);
    }

    /***
     * 删除文件
     *
     * @param indexs    需要删除的文件索引list
     * @param mCallBack 结果回调
     */
    @Override
    public void deleteMedias(ArrayList<Integer> indexs, final DJIDeleteFileCallBack mCallBack) {
        // Deletes the files at the given indexes. indexs must not be null, because its size is
        // read before sending.
        DataCameraDeleteFile.getInstance().setIndexs(indexs).setNum(indexs.size()).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                ArrayList<Integer> failed = DataCameraDeleteFile.getInstance().getFailNum();
                DJIError djiError = new DJIError();
                // A null failed list, or a list with any entry, gives -25 together with that list.
                // An empty list gives 0.
                if (failed == null || failed.size() != 0) {
                    djiError.errorCode = -25;
                    djiError.errorDescription = DJIError.getCheckPermissionErrorDescription(djiError.errorCode);
                    mCallBack.onResult(failed, djiError);
                    return;
                }
                djiError.errorCode = 0;
                djiError.errorDescription = DJIError.getCheckPermissionErrorDescription(djiError.errorCode);
                mCallBack.onResult(failed, djiError);
            }

            @Override
            public void onFailure(DataError ccode) {
                DJIError djiError = new DJIError();
                djiError.errorCode = -4;
                djiError.errorDescription = DJIError.getCheckPermissionErrorDescription(djiError.errorCode);
                // A transport failure gives -4 with a new empty list, so the callback never
                // receives null on this path.
                mCallBack.onResult(new ArrayList<Integer>(), djiError);
            }
        });
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the copied file so the system media index
     * picks it up. It needs mContext set by setContext.
     */
    private void scanSdcard(File file) {
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    /**
     * Builds the album-side info the album manager pulls with, copying seven fields from the SDK
     * media info.
     */
    private DJIAlbumFileInfo mediaInfoParseAlbumFile(
            final DJIMediaInfo mfileInfo) {
        DJIAlbumFileInfo djiAlbumFileInfo = new DJIAlbumFileInfo();
        djiAlbumFileInfo.createTime = mfileInfo.createTime;
        djiAlbumFileInfo.createTimeOrg = mfileInfo.createTimeOrg;
        // The file type crosses between the two enums by its numeric value.
        djiAlbumFileInfo.fileType = dji.logic.album.manager.litchis.DJIFileType.find(mfileInfo.fileType
                .value());
        djiAlbumFileInfo.index = mfileInfo.index;
        djiAlbumFileInfo.length = mfileInfo.length;
        djiAlbumFileInfo.pathLength = mfileInfo.pathLength;
        djiAlbumFileInfo.pathStr = mfileInfo.pathStr;

        return djiAlbumFileInfo;
    }

    /**
     * Inverse of mediaInfoParseAlbumFile for the same seven fields, again carrying the file type
     * by numeric value.
     */
    private DJIMediaInfo albumFileParseMediaInfo(
            final DJIAlbumFileInfo ablumFileInfo) {
        DJIMediaInfo djiMediaInfo = new DJIMediaInfo();
        djiMediaInfo.createTime = ablumFileInfo.createTime;
        djiMediaInfo.createTimeOrg = ablumFileInfo.createTimeOrg;

        djiMediaInfo.fileType = DJIMediaTypeDef.DJIFileType
                .find(ablumFileInfo.fileType.value());
        djiMediaInfo.index = ablumFileInfo.index;
        djiMediaInfo.length = ablumFileInfo.length;
        djiMediaInfo.pathLength = ablumFileInfo.pathLength;
        djiMediaInfo.pathStr = ablumFileInfo.pathStr;

        return djiMediaInfo;
    }

    /***
     * 下载完毕
     */
    private void downloadComplete() {
        // Ends the batch: size -1 means no expected count, so the next file-data success or
        // failure is treated as a single-file download.
        size = -1;
        isDownloading = false;
    }

}
