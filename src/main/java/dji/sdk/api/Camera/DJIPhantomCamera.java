/*
 * Controls a camera through VisionCmd and reports each outcome to a caller's callback. Setters
 * send an enum's value and wrap the returned code in a DJIError. Getters range-check the reply
 * and, when it is valid, store the matching constant in a cached DJICameraProperty. A Timer task
 * polls the camera's state word and SD card bytes into cached objects and pushes them to
 * registered callbacks. Media access runs on background threads: it switches the camera to USB
 * mode, reads HTML directory listings from the card over HTTP, parses them with regexes into
 * DJIMedia items, then fetches thumbnails or file bytes. The caches are static, so they must be
 * used between construction and destroy().
 */
package dji.sdk.api.Camera;

import dji.sdk.tcp.vision.VisionCmd;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.*;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIError;
import dji.sdk.api.media.DJIMedia;
import dji.sdk.api.media.DJIMediaTypeDef.MediaType;
import dji.sdk.api.media.JPGThumbnail;
import dji.sdk.api.media.MP4Thumbnail;
import dji.sdk.interfaces.DJICameraFileNameInfoCallBack;
import dji.sdk.interfaces.DJICameraSdCardInfoCallBack;
import dji.sdk.interfaces.DJICameraSystemStateCallBack;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIMediaFetchCallBack;
import dji.sdk.interfaces.DJIReceivedFileDataCallBack;
import dji.sdk.interfaces.DJIReceivedVideoDataCallBack;
import dji.sdk.natives.CamShow;
import dji.sdk.util.BytesUtil;
import dji.sdk.util.DjiLocationCoordinate2D;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

public class DJIPhantomCamera extends DJICamera {
    private static final String TAG = "DJIPhantomCamera";
    /**
     * Retry limit for listing the card's directories in loadFileThread. The loop gives up once the
     * attempt counter exceeds 8, which allows nine listing attempts 500 ms apart.
     */
    private static final int RECONNECT_MAX_TIME = 8;
    /** The camera's card over HTTP, a setting read once. */
    private static final String DCIM_URL = System.getProperty("dji.vision.media", "http://192.168.1.1:81/DCIM/");

    /**
     * Cache filled by the getters. It is static, so every instance shares it, and each new
     * instance replaces it in the constructor.
     */
    private static DJICameraProperty mDjiCameraProperty;
    /**
     * Flags decoded from the camera's state word by the refresh methods and getCameraSytemState;
     * shared by every instance and passed to the state callback.
     */
    private static DJICameraSystemState mDjiCameraSystemState;
    /**
     * Card details decoded by refreshCameraSdcardInfo; shared by every instance and passed to the
     * card callback.
     */
    private static DJICameraSDCardInfo mDjiCameraSDCardInfo;

    /**
     * Called from the Timer thread on each successful card refresh; null means the refresh still
     * runs but nobody is notified.
     */
    private static DJICameraSdCardInfoCallBack mCameraSdCardInfoCallBack = null;
    /**
     * Called from the Timer thread on each successful state refresh; null means the cache is
     * refreshed silently.
     */
    private static DJICameraSystemStateCallBack mCameraSystemStateCallBack = null;
    /**
     * Media items built by loadMediaList. fetchMediaList creates it lazily and clears it only when
     * no load is running. The same list object is handed to the fetch callback.
     */
    private List<DJIMedia> mMediaList;
    /**
     * Directory names from the last loadFileName call. Each call replaces the list, so it holds
     * only the latest attempt's names.
     */
    private List<String> mFileNameList;
    /**
     * Static so the static onVideoRecv can reach it without an instance.
     */
    private static DJIReceivedVideoDataCallBack mReceivedVideoDataCallBack = null;
    /**
     * True while a listing thread runs. loadFileThread sets it before starting the thread and
     * clears it when the thread ends, so a second fetch does not start a parallel load.
     */
    private boolean mLoading;
    /**
     * A single polling timer for the whole process. Non-null means polling is active;
     * startUpdateTimer refuses to start a second one.
     */
    private static Timer mTimer;

    /**
     * Maps a preview resolution index to a one-bit flag for the native layer: 0→0x01, 1→0x02,
     * 2→0x04, 3→0x08. Any other input keeps the initial value 1, so it maps the same as 0.
     */
    private int getType(int vType) {
        int dType = 1;

        if (vType == 0) {
            dType = 0x01;
        } else if (vType == 1) {
            dType = 0x02;
        } else if (vType == 2) {
            dType = 0x04;
        } else if (vType == 3) {
            dType = 0x08;
        }

        return dType;
    }
    /**
     * Gate for the basic API. Most public methods return at once when it fails, without calling
     * their callback, so callers get no reply at all below level 1.
     */
    private static boolean checkLevel1IsValid() {
        boolean result = false;
        if (DJIDrone.getLevel() >= 1) {
            result = true;
        }
        return result;
    }

    /**
     * Requires exactly level 2, not merely at least 1. Only file-name callbacks and the file
     * prefix setter use it.
     */
    private static boolean checkLevel2IsValid() {
        boolean result = false;
        if (DJIDrone.getLevel() == 2) {
            result = true;
        }
        return result;
    }

    /**
     * Reads the state word afresh and, as a side effect, updates the cached isSDCardExist flag. It
     * returns false when the level is too low, the link is down or the state read returns -1.
     * Example: state 0x0802 has bit 0x800 set, so this returns true.
     */
    private boolean isScardExist() {
        if (!checkLevel1IsValid()) {
            return false;
        }

        if (!VisionCmd.isConnected()) {
            return false;
        }

        int cameraStateInt = 0;
        int camera_mode = 0;
        cameraStateInt = VisionCmd.getCameraState();
        boolean ret = false;
        if (cameraStateInt != -1) {
            // Requires the state cache to exist, which holds between construction and destroy().
            mDjiCameraSystemState.isSDCardExist = (cameraStateInt & 0x800) != 0;
            ret = mDjiCameraSystemState.isSDCardExist;
        }
        return ret;
    }

    /**
     * Same pattern as isScardExist, with bit 0x02; loadFileThread calls it to decide whether to
     * request USB mode. Example: state 0x0800 has bit 0x02 clear, so this returns false.
     */
    private boolean isUsbMode() {
        if (!checkLevel1IsValid()) {
            return false;
        }

        if (!VisionCmd.isConnected()) {
            return false;
        }

        int cameraStateInt = 0;
        int camera_mode = 0;
        cameraStateInt = VisionCmd.getCameraState();

        boolean ret = false;
        if (cameraStateInt != -1) {
            mDjiCameraSystemState.isUSBMode = (cameraStateInt & 0x02) != 0;
            ret = mDjiCameraSystemState.isUSBMode;
        }
        return ret;

    }
    /**
     * Decodes the whole state word into the cached flags. A read of -1 leaves the cache untouched
     * and returns false. This method does not check the connection itself; the timer task checks
     * it before calling.
     */
    private boolean refreshCameraSytemState() {
        if (!checkLevel1IsValid()) {
            return false;
        }
        int cameraStateInt = 0;
        int camera_mode = 0;
        cameraStateInt = VisionCmd.getCameraState();

        boolean ret = false;
        if (cameraStateInt != -1) {
            // Each flag is one bit of the state word. Example: 0x0820 sets isRecording (0x20) and
            // isSDCardExist (0x800), and every other flag becomes false.
            mDjiCameraSystemState.isTakingRawPhoto = (cameraStateInt & 0x10000) != 0;
            mDjiCameraSystemState.isTakingContinusPhoto = (cameraStateInt & 0x8000) != 0;
            mDjiCameraSystemState.isTakingMultiPhoto = (cameraStateInt & 0x0010) != 0;
            mDjiCameraSystemState.isTakingOnePhoto = (cameraStateInt & 0x0008) != 0;
            mDjiCameraSystemState.isTimeSynced = (cameraStateInt & 0x0004) != 0;
            mDjiCameraSystemState.isRecording = (cameraStateInt & 0x0020) != 0;
            mDjiCameraSystemState.isCameraOverHeated = (cameraStateInt & 0x4000) != 0;
            mDjiCameraSystemState.isCameraSensorError = (cameraStateInt & 0x2000) != 0;
            mDjiCameraSystemState.isInvalidOperation = (cameraStateInt & 0x1000) != 0;
            // The mask covers two bits, 0x80 and 0x100, so either one alone sets isSeriousError.
            mDjiCameraSystemState.isSeriousError = (cameraStateInt & 0x180) != 0;
            mDjiCameraSystemState.isSDCardExist = (cameraStateInt & 0x800) != 0;
            mDjiCameraSystemState.isUSBMode = (cameraStateInt & 0x02) != 0;
            mDjiCameraSystemState.isConnectedToPC = (cameraStateInt & 0x80000) != 0;
            ret = true;
        }
        return ret;
    }

    /**
     * When a callback is registered, it fires only when the cache exists and the refresh succeeds.
     * Without a callback the refresh still runs, so polled state stays current for code that reads
     * the cache directly.
     */
    private void updateCameraSystemState() {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (mCameraSystemStateCallBack != null) {
            // The null check lets a timer tick that runs after destroy() return quietly instead of
            // writing into a missing cache.
            if ((mDjiCameraSystemState != null) && DJIPhantomCamera.this.refreshCameraSytemState()){
                mCameraSystemStateCallBack.onResult(mDjiCameraSystemState);
            }
        }
        else{
            if (mDjiCameraSystemState != null) {
                DJIPhantomCamera.this.refreshCameraSytemState();
            }
        }
    }

    /**
     * Layout: byte 0 holds status flags, bytes 1-4 the total size, 5-8 the free size and 9-12 the
     * remaining capture count. The array from VisionCmd.getSdCardInfo() must hold at least 13 bytes.
     */
    private boolean refreshCameraSdcardInfo() {
        // Gate for the basic API; returns false so the caller makes no callback.
        if (!checkLevel1IsValid()) {
            return false;
        }
        boolean ret = false;
        byte[] sdCardInfo = VisionCmd.getSdCardInfo();

        // A null array means no card info was read; the cache keeps its previous values and false
        // is returned.
        if (sdCardInfo != null) {
            // Status byte bits are decoded below. Example: status 0x03 gives isInserted and
            // isValid true and every other flag false.
            int sdStatus = BytesUtil.getInt(sdCardInfo[0]);
            // Each field is a 4-byte slice converted by BytesUtil.getInt; the offsets follow the
            // layout above.
            int total = BytesUtil.getInt(BytesUtil.readBytes(sdCardInfo, 1, 4));
            int freeSize = BytesUtil.getInt(BytesUtil.readBytes(sdCardInfo, 5, 4));
            int remainCaptureCount = BytesUtil.getInt(BytesUtil.readBytes(sdCardInfo, 9, 4));;

            mDjiCameraSDCardInfo.hasError = (sdStatus & 0x80) != 0;
            mDjiCameraSDCardInfo.readOnly = (sdStatus & 0x40) != 0;
            mDjiCameraSDCardInfo.invalidFormat = (sdStatus & 0x20) != 0;
            mDjiCameraSDCardInfo.isFormated = (sdStatus & 0x10) != 0;
            mDjiCameraSDCardInfo.isFormating = (sdStatus & 0x08) != 0;
            mDjiCameraSDCardInfo.isFull = (sdStatus & 0x04) != 0;
            mDjiCameraSDCardInfo.isValid = (sdStatus & 0x02) != 0;
            mDjiCameraSDCardInfo.isInserted = (sdStatus & 0x01) != 0;

            mDjiCameraSDCardInfo.totalSize = total;
            mDjiCameraSDCardInfo.remainSize = freeSize;
            mDjiCameraSDCardInfo.remainCaptureCount = remainCaptureCount;

            ret = true;
        }
        return ret;
    }

    /**
     * Same notify-or-refresh pattern as updateCameraSystemState, applied to the SD card cache.
     */
    private void updateCameraSdardInfo() {
        if (!checkLevel1IsValid()) {
            return;
        }

        if (mCameraSdCardInfoCallBack !=null) {
            // The callback fires only when the cache exists and the byte array was read; a failed
            // read skips notification for this tick.
            if ((mDjiCameraSDCardInfo != null) && DJIPhantomCamera.this.refreshCameraSdcardInfo()){
                mCameraSdCardInfoCallBack.onResult(mDjiCameraSDCardInfo);
            }
        }
        else{
            if (mDjiCameraSDCardInfo != null) {
                DJIPhantomCamera.this.refreshCameraSdcardInfo();
            }
        }
    }

    /**
     * Runs on the Timer thread at the chosen period. It skips a tick when the level drops or the
     * link is down, so the caches keep their last values instead of being cleared. State is
     * refreshed before card info on every tick.
     */
    class CameraTimeTask extends TimerTask {
        @Override
        public void run() {
            if (!checkLevel1IsValid()) {
                return;
            }

            if (!VisionCmd.isConnected()) {
                return;
            }

            DJIPhantomCamera.this.updateCameraSystemState();
            DJIPhantomCamera.this.updateCameraSdardInfo();
        }
    }

    /**
     * Starts polling at most once. A second call returns false and keeps the existing period.
     */
    @Override
    public boolean startUpdateTimer(int vtime_period) {
        if (!checkLevel1IsValid()) {
            return false;
        }

        if (mTimer != null) {
            return false;
        }
        int time_period = vtime_period;
        // Periods under 100 ms are raised to 100. Example: 50 becomes 100, while 250 stays 250.
        if (time_period < 100) {
            time_period = 100;
        }

        mTimer = new Timer();
        CameraTimeTask task = new DJIPhantomCamera.CameraTimeTask();
        // The first run starts immediately (delay 0). Timer.schedule with a period waits that long
        // after each run begins, measured from the actual start time.
        mTimer.schedule(task, 0, time_period);

        return true;
    }

    /**
     * Returns false when the level is too low or no timer is running; otherwise stops polling and
     * returns true.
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
            // cancel stops future runs, and purge drops the cancelled task from the queue. Setting
            // the field to null lets startUpdateTimer create a new timer later.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        return true;
    }

    /**
     * Allocates the static caches, which replaces those of any earlier instance. The nested
     * continuous-shot object and a (0, 0) GPS point are created here because the getters write
     * into their fields rather than replacing them.
     */
    public DJIPhantomCamera() {
        mDjiCameraProperty = new DJICameraProperty();
        mDjiCameraSDCardInfo = new DJICameraSDCardInfo();
        mDjiCameraSystemState = new DJICameraSystemState();
        mDjiCameraProperty.mContinuousPhotoParam = new DJICameraContinuousPhotoParam();
        mDjiCameraProperty.cameraGps = new DjiLocationCoordinate2D(0.0, 0.0);
    }

    /**
     * Stops polling first, then drops the callbacks and caches. Getters that write into
     * mDjiCameraProperty must not run after this until a new instance is constructed.
     */
    public void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        mCameraSdCardInfoCallBack = null;
        mCameraSystemStateCallBack = null;
        mReceivedVideoDataCallBack = null;

        mDjiCameraProperty.mContinuousPhotoParam = null;
        mDjiCameraProperty.cameraGps = null;
        mDjiCameraProperty = null;
        mDjiCameraSDCardInfo = null;
        mDjiCameraSystemState = null;
    }

    /**
     * Static entry for incoming video frames. A frame reaches the callback only when a callback is
     * set, the buffer is non-null and size is positive; otherwise it is dropped. The callback
     * receives the same array it was given.
     */
    public static void onVideoRecv(byte[] videoBuffer, int size) {
        if ((mReceivedVideoDataCallBack != null) && (videoBuffer != null) && (size > 0)) {
            mReceivedVideoDataCallBack.onResult(videoBuffer, size);
        }
    }

    /**
     * Returns the shared cache, or null below level 1. Its fields hold what the last successful
     * getter stored; setters and the timer do not change them.
     */
    @Override
    public DJICameraProperty getDjiCameraProperty() {
        if (!checkLevel1IsValid()) {
            return null;
        }
        return mDjiCameraProperty;
    }

    /**
     * Needs level 2. The callback goes to VisionCmd, which keeps it, rather than into a field
     * here.
     */
    @Override
    public void setDjiCameraFileNameInfoCallBack(DJICameraFileNameInfoCallBack cameralFileNameInfoCallBack) {
        if (!checkLevel2IsValid()) {
            return;
        }

        VisionCmd.setFileNameInfoCallBack(cameralFileNameInfoCallBack);
    }

    @Override
    public void setDjiCameraSdcardInfoCallBack(DJICameraSdCardInfoCallBack cameraSdCardInfoCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }

        mCameraSdCardInfoCallBack = cameraSdCardInfoCallBack;
    }

    @Override
    public void setDjiCameraSystemStateCallBack(DJICameraSystemStateCallBack cameraSystemStateCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        mCameraSystemStateCallBack = cameraSystemStateCallBack;
    }

    /**
     * Unlike the other callback setters, this one has no level check, and passing null stops frame
     * delivery.
     */
    @Override
    public void setReceivedVideoDataCallBack(DJIReceivedVideoDataCallBack ReceivedVideoDataCallBack) {
        mReceivedVideoDataCallBack = ReceivedVideoDataCallBack;
    }

    /**
     * Pattern shared by the plain setters: send the enum's value to VisionCmd, make the returned
     * code the DJIError code with its looked-up description, and call the callback on the calling
     * thread before returning. The cached property is not updated by a set.
     */
    @Override
    public void setCameraPhotoSize(final CameraPhotoSizeType cameraPhotoSizeType, final DJIExecuteResultCallback cameraPhotoParamCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setPhotoSize(cameraPhotoSizeType.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraPhotoParamCallBack.onResult(djierror);
    }

    /**
     * Pattern shared by the getters: VisionCmd's reply is range-checked against the first and last
     * constants. When it is in range, it indexes values(), which only works if each constant's
     * value() equals its position. Example: a reply of 2 stores values()[2] and reports 0.
     */
    @Override
    public void getCameraPhotoSize(final DJIExecuteResultCallback cameraPhotoParamCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        int cameraPhotoSizeType = VisionCmd.getPhotoSize();
        // an out-of-range value is passed on as the error code
        errCode = cameraPhotoSizeType;

        if (cameraPhotoSizeType >= CameraPhotoSizeType.Camera_Photo_Size_Default.value() && cameraPhotoSizeType <= CameraPhotoSizeType.Camera_Photo_Size_4608x3456.value()) {
            // The cache changes only on an in-range reply; otherwise the previous photoSize stays.
            mDjiCameraProperty.photoSize = CameraPhotoSizeType.values()[cameraPhotoSizeType];
            errCode = 0;
        }
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraPhotoParamCallBack.onResult(djierror);
    }

    @Override
    public void setCameraISO(final CameraISOType cameraISOType, final DJIExecuteResultCallback cameraISOCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setIso(cameraISOType.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraISOCallBack.onResult(djierror);
    }

    @Override
    public void getCameraISO(final DJIExecuteResultCallback cameraISOCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        int cameraISOType = VisionCmd.getIso();
        errCode = cameraISOType;

        if (cameraISOType >= CameraISOType.Camera_ISO_Auto.value() && cameraISOType <= CameraISOType.Camera_ISO_3200.value()) {
            mDjiCameraProperty.iso = CameraISOType.values()[cameraISOType];
            errCode = 0;
        }

        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraISOCallBack.onResult(djierror);
    }

    @Override
    public void setCameraWhiteBalance(final CameraWhiteBalanceType cameraWhiteBalanceType, final DJIExecuteResultCallback cameraWBCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;

        errCode = VisionCmd.setWhiteBalance(cameraWhiteBalanceType.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraWBCallBack.onResult(djierror);
    }

    @Override
    public void getCameraWhiteBalance(final DJIExecuteResultCallback cameraWBCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        int cameraWhiteBacanceType = VisionCmd.getWhiteBalance();
        errCode = cameraWhiteBacanceType;

        if (cameraWhiteBacanceType >= CameraWhiteBalanceType.Camera_White_Balance_Auto.value() && cameraWhiteBacanceType <= CameraWhiteBalanceType.Camera_White_Balance_Indoor.value()) {
            mDjiCameraProperty.whiteBalance = CameraWhiteBalanceType.values()[cameraWhiteBacanceType];
            errCode = 0;
        }

        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraWBCallBack.onResult(djierror);
    }

    @Override
    public void setCameraExposureMetering(final CameraExposureMeteringType cameraExposureMeteringType, final DJIExecuteResultCallback cameraEMCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;

        errCode = VisionCmd.setExposureMetering(cameraExposureMeteringType.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);

        cameraEMCallBack.onResult(djierror);
    }

    @Override
    public void getCameraExposureMetering(final DJIExecuteResultCallback cameraEMCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        int cameraExposureMeteringType = VisionCmd.getExposureMetering();
        errCode = cameraExposureMeteringType;

        if (cameraExposureMeteringType >= CameraExposureMeteringType.Camera_Exposure_Metering_Center.value() && cameraExposureMeteringType <= CameraExposureMeteringType.Camera_Exposure_Metering_Point.value()) {
            mDjiCameraProperty.exposureMetering = CameraExposureMeteringType.values()[cameraExposureMeteringType];
            errCode = 0;
        }

        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraEMCallBack.onResult(djierror);
    }

    @Override
    public void setCameraRecordingParam(final CameraRecordingResolutionType cameraRecordingResolutionType, final CameraRecordingFovType cameraRecordingFovType, final DJIExecuteResultCallback cameraRRCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setRecordingParam(cameraRecordingResolutionType.value(), cameraRecordingFovType.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraRRCallBack.onResult(djierror);
    }

    @Override
    public void getCameraRecordingParam(final DJIExecuteResultCallback cameraRRCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        VisionCmd.RecordingParam cameraRecordingResolution = VisionCmd.getRecordingParam();
        if (cameraRecordingResolution != null) {
            if ((cameraRecordingResolution.resolution >= CameraRecordingResolutionType.Camera_Recording_Resolution_Default.value()) && (cameraRecordingResolution.resolution <= CameraRecordingResolutionType.Camera_Recording_Resolution_1920x1080_60p.value())
                    && (cameraRecordingResolution.fov >= CameraRecordingFovType.Camera_Recording_FOV0.value()) && (cameraRecordingResolution.fov <= CameraRecordingFovType.Camera_Recording_FOV2.value())) {
                mDjiCameraProperty.recordingResolution = CameraRecordingResolutionType.values()[cameraRecordingResolution.resolution];
                mDjiCameraProperty.recordingFov = CameraRecordingFovType.values()[cameraRecordingResolution.fov];
                errCode = 0;
            } else {
                errCode = 231;
            }
        } else {
            errCode = -2;
        }

        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraRRCallBack.onResult(djierror);
    }

    @Override
    public void setCameraExposureCompensation(final CameraExposureCompensationType cameraExposureCompensationType, final DJIExecuteResultCallback cameraECCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setExposureCompensation(cameraExposureCompensationType.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraECCallBack.onResult(djierror);
    }

    @Override
    public void getCameraExposureCompensation(final DJIExecuteResultCallback cameraECCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        int cameraExposureCompensationType = VisionCmd.getExposureCompensation();
        errCode = cameraExposureCompensationType;

        if (cameraExposureCompensationType >= CameraExposureCompensationType.Camera_Exposure_Compensation_Default.value()
                && cameraExposureCompensationType <= CameraExposureCompensationType.Camera_Exposure_Compensation_P_2_0.value()) {
            mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.values()[cameraExposureCompensationType];
            errCode = 0;
        }

        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraECCallBack.onResult(djierror);
    }

    @Override
    public void setCameraAntiFlicker(final CameraAntiFlickerType cameraAntiFlickerType, final DJIExecuteResultCallback cameraAFTypeipTypeCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setAntiFlicker(cameraAntiFlickerType.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraAFTypeipTypeCallBack.onResult(djierror);
    }

    @Override
    public void getCameraAntiFlicker(final DJIExecuteResultCallback cameraAFTypeipTypeCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        int cameraAntiFlickerType = VisionCmd.getAntiFlicker();
        errCode = cameraAntiFlickerType;

        if (cameraAntiFlickerType >= CameraAntiFlickerType.Camera_Anti_Flicker_Auto.value() && cameraAntiFlickerType <= CameraAntiFlickerType.Camera_Anti_Flicker_50Hz.value()) {
            mDjiCameraProperty.antiFlicker = CameraAntiFlickerType.values()[cameraAntiFlickerType];
            errCode = 0;
        }

        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraAFTypeipTypeCallBack.onResult(djierror);
    }

    @Override
    public void setCameraSharpness(final CameraSharpnessType cameraSharpnessType, final DJIExecuteResultCallback cameraSTCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setSharpness(cameraSharpnessType.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraSTCallBack.onResult(djierror);
    }

    @Override
    public void getCameraSharpness(final DJIExecuteResultCallback cameraSTCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        int cameraSharpnessType = VisionCmd.getSharpness();
        errCode = cameraSharpnessType;
        if (cameraSharpnessType >= CameraSharpnessType.Camera_Sharpness_Standard.value() && cameraSharpnessType <= CameraSharpnessType.Camera_Sharpness_Soft.value()) {
            mDjiCameraProperty.sharpness = CameraSharpnessType.values()[cameraSharpnessType];
            errCode = 0;
        }
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraSTCallBack.onResult(djierror);
    }

    @Override
    public void setCameraContrast(final CameraContrastType cameraContrastType, final DJIExecuteResultCallback cameraCTCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setContrast(cameraContrastType.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraCTCallBack.onResult(djierror);
    }

    @Override
    public void getCameraContrast(final DJIExecuteResultCallback cameraCTCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        int cameraContrastType = VisionCmd.getContrast();
        errCode = cameraContrastType;
        if (cameraContrastType >= CameraContrastType.Camera_Contrast_Standard.value() && cameraContrastType <= CameraContrastType.Camera_Contrast_Soft.value()) {
            mDjiCameraProperty.contrast = CameraContrastType.values()[cameraContrastType];
            errCode = 0;
        }
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraCTCallBack.onResult(djierror);
    }

    @Override
    public void syncTime(final DJIExecuteResultCallback cameraSyncTimeCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.syncTime();
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraSyncTimeCallBack.onResult(djierror);
    }

    @Override
    public void setCameraGps(final DjiLocationCoordinate2D cameraGps, final DJIExecuteResultCallback cameraSetGpsCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setGps(cameraGps);
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraSetGpsCallBack.onResult(djierror);
    }

    @Override
    public void getCameraGps(final DJIExecuteResultCallback cameraSetGpsCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        DjiLocationCoordinate2D tmpLocation = null;
        tmpLocation = VisionCmd.getGps();
        if (tmpLocation != null) {
            mDjiCameraProperty.cameraGps.longitude = tmpLocation.longitude;
            mDjiCameraProperty.cameraGps.latitude = tmpLocation.latitude;
            errCode = 0;
        } else {
            errCode = -2;
        }

        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraSetGpsCallBack.onResult(djierror);
    }

    @Override
    public void setMutiPhotoCount(final CameraMultiShotCount mutiPhotoCount, final DJIExecuteResultCallback mutiPhotoCountCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setMultiShot(mutiPhotoCount.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        mutiPhotoCountCallBack.onResult(djierror);
    }

    /**
     * Does the same as setMutiPhotoCount: same command, same reporting.
     */
    public void setMultiCaptureCount(final CameraMultiShotCount mutiPhotoCount, final DJIExecuteResultCallback mutiPhotoCountCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setMultiShot(mutiPhotoCount.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        mutiPhotoCountCallBack.onResult(djierror);
    }

    @Override
    public void getMutiPhotoCount(final DJIExecuteResultCallback mutiPhotoCountCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        int mutiPhotoCount = VisionCmd.getMultiShot();
        errCode = mutiPhotoCount;
        if ((mutiPhotoCount == CameraMultiShotCount.Camera_Multi_Shot_3.value()) || (mutiPhotoCount == CameraMultiShotCount.Camera_Multi_Shot_5.value())) {
            if (mutiPhotoCount == CameraMultiShotCount.Camera_Multi_Shot_3.value()) {
                mDjiCameraProperty.multiShotCount = CameraMultiShotCount.Camera_Multi_Shot_3;
            } else if (mutiPhotoCount == CameraMultiShotCount.Camera_Multi_Shot_5.value()) {
                mDjiCameraProperty.multiShotCount = CameraMultiShotCount.Camera_Multi_Shot_5;
            }
            errCode = 0;
        }
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        mutiPhotoCountCallBack.onResult(djierror);
    }
    /**
     * Does the same as getMutiPhotoCount and updates the same cached multiShotCount.
     */
    public void getMultiCaptureCount(final DJIExecuteResultCallback mutiPhotoCountCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        int mutiPhotoCount = VisionCmd.getMultiShot();
        errCode = mutiPhotoCount;
        if ((mutiPhotoCount == CameraMultiShotCount.Camera_Multi_Shot_3.value()) || (mutiPhotoCount == CameraMultiShotCount.Camera_Multi_Shot_5.value())) {
            if (mutiPhotoCount == CameraMultiShotCount.Camera_Multi_Shot_3.value()) {
                mDjiCameraProperty.multiShotCount = CameraMultiShotCount.Camera_Multi_Shot_3;
            } else if (mutiPhotoCount == CameraMultiShotCount.Camera_Multi_Shot_5.value()) {
                mDjiCameraProperty.multiShotCount = CameraMultiShotCount.Camera_Multi_Shot_5;
            }
            errCode = 0;
        }
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        mutiPhotoCountCallBack.onResult(djierror);
    }

    @Override
    public void setCameraActionWhenConnectionBroken(final CameraActionWhenBreak cameraActionWhenBreak, final DJIExecuteResultCallback actionWhenConnectionCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setActionWhenBreak(cameraActionWhenBreak.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        actionWhenConnectionCallBack.onResult(djierror);
    }

    @Override
    public void getCameraActionWhenConnectionBroken(final DJIExecuteResultCallback actionWhenConnectionCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        int cameraAction = VisionCmd.getActionWhenBreak();
        errCode = cameraAction;

        if (cameraAction >= CameraActionWhenBreak.Camera_Keep_Current_State.value() && cameraAction <= CameraActionWhenBreak.Camera_Enter_Recording.value()) {
            mDjiCameraProperty.cameraAction = CameraActionWhenBreak.values()[cameraAction];
            errCode = 0;
        }

        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        actionWhenConnectionCallBack.onResult(djierror);
    }

    @Override
    public void saveCameraConfig(final DJIExecuteResultCallback saveConfigParamsCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        VisionCmd.saveConfig(saveConfigParamsCallBack);
    }

    @Override
    public void restoreCameraDefaultSettings(final DJIExecuteResultCallback restoreCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.restoreDefault();
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        restoreCallBack.onResult(djierror);
    }

    @Override
    public void formatSDCard(final DJIExecuteResultCallback formatCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.formatSdCard();
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        formatCallBack.onResult(djierror);
    }

    @Override
    public void startTakePhoto(final DJIExecuteResultCallback startTakePhotoCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        VisionCmd.takePhoto(startTakePhotoCallBack);
    }

    @Override
    public void startTakePhoto(final CameraCaptureMode captureMode, final DJIExecuteResultCallback startTakePhotoCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        int cameraCaptureMode = captureMode.value();

        switch (captureMode.value()) {
        case 0:
            cameraCaptureMode = 0;
            break;
        case 1:
            cameraCaptureMode = 1;
            break;
        case 2:
            cameraCaptureMode = 2;
            break;
        default:
        }
        VisionCmd.takePhoto(cameraCaptureMode, startTakePhotoCallBack);
    }

    @Override
    public void stopTakePhoto(final DJIExecuteResultCallback stopTakePhotoCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        VisionCmd.stopTakePhoto(stopTakePhotoCallBack);
    }

    @Override
    public void startRecord(final DJIExecuteResultCallback recordCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        VisionCmd.startRecord(recordCallBack);
    }

    @Override
    public void stopRecord(final DJIExecuteResultCallback stopRecordCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        VisionCmd.stopRecord(stopRecordCallBack);
    }

    @Override
    public void setCameraMode(final CameraMode cameraMode, final DJIExecuteResultCallback setCameraModeCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setCameraMode(cameraMode.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        setCameraModeCallBack.onResult(djierror);
    }

    public void getCameraSytemState(final DJIExecuteResultCallback cameraStateCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = 0;
        int cameraStateInt = 0;
        int camera_mode = 0;
        cameraStateInt = VisionCmd.getCameraState();
        if (cameraStateInt == -1) {
            errCode = -5;
        } else {
            mDjiCameraSystemState.isTakingRawPhoto = (cameraStateInt & 0x10000) != 0;
            mDjiCameraSystemState.isTakingContinusPhoto = (cameraStateInt & 0x8000) != 0;
            mDjiCameraSystemState.isTakingMultiPhoto = (cameraStateInt & 0x0010) != 0;
            mDjiCameraSystemState.isTakingOnePhoto = (cameraStateInt & 0x0008) != 0;
            mDjiCameraSystemState.isTimeSynced = (cameraStateInt & 0x0004) != 0;
            mDjiCameraSystemState.isRecording = (cameraStateInt & 0x0020) != 0;
            mDjiCameraSystemState.isCameraOverHeated = (cameraStateInt & 0x4000) != 0;
            mDjiCameraSystemState.isCameraSensorError = (cameraStateInt & 0x2000) != 0;
            mDjiCameraSystemState.isInvalidOperation = (cameraStateInt & 0x1000) != 0;
            mDjiCameraSystemState.isSeriousError = (cameraStateInt & 0x180) != 0;
            mDjiCameraSystemState.isSDCardExist = (cameraStateInt & 0x800) != 0;
            mDjiCameraSystemState.isUSBMode = (cameraStateInt & 0x02) != 0;
            mDjiCameraSystemState.isConnectedToPC = (cameraStateInt & 0x80000) != 0;
        }

        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraStateCallBack.onResult(djierror);
    }

    @Override
    public String getCameraVersion() {
        if (!checkLevel1IsValid()) {
            return null;
        }
        return VisionCmd.getCameraVersion();
    }

    @Override
    public CameraVisionType getVisionType() {

        if (!checkLevel1IsValid()) {
            return null;
        }
        CameraVisionType cameraVisionType = null;
        if (VisionCmd.isCameraPlus()) {
            cameraVisionType = CameraVisionType.Camera_Type_Plus;
        } else {
            cameraVisionType = CameraVisionType.Camera_Type_Vision;
        }

        return cameraVisionType;
    }

    @Override
    public boolean getCameraConnectIsOk() {
        if (!checkLevel1IsValid()) {
            return false;
        }
        return VisionCmd.isConnected();
    }

    @Override
    public void setCameraPhotoFormat(final CameraPhotoFormatType cameraPhotoFormatType, final DJIExecuteResultCallback cameraPFCallCack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setPhotoFormat(cameraPhotoFormatType.value());
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraPFCallCack.onResult(djierror);
    }

    @Override
    public void getCameraPhotoFormat(final DJIExecuteResultCallback cameraPFCallCack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        int cameraPhotoFormatType = VisionCmd.getPhotoFormat();
        errCode = cameraPhotoFormatType;
        if (cameraPhotoFormatType >= CameraPhotoFormatType.Camera_Photo_RAW.value() && cameraPhotoFormatType <= CameraPhotoFormatType.Camera_Photo_JPEG.value()) {
            mDjiCameraProperty.photoFormat = CameraPhotoFormatType.values()[cameraPhotoFormatType];
            errCode = 0;
        }
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraPFCallCack.onResult(djierror);
    }

    @Override
    public void setContinuousPhotoParam(int VContinuousPhotoCount, int VContinuousPhotoInterval, final DJIExecuteResultCallback cameraRPCallCack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setContinuousShot(VContinuousPhotoCount, VContinuousPhotoInterval);
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraRPCallCack.onResult(djierror);
    }

    /**
     * Does the same as setContinuousPhotoParam.
     */
    public void setContinuousCapture(int VContinuousPhotoCount, int VContinuousPhotoInterval, final DJIExecuteResultCallback cameraRPCallCack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        errCode = VisionCmd.setContinuousShot(VContinuousPhotoCount, VContinuousPhotoInterval);
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraRPCallCack.onResult(djierror);
    }

    @Override
    public void getContinuousPhotoParam(final DJIExecuteResultCallback cameraRPCallCack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        VisionCmd.ContinuousShot cameraphotoParam = VisionCmd.getContinuousShot();
        if (cameraphotoParam != null) {
            // The count is 1..255 and the interval 1..65535. Either out of
            // range gives 231 and leaves the cache unchanged.
            if ((cameraphotoParam.count >= 1 && cameraphotoParam.count <= 255) && (cameraphotoParam.interval >= 1 && cameraphotoParam.interval <= 65535)) {
                mDjiCameraProperty.mContinuousPhotoParam.count = cameraphotoParam.count;
                mDjiCameraProperty.mContinuousPhotoParam.interval = cameraphotoParam.interval;
                errCode = 0;
            } else {
                errCode = 231;
            }
        } else {
            errCode = -2;
        }

        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraRPCallCack.onResult(djierror);
    }

    /**
     * Does the same as getContinuousPhotoParam and updates the same cached continuous-shot object.
     */
    public void getContinuousCapture(final DJIExecuteResultCallback cameraRPCallCack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError djierror = new DJIError();
        int errCode = -1;
        VisionCmd.ContinuousShot cameraphotoParam = VisionCmd.getContinuousShot();
        if (cameraphotoParam != null) {
            if ((cameraphotoParam.count >= 1 && cameraphotoParam.count <= 255) && (cameraphotoParam.interval >= 1 && cameraphotoParam.interval <= 65535)) {
                mDjiCameraProperty.mContinuousPhotoParam.count = cameraphotoParam.count;
                mDjiCameraProperty.mContinuousPhotoParam.interval = cameraphotoParam.interval;
                errCode = 0;
            } else {
                errCode = 231;
            }
        } else {
            errCode = -2;
        }

        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        cameraRPCallCack.onResult(djierror);
    }

    /**
     * Reads up to contentLength bytes, or to end of stream when the length is negative (unknown).
     * Each read is capped at the bytes still owed, so nothing past the declared length is
     * consumed. Example: a length of 10000 takes at most 8192 bytes, then at most 1808. An early
     * end of stream returns fewer bytes.
     */
    private static byte[] readResponse(InputStream is, int contentLength) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (contentLength < 0 || out.size() < contentLength) {
            int want = contentLength < 0 ? buffer.length : Math.min(buffer.length, contentLength - out.size());
            int count = is.read(buffer, 0, want);
            if (count < 0) {
                break;
            }
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /**
     * Fetches the card's top-level index page and returns how many subdirectory names it found. A
     * non-200 reply, a malformed URL or an I/O error gives 0, and loadFileThread treats 0 as a
     * reason to retry.
     */
    private int loadFileName() {
        // A fresh list on every call means a failed attempt leaves an empty list rather than the
        // previous names.
        mFileNameList = new ArrayList<String>();
        boolean bErrorFlag = false;

        HttpURLConnection connection = null;
        URL url = null;
        String jsonstring = "";
        try {
            url = new URL(DCIM_URL);
            connection = (HttpURLConnection) url.openConnection();
            // Only the connect step has a 5 s limit; reads have no timeout set here.
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.connect();
            int response = connection.getResponseCode();
            if (response != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                connection = null;
                return 0;
            }

            InputStream is = connection.getInputStream();

            // May be -1 when the server sends no length; readResponse then reads to end of stream.
            int file_size = connection.getContentLength();
            byte[] rawdata = readResponse(is, file_size);
            jsonstring = EncodingUtils.getString(rawdata, "UTF-8");
            is.close();
        } catch (MalformedURLException e) {
            bErrorFlag = true;
            e.printStackTrace();
        } catch (IOException e) {
            bErrorFlag = true;
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            // Returning from finally after an error sends 0 to the caller and skips the parsing
            // below.
            if (bErrorFlag) {
                return 0;
            }
        }

        String fileName = null;
        // Captures the href of rows whose type cell reads Directory. Because '.' does not match a
        // newline here, each row must sit on one line of the HTML to be found.
        Matcher m = Pattern.compile("href=\"(.+?)\".*<td class=\"m\">(.+?)</td><td class=\"s\">(.+?)</td><td class=\"t\">Directory</td>").matcher(jsonstring);

        while (m.find()) {
            MatchResult mr = m.toMatchResult();
            fileName = mr.group(1);
            // The parent-directory link is skipped, so only real subdirectories are counted.
            if (!"../".equals(fileName)) {
                mFileNameList.add(fileName);
            }
        }

        return mFileNameList.size();
    }

    /**
     * Lists one directory and prepends its files to mMediaList. It returns false on any failure so
     * loadFileThread can retry, and true even when the directory holds no files.
     */
    private boolean loadMediaList(String vUrl) {
        HttpURLConnection connection = null;
        URL url = null;
        String jsonstring = "";

        try {
            url = new URL(vUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.connect();

            int response = connection.getResponseCode();
            // The finally block still disconnects on this early return.
            if (response != HttpURLConnection.HTTP_OK) {
                return false;
            }

            InputStream is = connection.getInputStream();
            int file_size = connection.getContentLength();

            byte[] rawdata = readResponse(is, file_size);

            // No exception was caught by this point; the catch blocks below return false so the
            // caller retries this directory.
            jsonstring = EncodingUtils.getString(rawdata, "UTF-8");
            // When an exception is caught, false is returned, so the caller retries this
            // directory.
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        String fileName;
        String fileDate;
        String fileSize;

        // Matches file rows; group 3 is the size text before its trailing 'b'. The size must be
        // plain digits: Long.parseLong throws NumberFormatException otherwise, and nothing here
        // catches it.
        Matcher m = Pattern.compile("href=\"(.+?)\".*<td class=\"m\">(.+?)</td><td class=\"s\">(.+?)b</td>").matcher(jsonstring);
        while (m.find()) {
            MatchResult mr = m.toMatchResult();
            fileName = mr.group(1);
            fileDate = mr.group(2);
            fileSize = mr.group(3);

            // RAW and DNG files never enter the list, and the extension test ignores case.
            if (fileName.toLowerCase().endsWith(".raw") || fileName.toLowerCase().endsWith(".dng")) {
                continue;
            }

            if (fileName.toLowerCase().endsWith(".jpg")) {
                // Inserting at index 0 reverses the listing order. Example: files A, B in one
                // directory and then C in the next end up as C, B, A. The URL joins the directory
                // URL and the file name, so the directory URL must end with '/'.
                mMediaList.add(
                 0, new DJIMedia(fileName, fileDate, Long.parseLong(fileSize), MediaType.MediaTypeJPG, vUrl + fileName));
            }

            else if (fileName.toLowerCase().endsWith(".mp4")) {
                mMediaList.add(
                 0, new DJIMedia(fileName, fileDate, Long.parseLong(fileSize), MediaType.MediaTypeMP4, vUrl + fileName));
            }

            else if (fileName.toLowerCase().endsWith(".mov")) {
                mMediaList.add(
                 0, new DJIMedia(fileName, fileDate, Long.parseLong(fileSize), MediaType.MediaTypeMOV, vUrl + fileName));
            }

            else if (fileName.toLowerCase().endsWith(".m4v")) {
                mMediaList.add(
                 0, new DJIMedia(fileName, fileDate, Long.parseLong(fileSize), MediaType.MediaTypeM4V, vUrl + fileName));
            }

            else {
                mMediaList.add(
                 0, new DJIMedia(fileName, fileDate, Long.parseLong(fileSize), MediaType.MediaTypeUnknown, vUrl + fileName));
            }
        }

        int k = mMediaList.size();

        return true;
    }

    /**
     * Runs the listing on a new thread. It asks the camera for USB mode until directories appear,
     * then lists each one with retries and reports the list. The callback runs on that background
     * thread. A call made while a load is running returns without starting anything.
     */
    private void loadFileThread(final DJIMediaFetchCallBack mCall) {
        if(mLoading) return;
        mLoading = true;

        new Thread() {
            int times = 0;
            public void run() {
                while(mLoading) {

                    // The USB mode command is repeated on each pass while the camera is not in USB
                    // mode, since listing depends on that mode.
                    if(!isUsbMode()) {
                        VisionCmd.setCameraMode(DJICameraSettingsTypeDef.CameraMode.Camera_USB_Mode.value());
                    }

                    // Example: after nine failed passes, times is 9 and exceeds 8. If USB mode is
                    // still off, the error is -8 with a null list; if it is on, the loop exits and
                    // the directory loop runs over whatever names the last attempt found.
                    if(times > RECONNECT_MAX_TIME) {
                        if(!isUsbMode()) {
                            DJIError error = new DJIError();
                            error.errorCode = -8;
                            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                            mCall.onResult(null, error);
                            mLoading = false;
                            return;
                        }
                        break;
                    }

                    times++;
                    // Any directory found ends the waiting loop at once, without a sleep.
                    if(DJIPhantomCamera.this.loadFileName() > 0) {
                        break;
                    }

                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if(mFileNameList != null) {
                    for(int i=0; i<mFileNameList.size(); i++) {
                        // Up to five attempts per directory with no pause between them; a
                        // directory that fails all five is skipped and the next is tried.
                        for(int t=5; t>0; t--) {
                            boolean success = DJIPhantomCamera.this.loadMediaList(DCIM_URL + mFileNameList.get(i));
                            if(success) {
                                break;
                            }
                        }
                    }
                }

                // The list object itself is passed, so its contents change if a later
                // fetchMediaList clears it. An empty result is reported as -12 together with the
                // empty list.
                if(mMediaList.size() > 0) {
                    DJIError error = new DJIError();
                    error.errorCode = 0;
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(mMediaList, error);
                }
                else {
                    DJIError error = new DJIError();
                    error.errorCode = -12;
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(mMediaList, error);
                }

                // Cleared last, so a new fetch can start only after the callback has returned.
                mLoading = false;
            }
        }.start();
    }

    /**
     * Loads a thumbnail on a new thread and stores it in the media object's thumbnail field; the
     * callback only reports success (0) or failure (-9). JPG uses the JPG path, and every other
     * type, including MOV and unknown, goes through the MP4 path.
     */
    private void getThumbnailThread(final DJIExecuteResultCallback cameraCallback, final DJIMedia mediaObject) {
        new Thread() {
            public void run() {
                DJIError djierror = new DJIError();
                if(mediaObject.mediaType == MediaType.MediaTypeJPG) {
                    mediaObject.thumbnail = JPGThumbnail.getThumbnailBitmap(mediaObject.mediaURL);
                }
                else {
                    mediaObject.thumbnail = MP4Thumbnail.getThumbnailBitmap(mediaObject.mediaURL);
                }

                if (mediaObject.thumbnail != null) {
                    djierror.errorCode = 0;
                    djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
                    cameraCallback.onResult(djierror);
                } else {
                    djierror.errorCode = -9;
                    djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
                    cameraCallback.onResult(djierror);
                }
            }
        }.start();
    }

    /**
     * Streams a file on a new thread and passes each chunk to the callback with a percentage. A
     * non-200 reply reports -11; an unknown or zero length, or any exception, reports -10. The
     * same 1 MiB buffer is reused, so only the first count bytes are valid and the callback must
     * copy them before the next read overwrites them.
     */
    private void downloadFileDataThread(final DJIReceivedFileDataCallBack mCall, final String Url) {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                URL url = null;
                InputStream is = null;
                DJIError djierror = new DJIError();

                try {
                    url = new URL(Url);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    connection.connect();

                    int response = connection.getResponseCode();
                    if (response != HttpURLConnection.HTTP_OK) {
                        djierror.errorCode = -11;
                        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
                        mCall.onResult(null, 0, 0, djierror);
                        return;
                    }

                    int fileSize = connection.getContentLength();

                    // getContentLength returns -1 when the length is unknown; that and an empty
                    // body are rejected before any data is read.
                    if (fileSize <= 0) {
                        djierror.errorCode = -10;
                        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
                        mCall.onResult(null, 0, 0, djierror);
                        return;
                    }

                    is = connection.getInputStream();
                    byte[] rawdata = new byte[1024*1024];
                    int currentSize = 0;
                    while(currentSize < fileSize) {
                        int count = is.read(rawdata);
                        // A stream that ends early stops the loop without a further callback, so
                        // the last progress value stays below 100.
                        if(count <= 0) {
                            break;
                        }

                        currentSize += count;
                        // Example: with fileSize 3,000,000, a first read of 1,048,576 bytes gives
                        // 34.95, which is cut to 34. A read can return fewer bytes than the buffer
                        // holds, so progress steps vary.
                        int progress = (int) ((double)currentSize / (double)fileSize * 100);

                        djierror.errorCode = 0;
                        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
                        mCall.onResult(rawdata, count, progress, djierror);
                    }

                    is.close();
                } catch(Exception e) {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();

                    djierror.errorCode = -10;
                    djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
                    mCall.onResult(null, 0, 0, djierror);
                    return;
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        }.start();
    }

    @Override
    public void fetchMediaList(final DJIMediaFetchCallBack mediaFetchCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError errdji = new DJIError();

        if (!VisionCmd.isConnected()) {
            errdji.errorCode = -5;
            errdji.errorDescription = DJIError.getErrorDescriptionByErrcode(errdji.errorCode);
            mediaFetchCallBack.onResult(null, errdji);
            return;
        }

        if (!isScardExist()) {
            errdji.errorCode = 232;
            errdji.errorDescription = DJIError.getErrorDescriptionByErrcode(errdji.errorCode);
            mediaFetchCallBack.onResult(null, errdji);
            return;
        }

        // The list is cleared only when no load is running. During a load it is left alone, and
        // loadFileThread returns at once, so this call's callback gets no reply.
        if (mMediaList == null) {
            mMediaList = new ArrayList<DJIMedia>();
        } else if (!mLoading) {
            mMediaList.clear();
        }

        loadFileThread(mediaFetchCallBack);
    }

    @Override
    public void fetchMediaThumbnail(final DJIMedia djiMedia, final DJIExecuteResultCallback cameraCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError errdji = new DJIError();
        if (djiMedia == null) {
            errdji.errorCode = -1;
            errdji.errorDescription = DJIError.getErrorDescriptionByErrcode(errdji.errorCode);
            cameraCallBack.onResult(errdji);
            return;
        }

        if (!VisionCmd.isConnected()) {
            errdji.errorCode = -5;
            errdji.errorDescription = DJIError.getErrorDescriptionByErrcode(errdji.errorCode);
            cameraCallBack.onResult(errdji);
            return;
        }

        getThumbnailThread(cameraCallBack, djiMedia);
    }

    @Override
    public void fetchMediaData(final DJIMedia djiMedia, final DJIReceivedFileDataCallBack receivedFileDataCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError error = new DJIError();
        if (djiMedia == null) {
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            receivedFileDataCallBack.onResult(null, 0, 0, error);
            return;
        }

        if (!VisionCmd.isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            receivedFileDataCallBack.onResult(null, 0, 0, error);
            return;
        }

        downloadFileDataThread(receivedFileDataCallBack, djiMedia.mediaURL);
    }

    @Override
    public boolean setStreamType(final CameraPreviewResolutionType vDJICameraPreviewResolutionType) {
        new Thread() {
            public void run() {
                CamShow.native_pauseStream(true);
                CamShow.native_setType(getType(vDJICameraPreviewResolutionType.value()));
                CamShow.native_pauseStream(false);
                try {
                    // The one-second sleep comes after the stream resumes, so it only delays the
                    // end of this thread.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        return true;

    }

    /**
     * Full match against uppercase A–Z and underscore. Example: a prefix of four uppercase letters
     * passes, while one with a lowercase letter or digit fails. The empty string also matches, but
     * the caller's length check rejects it.
     */
    private boolean checkFilePrefix(String str) {
        boolean bRet = false;
        String regex = "[A-Z_]*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        bRet = m.matches();
        return bRet;
    }

    @Override
    public void setCameraFilePrefix(String FilePrefix, final DJIExecuteResultCallback filePrefixCallBack) {
        // Needs level 2; at level 1 the call returns without a callback.
        if (!checkLevel2IsValid()) {
            return;
        }

        DJIError djierror = new DJIError();
        // The prefix must be non-null, exactly four characters and pass checkFilePrefix; otherwise
        // -1 is reported without contacting the camera.
        if ((FilePrefix == null) || (FilePrefix.length() != 4) || (!checkFilePrefix(FilePrefix))) {
            djierror.errorCode = -1;
            djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
            filePrefixCallBack.onResult(djierror);
            return;
        }

        int errCode = -1;
        // The prefix string goes to VisionCmd as-is, and its code is reported like the other
        // setters.
        errCode = VisionCmd.setFilePrefix(FilePrefix);
        djierror.errorCode = errCode;
        djierror.errorDescription = DJIError.getErrorDescriptionByErrcode(djierror.errorCode);
        filePrefixCallBack.onResult(djierror);
    }

}
