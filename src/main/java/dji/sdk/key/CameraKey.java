/*
 * Builds lookup keys for camera parameters, each tied to one camera by index. A caller passes one
 * of the string constants below, optionally with a camera index, to create. create hands "Camera",
 * the index and that string to KeyHelper.get, which returns a CacheKey. That CacheKey is wrapped
 * in a new CameraKey through createWithCacheKey. The class holds no mutable state, so calls can be
 * made in any order, and each call returns a fresh CameraKey instance.
 */
package dji.sdk.key;

import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.extension.KeyHelper;

/**
 * The key itself carries no camera logic; all identifying data lives in the CacheKey passed up to
 * DJIKey, so two CameraKey objects refer to the same parameter exactly when their CacheKeys do.
 */
public class CameraKey extends DJIKey {

    /**
     * Kept private so that instances are only made through createWithCacheKey, which means every
     * CameraKey a caller sees was built from a KeyHelper lookup in create.
     */
    private CameraKey(@NonNull CacheKey keyInfo) {
        super(keyInfo);
    }

    /**
     * Defaults the camera index to 0. For example, create(ISO) is the same as create("ISO", 0).
     */
    public static CameraKey create(@CameraParamKey @NonNull String paramKey) {
        return create(paramKey, 0);
    }

    /**
     * Worked example: create(SHUTTER_SPEED, 1) calls KeyHelper.get("Camera", 1, "ShutterSpeed")
     * and wraps the resulting CacheKey. The IntRange annotation is a build-time lint hint for 0 to
     * 10; this method passes cameraIndex on unchanged and does no check of its own.
     */
    public static CameraKey create(@CameraParamKey @NonNull String paramKey, @IntRange(from = 0, to = 10) int cameraIndex) {
        return createWithCacheKey(KeyHelper.get("Camera", cameraIndex, paramKey));
    }

    /**
     * The parameter names below are passed unchanged into KeyHelper.get, so their exact spelling
     * and case are part of the lookup. Several do not follow the usual leading capital, for
     * example "isOverheating", "isTapZoomSupported", "isPlaybackSupported" and
     * "restoreFactorySettings", and must be kept as written.
     */
    public static final String MODE = "Mode";
    /**
     * "ResolutionFrameRate", SSD_VIDEO_RESOLUTION_AND_FRAME_RATE and
     * VIDEO_RESOLUTION_FRAME_RATE_RANGE are three different strings, so they are three separate
     * lookups even though the names look alike.
     */
    public static final String RESOLUTION_FRAME_RATE = "ResolutionFrameRate";
    public static final String VIDEO_FILE_FORMAT = "VideoFileFormat";
    public static final String VIDEO_STANDARD = "VideoStandard";
    public static final String PHOTO_ASPECT_RATIO = "PhotoAspectRatio";
    public static final String PHOTO_FILE_FORMAT = "PhotoFileFormat";
    public static final String PHOTO_BURST_COUNT = "PhotoBurstCount";
    public static final String PHOTO_RAW_BURST_COUNT = "PhotoRAWBurstCount";
    public static final String PHOTO_TIME_INTERVAL_SETTINGS = "PhotoTimeIntervalSettings";
    public static final String EXPOSURE_MODE = "ExposureMode";
    /**
     * The constant name mentions colour temperature, but the value is just "WhiteBalance". Only
     * the value reaches KeyHelper.get, so renaming the constant is harmless, while changing the
     * string changes the key.
     */
    public static final String WHITE_BALANCE_AND_COLOR_TEMPERATURE = "WhiteBalance";
    public static final String METERING_MODE = "MeteringMode";
    public static final String ANTI_FLICKER_FREQUENCY = "AntiFlickerFrequency";
    public static final String SHARPNESS = "Sharpness";
    public static final String CONTRAST = "Contrast";
    public static final String SATURATION = "Saturation";
    public static final String PICTURE_STYLE_PRESET = "PictureStylePreset";
    public static final String SPOT_METERING_TARGET = "SpotMeteringTarget";
    public static final String DIGITAL_FILTER = "DigitalFilter";
    public static final String AE_LOCK = "AELock";
    public static final String PHOTO_QUICK_VIEW_DURATION = "PhotoQuickViewDuration";
    public static final String AUDIO_RECORDING_ENABLED = "AudioRecordingEnabled";
    public static final String PHOTO_TIME_LAPSE_SETTINGS = "PhotoTimeLapseSettings";
    public static final String APERTURE = "Aperture";
    public static final String SHUTTER_SPEED = "ShutterSpeed";
    public static final String ISO = "ISO";
    public static final String EXPOSURE_COMPENSATION = "ExposureCompensation";
    public static final String VIDEO_CAPTION_ENABLED = "VideoCaptionEnabled";
    public static final String FILE_INDEX_MODE = "FileIndexMode";
    public static final String FIRMWARE_VERSION = "FirmwareVersion";
    public static final String AUDIO_GAIN = "AudioGain";
    public static final String TURN_OFF_FAN_WHEN_POSSIBLE = "TurnOffFanWhenPossible";
    public static final String DIGITAL_ZOOM_FACTOR = "DigitalZoomFactor";
    public static final String LENS_INFORMATION = "LensInformation";
    public static final String FOCUS_TARGET = "FocusTarget";
    public static final String FOCUS_RING_VALUE = "FocusRingValue";
    public static final String FOCUS_RING_VALUE_UPPER_BOUND = "FocusRingValueUpperBound";
    public static final String OPTICAL_ZOOM_SPEC = "OpticalZoomSpec";
    public static final String OPTICAL_ZOOM_FOCAL_LENGTH = "OpticalZoomFocalLength";
    /**
     * Every thermal parameter string starts with "Thermal", including the support checks
     * "ThermalIsFFCModeSupported" and "ThermalIsOverallTemperatureMeterSupported". The one
     * exception is IS_THERMAL_CAMERA below, whose value "IsThermalCamera" does not use that
     * prefix.
     */
    public static final String THERMAL_ROI = "ThermalROI";
    public static final String THERMAL_PALETTE = "ThermalPalette";
    public static final String THERMAL_SCENE = "ThermalScene";
    public static final String THERMAL_DDE = "ThermalDDE";
    public static final String THERMAL_ACE = "ThermalACE";
    public static final String THERMAL_SSO = "ThermalSSO";
    public static final String THERMAL_BRIGHTNESS = "ThermalBrightness";
    public static final String THERMAL_CONTRAST = "ThermalContrast";
    public static final String THERMAL_ISOTHERM_ENABLED = "ThermalIsothermEnabled";
    public static final String THERMAL_ISOTHERM_UNIT = "ThermalIsothermUnit";
    public static final String THERMAL_ISOTHERM_UPPER_VALUE = "ThermalIsothermUpperValue";
    public static final String THERMAL_ISOTHERM_MIDDLE_VALUE = "ThermalIsothermMiddleValue";
    public static final String THERMAL_ISOTHERM_LOWER_VALUE = "ThermalIsothermLowerValue";
    public static final String THERMAL_GAIN_MODE = "ThermalGainMode";
    public static final String THERMAL_TEMPERATURE_DATA = "ThermalTemperatureData";
    public static final String THERMAL_DIGITAL_ZOOM_FACTOR = "ThermalDigitalZoomFactor";
    public static final String THERMAL_FFC_MODE = "ThermalFFCMode";
    public static final String THERMAL_IS_FFC_MODE_SUPPORTED = "ThermalIsFFCModeSupported";
    /**
     * Unlike its neighbours, this value puts the verb first ("TriggerThermalFFC") rather than the
     * "Thermal" prefix, and it must be spelled exactly that way.
     */
    public static final String TRIGGER_THERMAL_FFC = "TriggerThermalFFC";
    public static final String THERMAL_METERING_AREA = "ThermalMeteringArea";
    public static final String THERMAL_MEASUREMENT_MODE = "ThermalMeasurementMode";
    public static final String THERMAL_SPOT_METERING_TARGET_POINT = "ThermalSpotMeteringTargetPoint";
    public static final String THERMAL_AREA_TEMPERATURE_AGGREGATIONS = "ThermalAreaTemperatureAggregations";
    public static final String THERMAL_IS_OVERALL_TEMPERATURE_METER_SUPPORTED = "ThermalIsOverallTemperatureMeterSupported";
    public static final String THERMAL_CUSTOM_EXTERNAL_SCENE_SETTINGS_PROFILE = "ThermalCustomExternalSceneSettingsProfile";
    public static final String THERMAL_ATMOSPHERIC_TEMPERATURE = "ThermalAtmosphericTemperature";
    public static final String THERMAL_ATMOSPHERIC_TRANSMISSION_COEFFICIENT = "ThermalAtmosphericTransmissionCoefficient";
    public static final String THERMAL_BACKGROUND_TEMPERATURE = "ThermalBackgroundTemperature";
    public static final String THERMAL_SCENE_EMISSIVITY = "ThermalSceneEmissivity";
    public static final String THERMAL_WINDOW_REFLECTION = "ThermalWindowReflection";
    public static final String THERMAL_WINDOW_REFLECTED_TEMPERATURE = "ThermalWindowReflectedTemperature";
    public static final String THERMAL_WINDOW_TEMPERATURE = "ThermalWindowTemperature";
    public static final String THERMAL_WINDOW_TRANSMISSION_COEFFICIENT = "ThermalWindowTransmissionCoefficient";
    public static final String THERMAL_PROFILE = "ThermalProfile";
    public static final String SERIAL_NUMBER = "SerialNumber";
    public static final String DISPLAY_NAME = "DisplayName";
    /**
     * The SD card strings share the "SDCard" prefix with capital "SD" and "C". The format command
     * below is spelled "FormatSDCard" with the same casing.
     */
    public static final String SDCARD_IS_INITIALIZING = "SDCardIsInitializing";
    public static final String SDCARD_HAS_ERROR = "SDCardHasError";
    public static final String SDCARD_IS_READ_ONLY = "SDCardIsReadOnly";
    public static final String SDCARD_IS_INVALID_FORMAT = "SDCardIsInvalidFormat";
    public static final String SDCARD_IS_FORMATTED = "SDCardIsFormatted";
    public static final String SDCARD_IS_FORMATTING = "SDCardIsFormatting";
    public static final String SDCARD_IS_FULL = "SDCardIsFull";
    public static final String SDCARD_IS_VERIFIED = "SDCardIsVerified";
    public static final String SDCARD_IS_INSERTED = "SDCardIsInserted";
    public static final String SDCARD_TOTAL_SPACE_IN_MB = "SDCardTotalSpaceInMB";
    public static final String SDCARD_REMAINING_SPACE_IN_MB = "SDCardRemainingSpaceInMB";
    public static final String SDCARD_AVAILABLE_CAPTURE_COUNT = "SDCardAvailableCaptureCount";
    public static final String SDCARD_AVAILABLE_RECORDING_TIME_IN_SECONDS = "SDCardAvailableRecordingTimeInSeconds";
    public static final String EXPOSURE_SETTINGS = "ExposureSettings";
    /**
     * These status strings mostly use the "IsShooting" form. IS_SHOOTING_RAW_BURST_PHOTO is
     * spelled "Raw" in mixed case, while IS_SHOOTING_SINGLE_PHOTO_IN_RAW_FORMAT uses "RAW". Each
     * must stay as written.
     */
    public static final String IS_SHOOTING_SINGLE_PHOTO = "IsShootingSinglePhoto";
    public static final String IS_SHOOTING_SINGLE_PHOTO_IN_RAW_FORMAT = "IsShootingSinglePhotoInRAWFormat";
    public static final String IS_SHOOTING_RAW_BURST_PHOTO = "IsShootingRawBurstPhoto";
    public static final String IS_SHOOTING_INTERVAL_PHOTO = "IsShootingIntervalPhoto";
    public static final String IS_SHOOTING_BURST_PHOTO = "IsShootingBurstPhoto";
    public static final String IS_STORING_PHOTO = "IsStoringPhoto";
    public static final String IS_RECORDING = "IsRecording";
    public static final String IS_OVERHEATING = "isOverheating";
    public static final String HAS_ERROR = "HasError";
    /**
     * The constant says "SHOOTING" but the string is "IsShootPhotoEnabled"; the string, not the
     * constant name, is what the lookup uses.
     */
    public static final String IS_SHOOTING_PHOTO_ENABLED = "IsShootPhotoEnabled";
    public static final String CURRENT_VIDEO_RECORDING_TIME_IN_SECONDS = "CurrentVideoRecordingTimeInSeconds";
    public static final String IS_AUDIO_RECORDING_SUPPORTED = "IsAudioRecordingSupported";
    public static final String IS_MEDIA_DOWNLOAD_MODE_SUPPORTED = "IsMediaDownloadModeSupported";
    public static final String IS_TIME_LAPSE_SUPPORTED = "IsTimeLapseSupported";
    public static final String IS_DIGITAL_ZOOM_SUPPORTED = "IsDigitalZoomSupported";
    public static final String PHOTO_AEB_COUNT = "PhotoAEBCount";
    public static final String IS_PHOTO_QUICK_VIEW_SUPPORTED = "IsPhotoQuickViewSupported";
    public static final String IS_INTERCHANGEABLE_LENS_SUPPORTED = "IsInterchangeableLensSupported";
    public static final String IS_ADJUSTABLE_APERTURE_SUPPORTED = "IsAdjustableApertureSupported";
    public static final String IS_ADJUSTABLE_FOCAL_POINT_SUPPORTED = "IsAdjustableFocalPointSupported";
    public static final String IS_SSD_SUPPORTED = "IsSSDSupported";
    public static final String IS_TAP_ZOOM_SUPPORTED = "isTapZoomSupported";
    public static final String IS_OPTICAL_ZOOM_SUPPORTED = "IsOpticalZoomSupported";
    public static final String IS_THERMAL_CAMERA = "IsThermalCamera";
    public static final String LENS_IS_INSTALLED = "LensIsInstalled";
    public static final String LENS_IS_AF_SWITCH_ON = "LensIsAFSwitchOn";
    public static final String FOCUS_STATUS = "FocusStatus";
    public static final String FOCUS_MODE = "FocusMode";
    public static final String LENS_IS_FOCUS_ASSISTANT_WORKING = "LensIsFocusAssistantWorking";
    public static final String FOCUS_ASSISTANT_SETTINGS = "FocusAssistantSettings";
    /**
     * "RAWPhotoBurstCount" here and "PhotoRAWBurstCount" in PHOTO_RAW_BURST_COUNT differ in word
     * order. They therefore produce two distinct keys, and one cannot be used in place of the
     * other.
     */
    public static final String RAW_PHOTO_BURST_COUNT = "RAWPhotoBurstCount";
    public static final String SSD_OPERATION_STATE = "SSDOperationState";
    public static final String SSD_VIDEO_LICENSES = "SSDVideoLicenses";
    public static final String SSD_IS_CONNECTED = "SSDIsConnected";
    public static final String SSD_TOTAL_SPACE = "SSDTotalSpace";
    public static final String SSD_AVAILABLE_RECORDING_TIME_IN_SECONDS = "SSDAvailableRecordingTimeInSeconds";
    public static final String SSD_REMAINING_SPACE_IN_MB = "SSDRemainingSpaceInMB";
    public static final String SSD_VIDEO_RESOLUTION_AND_FRAME_RATE = "SSDVideoResolutionAndFrameRate";
    public static final String SSD_VIDEO_DIGITAL_FILTER = "SSDVideoDigitalFilter";
    public static final String HD_LIVE_VIEW_ENABLED = "HDLiveViewEnabled";
    public static final String LED_AUTO_TURN_OFF_ENABLED = "LEDAutoTurnOffEnabled";
    public static final String AUTO_AE_UNLOCK_ENABLED = "AutoAEUnlockEnabled";
    public static final String VIDEO_FILE_COMPRESSION_STANDARD = "VideoFileCompressionStandard";
    /**
     * The verb-led names from here to FORMAT_SSD, and the optical zoom start and stop names, go
     * through create in exactly the same way as the value names. Nothing in this class treats them
     * differently.
     */
    public static final String START_SHOOT_PHOTO = "StartShootPhoto";
    public static final String STOP_SHOOT_PHOTO = "StopShootPhoto";
    public static final String START_RECORD_VIDEO = "StartRecordVideo";
    public static final String STOP_RECORD_VIDEO = "StopRecordVideo";
    public static final String RESTORE_FACTORY_SETTINGS = "restoreFactorySettings";
    public static final String FORMAT_SD_CARD = "FormatSDCard";
    public static final String SAVE_SETTINGS_TO_PROFILE = "SaveSettingsToProfile";
    public static final String LOAD_SETTINGS_FROM_PROFILE = "LoadSettingsFromProfile";
    public static final String FORMAT_SSD = "FormatSSD";
    public static final String START_CONTINUOUS_OPTICAL_ZOOM = "StartContinuousOpticalZoom";
    public static final String STOP_CONTINUOUS_OPTICAL_ZOOM = "StopContinuousOpticalZoom";
    public static final String ORIENTATION = "Orientation";
    public static final String IS_SHOOTING_PHOTO = "IsShootingPhoto";
    public static final String SHOOT_PHOTO_MODE = "ShootPhotoMode";
    public static final String IS_VIDEO_PLAYBACK_SUPPORTED = "isPlaybackSupported";
    public static final String TAP_ZOOM_ENABLED = "TapZoomEnabled";
    public static final String TAP_ZOOM_AT_TARGET = "TapZoomAtTarget";
    public static final String TAP_ZOOM_MULTIPLIER = "TapZoomMultiplier";
    public static final String DEFOG_ENABLED = "DefogEnabled";
    public static final String OPTICAL_ZOOM_SCALE = "OpticalZoomScale";
    public static final String SSD_VIDEO_RECORDING_ENABLED = "SSDVideoRecordingEnabled";
    /**
     * The last plain parameter; the strings that follow use the "Range" suffix, so any new plain
     * parameter belongs above this point to keep the two groups apart.
     */
    public static final String ACTIVATE_SSD_VIDEO_LICENSE = "ActivateSSDVideoLicense";

    // range params
    public static final String CAMERA_MODE_RANGE = "CameraModeRange";
    /**
     * The range strings are not built from their base names by a rule. For example, the base is
     * "ResolutionFrameRate" but the range is "VideoResolutionFrameRateRange", so each one has to
     * be looked up by its exact literal.
     */
    public static final String VIDEO_RESOLUTION_FRAME_RATE_RANGE = "VideoResolutionFrameRateRange";
    public static final String EXPOSURE_MODE_RANGE = "ExposureModeRange";
    public static final String DIGITAL_FILTER_RANGE = "DigitalFilterRange";
    public static final String APERTURE_RANGE = "ApertureRange";
    public static final String SHUTTER_SPEED_RANGE = "ShutterSpeedRange";
    public static final String ISO_RANGE = "ISORange";
    public static final String EXPOSURE_COMPENSATION_RANGE = "ExposureCompensationRange";
    public static final String SHOOT_PHOTO_MODE_RANGE = "ShootPhotoModeRange";
    /**
     * The value is "ShootPhotoChildRange", without the "Mode" that appears in the constant name
     * and in SHOOT_PHOTO_MODE_RANGE ("ShootPhotoModeRange").
     */
    public static final String SHOOT_PHOTO_MODE_CHILD_RANGE = "ShootPhotoChildRange";
    public static final String PHOTO_FILE_FORMAT_RANGE = "PhotoFileFormatRange";
    public static final String WHITE_BALANCE_PRESENT_RANGE = "WhiteBalancePresentRange";
    public static final String WHITE_BALANCE_CUSTOM_COLOR_TEMPERATURE_RANGE = "WhiteBalanceCustomColorTemperatureRange";
    public static final String PHOTO_ASPECT_RATIO_RANGE = "PhotoAspectRatioRange";
    public static final String PICTURE_STYLE_CUSTOM_SATURATION_RANGE = "PictureStyleCustomSaturationRange";
    public static final String PICTURE_STYLE_CUSTOM_CONTRAST_RANGE = "PictureStyleCustomContrastRange";
    public static final String PICTURE_STYLE_CUSTOM_SHARPNESS_RANGE = "PictureStyleCustomSharpnessRange";
    public static final String VIDEO_FILE_FORMAT_RANGE = "VideoFileFormatRange";
    /**
     * These two values gain a "Camera" prefix, "CameraAntiFlickerRange" and
     * "CameraOrientationRange", which their constant names and base parameters
     * ("AntiFlickerFrequency", "Orientation") lack.
     */
    public static final String ANTI_FLICKER_RANGE = "CameraAntiFlickerRange";
    public static final String ORIENTATION_RANGE = "CameraOrientationRange";

    /**
     * CheckResult makes lint warn when the returned key is discarded. This is the only place the
     * private constructor is called, so it is the single point where every CameraKey is created.
     */
    @CheckResult
    private static CameraKey createWithCacheKey(@NonNull CacheKey keyInfo) {
        return new CameraKey(keyInfo);
    }
    /**
     * Marks the paramKey arguments of both create overloads. As declared here it has no members
     * and no value restriction, so the compiler accepts any String at those call sites, not only
     * the constants above.
     */
    public @interface CameraParamKey {}
}
