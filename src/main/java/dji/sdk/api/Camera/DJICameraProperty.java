package dji.sdk.api.Camera;

import dji.sdk.util.DjiLocationCoordinate2D;

/**
 * The camera settings last read from (or set on) the camera; each getter of the camera fills its
 * field.
 */
public class DJICameraProperty {
    /**
     * Each field is null, 0 or false until its getter has run, so read a field only after that
     * getter's callback.
     */
    public DJICameraSettingsTypeDef.CameraPhotoSizeType photoSize;
    public DJICameraSettingsTypeDef.CameraPhotoRatioType photoRatio;
    public DJICameraSettingsTypeDef.CameraPhotoFormatType photoFormat;
    public DJICameraSettingsTypeDef.CameraPhotoQualityType photoQuality;
    public DJICameraSettingsTypeDef.CameraISOType iso;
    public DJICameraSettingsTypeDef.CameraWhiteBalanceType whiteBalance;
    public DJICameraSettingsTypeDef.CameraExposureMeteringType exposureMetering;
    /**
     * This and recordingResolution are set by their enum's position, so reordering either enum
     * changes what is sent and read.
     */
    public DJICameraSettingsTypeDef.CameraExposureCompensationType exposureCompensation;
    public DJICameraSettingsTypeDef.CameraRecordingResolutionType recordingResolution;
    public DJICameraSettingsTypeDef.CameraRecordingFovType recordingFov;
    public DJICameraSettingsTypeDef.CameraAntiFlickerType antiFlicker;
    public DJICameraSettingsTypeDef.CameraSharpnessType sharpness;
    public DJICameraSettingsTypeDef.CameraContrastType contrast;
    public DJICameraSettingsTypeDef.CameraMultiShotCount multiShotCount;
    public DJICameraSettingsTypeDef.DJICameraContinuousPhotoParam mContinuousPhotoParam;
    public DJICameraSettingsTypeDef.CameraActionWhenBreak cameraAction;
    public DjiLocationCoordinate2D cameraGps;
    /**
     * A plain index; no range is checked here.
     */
    public int mSpotMeteringAreaIndex;
    public DJICameraShutterSpeed mCameraShutterSpeed;
    /**
     * Saturation and hue are plain numbers with no range kept here.
     */
    public int mSaturation;
    public int mHue;
    public DJICameraSettingsTypeDef.CameraDigitalFilterType mDigitalFilter;
    public DJICameraSettingsTypeDef.CameraFileIndexModeType mFileIndexMode;
    public boolean mAELock;
    public DJICameraSettingsTypeDef.CameraVideoStorageFormat mVideoStorageFormat;
    public DJICameraSettingsTypeDef.CameraVideoStandard mVideoStandard;
    public DJICameraSettingsTypeDef.CameraVideoQuality mVideoQuality;
    public DJICameraSettingsTypeDef.CameraVideoResolution mVideoResolution;
    public DJICameraSettingsTypeDef.CameraVideoFrameRate mVideoFrameRate;
    public DJICameraQuickViewParam mQuickViewParam;
    public DJICameraSettingsTypeDef.CameraExposureMode mExposureMode;
}
