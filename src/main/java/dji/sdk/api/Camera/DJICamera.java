package dji.sdk.api.Camera;

import dji.sdk.api.DJIObject;
import dji.sdk.api.media.DJIMedia;
import dji.sdk.api.media.DJIMediaDirInfo;
import dji.sdk.api.media.DJIMediaFile;
import dji.sdk.api.media.DJIMediaInfo;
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

/**
 * No-op base of the camera: the timer calls return true, the other boolean calls false, getters
 * null, and the other calls do nothing and never invoke the callback. DJIInspireCamera,
 * DJIPhantomCamera and DJIPhantom3AdvancedCamera override what their camera does.
 */
public class DJICamera extends DJIObject {

    public void continueDownloading() {
    }

    public void deleteAllSelectedFiles(DJIExecuteResultCallback callback) {
    }

    public void deleteCurrentPreviewFile(DJIExecuteResultCallback callback) {
    }

    public void deleteMedias(ArrayList<Integer> indexs, DJIDeleteFileCallBack mCallBack) {
    }

    /** The spelling DJIPhantom3AdvancedCamera overrides; the same as destroy(). */
    public void destory() {
        destroy();
    }

    public void destroy() {
    }

    public void downloadAllSelectedFiles(File dir, DJIFileDownloadCallBack callback) {
    }

    public void downloadAllSelectedFiles(String dirName, DJIFileDownloadCallBack callback) {
    }

    public void downloadCurrentPreviewFile(File file, DJIFileDownloadCallBack callback) {
    }

    public void enterMultipleEditMode(DJIExecuteResultCallback callback) {
    }

    public void enterMultiplePreviewMode(DJIExecuteResultCallback callback) {
    }

    public void enterSinglePreviewModeWithIndex(int index, DJIExecuteResultCallback callback) {
    }

    public void exitMultipleEditMode(DJIExecuteResultCallback callback) {
    }

    public void fetchMediaData(DJIMedia media, DJIReceivedFileDataCallBack back) {
    }

    public void fetchMediaData(File destDir, DJIMediaInfo mDjiMedia, DJIDownloadListener<DJIMediaFile> mCall) {
    }

    public void fetchMediaList(DJIDownloadListener<DJIMediaDirInfo> callback) {
    }

    public void fetchMediaList(DJIMediaFetchCallBack mCall) {
    }

    public void fetchMediaPreviewImage(File destDir, DJIMediaInfo mDjiMedia, DJIDownloadListener<DJIMediaFile> mCall) {
    }

    public void fetchMediaThumbnail(DJIMedia media, DJIExecuteResultCallback callback) {
    }

    public void fetchMediaThumbnail(File destDir, DJIMediaInfo mDjiMedia, DJIDownloadListener<DJIMediaFile> mCall) {
    }

    public void finishDownloadAllSelectedFiles(DJIExecuteResultCallback callback) {
    }

    public void formatSDCard(DJIExecuteResultCallback mCall) {
    }

    public void getCameraAELock(DJIExecuteResultCallback callback) {
    }

    public void getCameraActionWhenConnectionBroken(DJIExecuteResultCallback CB) {
    }

    public void getCameraAntiFlicker(DJIExecuteResultCallback CB) {
    }

    public boolean getCameraConnectIsOk() {
        return false;
    }

    public void getCameraContrast(DJIExecuteResultCallback CB) {
    }

    public void getCameraDigitalFilter(DJIExecuteResultCallback callback) {
    }

    public void getCameraExposureCompensation(DJIExecuteResultCallback CB) {
    }

    public void getCameraExposureMetering(DJIExecuteResultCallback cameraEMCallBack) {
    }

    public void getCameraExposureMode(DJIExecuteResultCallback callback) {
    }

    public void getCameraFileIndexMode(DJIExecuteResultCallback callback) {
    }

    public void getCameraGps(DJIExecuteResultCallback CB) {
    }

    public void getCameraHue(DJIExecuteResultCallback callback) {
    }

    public void getCameraISO(DJIExecuteResultCallback mCall) {
    }

    public void getCameraMode(DJICameraModeCallBack mCall) {
    }

    public void getCameraPhotoFormat(DJIExecuteResultCallback mCall) {
    }

    public void getCameraPhotoQuality(DJIExecuteResultCallback djiExecuteResultCallback) {
    }

    public void getCameraPhotoSize(DJIExecuteResultCallback mCall) {
    }

    public void getCameraPhotoSizeAndRatio(DJIExecuteResultCallback djiExecuteResultCallback) {
    }

    public void getCameraRecordingParam(DJIExecuteResultCallback cameraRRCallBack) {
    }

    public void getCameraSaturation(DJIExecuteResultCallback djiExecuteResultCallback) {
    }

    public void getCameraSharpness(DJIExecuteResultCallback CB) {
    }

    public void getCameraShutterSpeed(DJIExecuteResultCallback djiExecuteResultCallback) {
    }

    public void getCameraSpotMeteringArea(DJIExecuteResultCallback djiExecuteResultCallback) {
    }

    public String getCameraVersion() {
        return null;
    }

    public void getCameraVideoQuality(DJIExecuteResultCallback callback) {
    }

    public void getCameraVideoResolutionAndFrameRate(DJIExecuteResultCallback callback) {
    }

    public void getCameraVideoStandard(DJIExecuteResultCallback callback) {
    }

    public void getCameraVideoStorageFormat(DJIExecuteResultCallback callback) {
    }

    public void getCameraWhiteBalance(DJIExecuteResultCallback cameraWBCallBack) {
    }

    public void getContinuousPhotoParam(DJIExecuteResultCallback callback) {
    }

    public DJICameraProperty getDjiCameraProperty() {
        return null;
    }

    public void getFirmwareVersion(DJIExecuteStringResultCallback mCallBack) {
    }

    public void getMutiPhotoCount(DJIExecuteResultCallback CB) {
    }

    public DJICameraSettingsTypeDef.CameraVisionType getVisionType() {
        return null;
    }

    public void initDownloadMode(DJIExecuteResultCallback mCallback) {
    }

    public void movePhotoCenterCoordinateTo(int x, int y, DJIExecuteResultCallback callback) {
    }

    public void multiplePreviewNextPage(DJIExecuteResultCallback callback) {
    }

    public void multiplePreviewPreviousPage(DJIExecuteResultCallback callback) {
    }

    public void pauseDownloading() {
    }

    public void pauseVideoPlayback(DJIExecuteResultCallback callback) {
    }

    public void restoreCameraDefaultSettings(DJIExecuteResultCallback mCall) {
    }

    public void saveCameraConfig(DJIExecuteResultCallback mCall) {
    }

    public void selectAllFiles(DJIExecuteResultCallback callback) {
    }

    public void selectAllFilesInPage(DJIExecuteResultCallback callback) {
    }

    public void selectFileAtIndex(int index, DJIExecuteResultCallback callback) {
    }

    public void sendDataToDecoder(byte[] videoBuffer, int size) {
    }

    public void setCameraAELock(boolean isLock, DJIExecuteResultCallback callback) {
    }

    public void setCameraActionWhenConnectionBroken(DJICameraSettingsTypeDef.CameraActionWhenBreak action, DJIExecuteResultCallback CB) {
    }

    public void setCameraAntiFlicker(DJICameraSettingsTypeDef.CameraAntiFlickerType type, DJIExecuteResultCallback CB) {
    }

    public void setCameraContrast(DJICameraSettingsTypeDef.CameraContrastType type, DJIExecuteResultCallback CB) {
    }

    public void setCameraDigitalFilter(DJICameraSettingsTypeDef.CameraDigitalFilterType filterType, DJIExecuteResultCallback callback) {
    }

    public void setCameraExposureCompensation(DJICameraSettingsTypeDef.CameraExposureCompensationType cameraExposureCompensationType, DJIExecuteResultCallback cameraECCallBack) {
    }

    public void setCameraExposureMetering(DJICameraSettingsTypeDef.CameraExposureMeteringType cameraExposureMeteringType, DJIExecuteResultCallback cameraEMCallBack) {
    }

    public void setCameraExposureMode(DJICameraSettingsTypeDef.CameraExposureMode exposureMode, DJIExecuteResultCallback callback) {
    }

    public void setCameraFileIndexMode(DJICameraSettingsTypeDef.CameraFileIndexModeType indexModeType, DJIExecuteResultCallback callback) {
    }

    public void setCameraFilePrefix(String prex, DJIExecuteResultCallback callback) {
    }

    public void setCameraGps(DjiLocationCoordinate2D point, DJIExecuteResultCallback CB) {
    }

    public void setCameraHue(int value, DJIExecuteResultCallback callback) {
    }

    public void setCameraISO(DJICameraSettingsTypeDef.CameraISOType cameraISOType, DJIExecuteResultCallback cameraISOCallBack) {
    }

    public void setCameraMode(DJICameraSettingsTypeDef.CameraMode cameraMode, DJIExecuteResultCallback setCameraModeCallBack) {
    }

    public void setCameraPhotoFormat(DJICameraSettingsTypeDef.CameraPhotoFormatType cameraPhotoFormatType, DJIExecuteResultCallback cameraPFCallCack) {
    }

    public void setCameraPhotoQuality(DJICameraSettingsTypeDef.CameraPhotoQualityType photoQualityType, DJIExecuteResultCallback djiExecuteResultCallback) {
    }

    public void setCameraPhotoSize(DJICameraSettingsTypeDef.CameraPhotoSizeType cameraPhotoSizeType, DJIExecuteResultCallback cameraPhotoParamCallBack) {
    }

    public void setCameraPhotoSizeAndRatio(DJICameraSettingsTypeDef.CameraPhotoSizeType sizeType, DJICameraSettingsTypeDef.CameraPhotoRatioType ratioType, DJIExecuteResultCallback djiExecuteResultCallback) {
    }

    public void setCameraRecordingParam(DJICameraSettingsTypeDef.CameraRecordingResolutionType cameraRecordingResolutionType, DJICameraSettingsTypeDef.CameraRecordingFovType cameraRecordingFovType, DJIExecuteResultCallback cameraRRCallBack) {
    }

    public void setCameraSaturation(int nSaturation, DJIExecuteResultCallback djiExecuteResultCallback) {
    }

    public void setCameraSharpness(DJICameraSettingsTypeDef.CameraSharpnessType type, DJIExecuteResultCallback CB) {
    }

    public void setCameraShutterSpeed(DJICameraShutterSpeed shutterSpeed, DJIExecuteResultCallback djiExecuteResultCallback) {
    }

    public void setCameraSpotMeteringArea(int nIndex, DJIExecuteResultCallback djiExecuteResultCallback) {
    }

    public void setCameraVideoQuality(DJICameraSettingsTypeDef.CameraVideoQuality quality, DJIExecuteResultCallback callback) {
    }

    public void setCameraVideoResolutionAndFrameRate(DJICameraSettingsTypeDef.CameraVideoResolution resolution, DJICameraSettingsTypeDef.CameraVideoFrameRate frameRate, DJIExecuteResultCallback callback) {
    }

    public void setCameraVideoStandard(DJICameraSettingsTypeDef.CameraVideoStandard videoStandard, DJIExecuteResultCallback callback) {
    }

    public void setCameraVideoStorageFormat(DJICameraSettingsTypeDef.CameraVideoStorageFormat fileType, DJIExecuteResultCallback callback) {
    }

    public void setCameraWhiteBalance(DJICameraSettingsTypeDef.CameraWhiteBalanceType cameraWhiteBalanceType, DJIExecuteResultCallback cameraWBCallBack) {
    }

    public void setContinuousPhotoParam(int number, int delay, DJIExecuteResultCallback mCall) {
    }

    public void setDJICameraPlayBackStateCallBack(DJICameraPlayBackStateCallBack mCallBack) {
    }

    public void setDecodeType(DJICameraDecodeTypeDef.DecoderType type) {
    }

    public void setDjiCameraFileNameInfoCallBack(DJICameraFileNameInfoCallBack mCallBack) {
    }

    public void setDjiCameraSdcardInfoCallBack(DJICameraSdCardInfoCallBack mCallBack) {
    }

    public void setDjiCameraSystemStateCallBack(DJICameraSystemStateCallBack mCallBack) {
    }

    public void setMutiPhotoCount(DJICameraSettingsTypeDef.CameraMultiShotCount count, DJIExecuteResultCallback CB) {
    }

    public void setPhotoZoomScale(float scaleVal, DJIExecuteResultCallback callback) {
    }

    public void setReceivedVideoDataCallBack(DJIReceivedVideoDataCallBack mCallBack) {
    }

    public void setReceivedVideoFrameDataCallBack(DJIReceivedVideoFrameCallBack callBack) {
    }

    public boolean setStreamType(DJICameraSettingsTypeDef.CameraPreviewResolutionType vDJICameraPreviewResolutionType) {
        return false;
    }

    public void setVideoPlaybackFastBackward(DJIExecuteResultCallback callback) {
    }

    public void setVideoPlaybackFastForward(DJIExecuteResultCallback callback) {
    }

    public void setVideoPlaybackFromLocation(Byte location, DJIExecuteResultCallback callback) {
    }

    public void singlePreviewNextPage(DJIExecuteResultCallback callback) {
    }

    public void singlePreviewPreviousPage(DJIExecuteResultCallback callback) {
    }

    public void startRecord(DJIExecuteResultCallback mCall) {
    }

    public void startSoftwareDecode() {
    }

    public void startTakePhoto(DJICameraSettingsTypeDef.CameraCaptureMode captureMode, DJIExecuteResultCallback startTakePhotoCallBack) {
    }

    public void startTakePhoto(DJIExecuteResultCallback callback) {
    }

    public boolean startUpdateTimer(int interval) {
        return true;
    }

    public void startVideoPlayback(DJIExecuteResultCallback callback) {
    }

    public void stopDownloading() {
    }

    public void stopRecord(DJIExecuteResultCallback callback) {
    }

    public void stopSoftwareDecode() {
    }

    public void stopTakePhoto(DJIExecuteResultCallback mCall) {
    }

    public boolean stopUpdateTimer() {
        return true;
    }

    public void stopVideoPlayback(DJIExecuteResultCallback callback) {
    }

    public void syncTime(DJIExecuteResultCallback CB) {
    }

    public void unselectAllFiles(DJIExecuteResultCallback callback) {
    }

    public void unselectAllFilesInPage(DJIExecuteResultCallback callback) {
    }

    public void unselectFileAtIndex(int index, DJIExecuteResultCallback callback) {
    }
}
