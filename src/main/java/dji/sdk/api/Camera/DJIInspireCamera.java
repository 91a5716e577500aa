package dji.sdk.api.Camera;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.SparseArray;

import de.greenrobot.event.EventBus;

import dji.log.DJILogHelper;
import dji.logic.album.a.e;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.midware.data.a.a.q;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCameraGetPushPlayBackParams;
import dji.midware.data.model.P3.DataCameraGetPushRecordingName;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraGetStateInfo;
import dji.midware.data.model.P3.k;
import dji.midware.media.DJIVideoDataRecver;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.media.DJIMedia;
import dji.sdk.interfaces.DJICameraFileNameInfoCallBack;
import dji.sdk.interfaces.DJICameraPlayBackStateCallBack;
import dji.sdk.interfaces.DJICameraSdCardInfoCallBack;
import dji.sdk.interfaces.DJICameraSystemStateCallBack;
import dji.sdk.interfaces.DJIReceivedVideoDataCallBack;
import dji.sdk.interfaces.DJIReceivedVideoFrameCallBack;
import dji.sdk.util.DjiLocationCoordinate2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

/**
 * Camera implementation for the Inspire aircraft.
 */
public class DJIInspireCamera extends DJICamera {

    private static final String TAG = "DJIInspireCamera";
    private static DJICameraProperty mDjiCameraProperty;
    private static DJICameraSDCardInfo mDjiCameraSDCardInfo;
    private static DJICameraSystemState mDjiCameraSystemState;
    private static DJICameraFileNamePushInfo mDjiCameraFileNamePushInfo;
    private static DJICameraPlaybackState mDjiCameraPlaybackState;
    private static DJICameraSdCardInfoCallBack mCameraSdCardInfoCallBack = null;
    private static DJICameraSystemStateCallBack mCameraSystemStateCallBack = null;
    private static DJIReceivedVideoDataCallBack mReceivedVideoDataCallBack = null;
    private static DJICameraFileNameInfoCallBack mCameraFileNameInfoCallBack = null;
    private static DJICameraPlayBackStateCallBack mCameraPlayBackStateCallBack = null;
    private static DJIReceivedVideoFrameCallBack mReceivedVideoFrameCallBack = null;
    private boolean curIsEnabledPhoto = false;
    private boolean curIsTimePhotoing = false;
    private boolean curIsStroing = false;
    /**
     * Holds OTHER until a real card state is seen.
     */
    private DataCameraGetStateInfo.SDCardState curSdcardState = DataCameraGetStateInfo.SDCardState.OTHER;
    private DataCameraGetStateInfo.PhotoState curPhotoState = DataCameraGetStateInfo
            .PhotoState.NO;
    private static Timer mTimer;
    /**
     * Shared by all instances and starts as single-shot.
     */
    private static k.a photoType = k.a.SINGLE;
    private static final long INTERVAL_DATA_CMD = 20l;
    private DataCameraGetPushPlayBackParams mDataCameraPushParams = null;
    private DataCameraGetPushStateInfo mDataCameraStatus = null;
    private DJIInspireDownloader mInspireDownloader = null;
    protected q mProductType = q.OTHER;
    protected DataCameraGetPushStateInfo.CameraType mCameraType = DataCameraGetPushStateInfo
            .CameraType.OTHER;
    private static ExecutorService singleThreadExecutor;
    private String[] status = {"start"};
    private Context mContext;
    private static e mAlbumManager;
    private Handler handler;
    private DJIAlbumFileInfo mFileInfo;
    private Thread mDownLoadThread;
    private List<Runnable> unExcuteThread;
    private SparseArray<DJIAlbumFileInfo> mDownloadAlbum;
    private int downloadType = -1;
    private int size = -1;
    private int currentPos = 1;
    private int failNum = 0;
    private static final int CONTINUE_LOADING_ITEM = 20;
    private static final int DOWNLOAD_THUMBNAIL = 1;
    private static final int DOWNLOAD_SCREENNAIL = 2;
    private static final int DOWNLOAD_FILE = 3;
    private static final int DOWNLOAD_FILE_THUMBNAIL = 4;
    private static final int MSG_DOWNLOAD_COMPLETE = 1001;
    private static final int MSG_DOWNLOAD_FAIL = 1002;
    private long progressCur = 0;
    private boolean isAppear = false;
    private boolean display = false;
    public boolean isDownloading = false;
    public boolean restarting = false;
    /**
     * These are built when the class is first loaded, so DJIDrone.getContext() must return a
     * context by then. A null context makes getPackageName throw and the class fails to
     * initialize.
     */
    public static final String CACHE_DIRECTORY = "/DJI/" + DJIDrone.getContext().getPackageName()
            + "/CACHE_IMAGE";
    public static final String DOWNLOAD_DIRRCTORY = "/DJI/" + DJIDrone.getContext().getPackageName()
            + "/Album";
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();
    private static DJICameraDecodeTypeDef.DecoderType mDecodeType = DJICameraDecodeTypeDef.DecoderType.Software;
    /**
     * Raw video data is sent to the static onVideoRecv, whatever the instance.
     */
    private static DJIVideoDataRecver.b mVideoDataListener = new DJIVideoDataRecver.b() {
        @Override
        public void onVideoRecv(byte[] data, int length) {
            DJIInspireCamera.onVideoRecv(data, length);
        }
    };
    private static DJIVideoDataRecver.b mYuvDataListener = new DJIVideoDataRecver.b() {
        @Override
        public void onVideoRecv(byte[] data, int length) {
            // Frames are dropped when no frame callback is set, and the callback runs on the
            // receiver's thread.
            if (mReceivedVideoFrameCallBack != null) {
                mReceivedVideoFrameCallBack.onResult(data, length);
            }
        }
    };
    private List<DJIMedia> mMediaList = new ArrayList<>();
    private List<String> mFileNameList;
    private boolean mLoading;
    private static final int RECONNECT_MAX_TIME = 8;
    private boolean currentIsAuto = false;
    private int currentMcs = 0;
    private boolean needResetIsAuto = false;
    private boolean needResetMcs = false;


    /**
     * This runs on the Timer thread. It skips a tick when the level is below 1 or the link is
     * down, so callbacks then receive nothing rather than stale values.
     */
    class CameraTimeTask extends TimerTask {

        @Override
        public void run() {
            if (!checkLevel1IsValid()) {
                return;
            }

            if (!ServiceManager.getInstance().isConnected()) {
                return;
            }

            updateCameraSystemState();
            updateCameraSdardInfo();
        }
    }

    /**
     * Level 1 or higher passes here.
     */
    private static boolean checkLevel1IsValid() {
        if (DJIDrone.getLevel() >= 1)
            return true;
        else
            return false;
    }

    /**
     * Only level exactly 2 passes here; higher levels fail.
     */
    private static boolean checkLevel2IsValid() {
        if (DJIDrone.getLevel() == 2)
            return true;
        else
            return false;
    }

    private boolean refreshCameraSytemState() {
        if (!checkLevel1IsValid()) {
            return false;
        }
        // Raw photo, invalid operation and connected-to-PC are always reported as false here.
        mDjiCameraSystemState.isTakingRawPhoto = false;
        mDjiCameraSystemState.isTakingContinusPhoto = DataCameraGetPushStateInfo.getInstance().getIsTimePhotoing();
        mDjiCameraSystemState.isTakingMultiPhoto = (DataCameraGetPushStateInfo.getInstance()
                .getPhotoState() == DataCameraGetStateInfo.PhotoState.Multiple);
        mDjiCameraSystemState.isTakingOnePhoto = (DataCameraGetPushStateInfo.getInstance()
                .getPhotoState() == DataCameraGetStateInfo.PhotoState.Single);
        mDjiCameraSystemState.isTimeSynced = DataCameraGetPushStateInfo.getInstance().getTimeSyncState();
        // Both STARTING and START count as recording, so the flag turns on before recording is
        // confirmed.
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

    private void updateCameraSystemState() {
        if (!checkLevel1IsValid()) {
            return;
        }
        // The state object is refreshed even when no callback is registered, so readers of the
        // shared static state still see current values; the callback fires only after a successful
        // refresh.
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
        // Only card states other than Normal, None and OTHER count as an error, so a missing card
        // or an unreported state leaves hasError false.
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
        // This is true for every state except Unformat, including None when no card is inserted.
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
                .getInstance().getSDCardState() == DataCameraGetStateInfo
                .SDCardState.Illegal);

        mDjiCameraSDCardInfo.isInserted = DataCameraGetPushStateInfo.getInstance()
                .getSDCardInsertState();
        mDjiCameraSDCardInfo.totalSize = DataCameraGetPushStateInfo.getInstance()
                .getSDCardTotalSize();
        mDjiCameraSDCardInfo.remainSize = DataCameraGetPushStateInfo.getInstance()
                .getSDCardFreeSize();
        // The narrowing cast to int keeps only the low 32 bits if the shot count is larger than
        // int can hold.
        mDjiCameraSDCardInfo.remainCaptureCount = (int) DataCameraGetPushStateInfo.getInstance()
                .getRemainedShots();
        return true;
    }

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
     * Every call first resets the info to unknown type with empty name and path, so values from an
     * earlier push never carry over. It returns true only when a recording name has been pushed,
     * and even then fileName and filePath stay empty. It checks neither level nor null itself;
     * updateCameraPushFileInfo does both before calling it.
     */
    private boolean refreshCameraPushFileInfo() {
        boolean bRet = false;
        mDjiCameraFileNamePushInfo.type = DJICameraTypeDef.CameraFileNamePushType.Camera_Unkown;
        mDjiCameraFileNamePushInfo.fileName = "";
        mDjiCameraFileNamePushInfo.filePath = "";
        if (DataCameraGetPushRecordingName.getInstance().getName() != null) {
            mDjiCameraFileNamePushInfo.type = DJICameraTypeDef.CameraFileNamePushType
                    .Camera_Take_Video;
            mDjiCameraFileNamePushInfo.fileName = "";
            mDjiCameraFileNamePushInfo.filePath = "";
            bRet = true;
        }
        return bRet;
    }

    private void updateCameraPushFileInfo() {
        // The file name push needs level exactly 2, while system state and SD card updates need
        // only level 1.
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
     * EventBus calls this on a background thread for each posted DataCameraGetPushPlayBackParams,
     * because the constructor registers this instance. A null event, or no playback state yet, is
     * ignored. The callback runs on that same background thread.
     */
    public void onEventBackgroundThread(DataCameraGetPushPlayBackParams params) {
        if (params != null && mDjiCameraPlaybackState != null) {
            // The pushed mode, file type and delete status are turned into SDK enums with find on
            // their raw value.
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
            if (mCameraPlayBackStateCallBack != null) {
                mCameraPlayBackStateCallBack.onResult(mDjiCameraPlaybackState);
            }
        }
    }

    @Override
    public boolean startUpdateTimer(int interval) {
        if (!checkLevel1IsValid()) {
            return false;
        }
        // Only one timer can run because mTimer is static and shared by all instances; a second
        // start returns false until stopUpdateTimer clears it.
        if (mTimer != null) {
            return false;
        }

        // The period has a floor of 100 ms: a request of 20 becomes 100, and 250 stays 250.
        if (interval < 100) {
            interval = 100;
        }
        mTimer = new Timer();
        CameraTimeTask task = new CameraTimeTask();
        // The first run starts at once, with delay 0, and later runs follow with a fixed delay of
        // interval ms on the timer's own thread.
        mTimer.schedule(task, 0, interval);
        return true;
    }

    @Override
    public boolean stopUpdateTimer() {
        if (!checkLevel1IsValid()) {
            return false;
        }
        if (mTimer == null) {
            return false;
        }
        if (mTimer != null) {
            // The timer is cancelled and purged, then set to null so a later startUpdateTimer can
            // make a new one.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        return true;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Each new instance replaces the static state objects, so every instance and every callback
     * shares whichever objects the latest constructor made.
     */
    public DJIInspireCamera() {
        mDjiCameraProperty = new DJICameraProperty();
        mDjiCameraSDCardInfo = new DJICameraSDCardInfo();
        mDjiCameraSystemState = new DJICameraSystemState();
        mDjiCameraFileNamePushInfo = new DJICameraFileNamePushInfo();
        mDjiCameraPlaybackState = new DJICameraPlaybackState();

        // Every property starts as an Unknown value or -1 until the camera reports real values, so
        // callers can tell unset fields from reported ones.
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
        // Registration comes last, so any playback event delivered to onEventBackgroundThread
        // finds the state objects already built.
        EventBus.getDefault().register(this);
    }

}
