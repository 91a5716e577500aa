package dji.sdksharedlib.hardware.abstractions.camera;

import android.graphics.Point;
import de.greenrobot.event.EventBus;
import dji.common.camera.CameraUtils;
import dji.common.camera.ResolutionAndFrameRate;
import dji.common.camera.SettingsDefinitions;
import dji.common.camera.WhiteBalance;
import dji.common.error.DJIError;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataBaseCameraSetting;
import dji.midware.data.model.P3.DataCameraFormatSDCard;
import dji.midware.data.model.P3.DataCameraGetImageSize;
import dji.midware.data.model.P3.DataCameraGetIso;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraGetStateInfo;
import dji.midware.data.model.P3.DataCameraSetAELock;
import dji.midware.data.model.P3.DataCameraSetImageSize;
import dji.midware.data.model.P3.DataCameraSetIso;
import dji.midware.data.model.P3.DataCameraSetMeteringArea;
import dji.midware.data.model.P3.DataCameraSetMode;
import dji.midware.data.model.P3.DataCameraSetQuickPlayBack;
import dji.midware.data.model.P3.DataCameraSetVideoCaption;
import dji.midware.data.model.P3.DataCameraSetVideoFormat;
import dji.midware.data.model.P3.DataCameraSetWhiteBalance;
import dji.midware.data.model.P3.DataCameraSetExposureMode;
import dji.midware.data.model.P3.DataCameraSetShutterSpeed;
import dji.midware.data.model.P3.DataCameraSetTimeParams;
import dji.sdk.base.DJICameraError;
import dji.sdksharedlib.hardware.abstractions.BaseAbstraction;
import dji.sdksharedlib.hardware.abstractions.KeyAction;
import dji.sdksharedlib.hardware.abstractions.KeySetter;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

/**
 * The camera's keys: its mode, shooting and recording, exposure and video settings, and the
 * capabilities of the camera type its state push reports. Shooting and recording need an SD card.
 */
public class CameraAbstraction extends BaseAbstraction {

    /**
     * Registered on the default EventBus so the onEventBackgroundThread methods receive the
     * camera's pushes on a background thread. Since DJISDKCache builds one camera abstraction, one
     * instance is registered.
     */
    public CameraAbstraction() {
        super(DeviceType.CAMERA);
        EventBus.getDefault().register(this);
    }

    /**
     * Every camera's card can be listed; the cameras with a playback view on the card also play back.
     * The camera's mode, card and shooting state are as pushed.
     */
    public void onEventBackgroundThread(DataCameraGetPushStateInfo state) {
        // Runs on the EventBus background thread, so listeners hear these changes there and not on
        // the main thread. Every push puts every value again, and only changed ones reach
        // listeners.
        switch (state.getCameraType()) {
            case DJICameraTypeFC300S:
            case DJICameraTypeFC300X:
            case DJICameraTypeFC300XW:
            case DJICameraTypeFC350:
            case DJICameraTypeFC550:
            case DJICameraTypeFC550Raw:
            case DJICameraTypeFC6520:
                notifyValueChange(true, key("isPlaybackSupported"));
                break;
            default:
                notifyValueChange(false, key("isPlaybackSupported"));
                break;
        }
        // Always true, whatever the camera type.
        notifyValueChange(true, key("IsMediaDownloadModeSupported"));
        // the camera's own mode numbers are the key's up to DOWNLOAD; its media download is 7
        notifyValueChange(state.getMode() == DataCameraGetMode.MODE.MEDIA_DOWNLOAD ? SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD
                : SettingsDefinitions.CameraMode.find(state.getMode().value()), key("Mode"));
        notifyValueChange(state.getSDCardInsertState(), key("SDCardIsInserted"));
        notifyValueChange(state.getSDCardState() == DataCameraGetStateInfo.SDCardState.Full, key("SDCardIsFull"));
        // Cast to long so the held value is always a Long. An Integer never equals a Long, so
        // mixing the two would notify on every push.
        notifyValueChange((long) state.getRemainedShots(), key("SDCardAvailableCaptureCount"));
        // Only a single shot counts as shooting a single photo.
        notifyValueChange(state.getPhotoState() == DataCameraGetStateInfo.PhotoState.Single, key("IsShootingSinglePhoto"));
        notifyValueChange(state.getIsTimePhotoing(), key("IsShootingIntervalPhoto"));
        notifyValueChange(state.getIsStoring(), key("IsStoringPhoto"));
        // STARTING counts as recording, so the flag turns on as soon as recording starts.
        notifyValueChange(state.getRecordState() == DataCameraGetPushStateInfo.RecordType.STARTING
                || state.getRecordState() == DataCameraGetPushStateInfo.RecordType.START, key("IsRecording"));
    }

    /** The settings as the camera pushes them: the white balance's preset and colour temperature as its two gains. */
    public void onEventBackgroundThread(DataCameraGetPushShotParams params) {
        notifyValueChange(SettingsDefinitions.PhotoFileFormat.find(params.getImageFormat()), key("PhotoFileFormat"));
        notifyValueChange(CameraUtils.getRealCameraISO(params.getRelISO()), key("ISO"));
        notifyValueChange(CameraUtils.getRealShutterSpeed(params.isRelReciprocal(), params.getRelShutter(), params.getRelShutterSpeedDecimal()), key("ShutterSpeed"));
        notifyValueChange(new WhiteBalance(SettingsDefinitions.WhiteBalancePreset.find(params.getRedGain()), params.getBlueGain()), key("WhiteBalance"));
        notifyValueChange(CameraUtils.getRealCameraExposureCompensation(params.getRelExposureCompensation()), key("ExposureCompensation"));
        notifyValueChange(SettingsDefinitions.ExposureMode.find(params.getExposureMode().value()), key("ExposureMode"));
        notifyValueChange(new ResolutionAndFrameRate(SettingsDefinitions.VideoResolution.find(params.getVideoResolution()),
                SettingsDefinitions.VideoFrameRate.find(params.getVideoFps())), key("ResolutionFrameRate"));
    }

    /**
     * A new command for each call. The reply carries null, so the cache keeps the requested value.
     */
    private static void setting(String name, int value, ResultCallback callback) {
        DataBaseCameraSetting setting = new DataBaseCameraSetting();
        setting.setSettingName(name).setSettingValue(value).start(reply(callback, null));
    }

    /** Sends a shooting or recording setting when the camera has a card; without one, fails. */
    private static void withCard(String name, int value, ResultCallback callback) {
        // The card state comes from the last state push, not from the cache.
        if (!DataCameraGetPushStateInfo.getInstance().getSDCardInsertState()) {
            callback.onFails(DJICameraError.CAMERA_NO_SDCARD);
            return;
        }
        setting(name, value, callback);
    }

    @KeyAction(key = "FormatSDCard")
    public void formatSDCard(ResultCallback callback, Object... params) {
        // params are ignored.
        DataCameraFormatSDCard.getInstance().start(reply(callback, null));
    }

    /** The modes the camera can be set to are those up to DOWNLOAD, whose numbers it shares, and its media download. */
    @KeySetter(key = "Mode")
    public void setMode(SettingsDefinitions.CameraMode mode, ResultCallback callback) {
        boolean media = mode == SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD;
        if (!media && mode.value() > DataCameraGetMode.MODE.DOWNLOAD.value()) {
            callback.onFails(DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        DataCameraSetMode.getInstance().setMode(media ? DataCameraGetMode.MODE.MEDIA_DOWNLOAD : DataCameraGetMode.MODE.find(mode.value())).start(reply(callback, null));
    }

    /** Kept for the next shot: the camera is told the photo type with each one. */
    @KeySetter(key = "ShootPhotoMode")
    public void setShootPhotoMode(SettingsDefinitions.ShootPhotoMode mode, ResultCallback callback) {
        // No command is sent. Success makes DJISDKCache store the mode, which startShootPhoto then
        // reads from the cache.
        callback.onSuccess(null);
    }

    @KeySetter(key = "PhotoBurstCount")
    public void setPhotoBurstCount(SettingsDefinitions.PhotoBurstCount count, ResultCallback callback) {
        setting("Continuous", count.value(), callback);
    }

    @KeyAction(key = "StartShootPhoto")
    public void startShootPhoto(ResultCallback callback, Object... params) {
        DJISDKCacheParamValue mode = cache.get(key("ShootPhotoMode"));
        // With no mode held, a single shot is taken. The held data is cast, so only ShootPhotoMode
        // values may be stored under this key.
        SettingsDefinitions.ShootPhotoMode type = mode == null ? SettingsDefinitions.ShootPhotoMode.SINGLE : (SettingsDefinitions.ShootPhotoMode) mode.getData();
        withCard("Photo", type.value(), callback);
    }

    @KeyAction(key = "StopShootPhoto")
    public void stopShootPhoto(ResultCallback callback, Object... params) {
        // Stopping needs no card; 0 stops, as for Record below, where 1 starts.
        setting("Photo", 0, callback);
    }

    @KeyAction(key = "StartRecordVideo")
    public void startRecordVideo(ResultCallback callback, Object... params) {
        withCard("Record", 1, callback);
    }

    @KeyAction(key = "StopRecordVideo")
    public void stopRecordVideo(ResultCallback callback, Object... params) {
        setting("Record", 0, callback);
    }

    @KeySetter(key = "ISO")
    public void setISO(SettingsDefinitions.ISO iso, ResultCallback callback) {
        // The ISO goes as the command type with the same number; no match fails as
        // COMMON_PARAM_ILLEGAL.
        for (DataCameraGetIso.TYPE type : DataCameraGetIso.TYPE.values()) {
            if (type.value() == iso.value()) {
                DataCameraSetIso.getInstance().setAutoFlag(true).setIsoType(type).start(reply(callback, null));
                return;
            }
        }
        callback.onFails(DJIError.COMMON_PARAM_ILLEGAL);
    }

    /** Sent as 1/x seconds below a second, else as seconds and tenths. */
    @KeySetter(key = "ShutterSpeed")
    public void setShutterSpeed(SettingsDefinitions.ShutterSpeed speed, ResultCallback callback) {
        // The value is in microseconds. For example, 1/250 s = 4000 goes as the reciprocal 1000000
        // / 4000 = 250. 1/3 s = 333333 goes as 3. 2.5 s = 2500000 goes as 2 seconds and 500000 /
        // 100000 = 5 tenths.
        int micros = speed.value();
        if (micros < 1000000) {
            DataCameraSetShutterSpeed.getInstance().setShutterSpeed(true, 1000000 / micros, 0).start(reply(callback, null));
        } else {
            DataCameraSetShutterSpeed.getInstance().setShutterSpeed(false, micros / 1000000, micros % 1000000 / 100000).start(reply(callback, null));
        }
    }

    /** The preset goes as the first gain, the colour temperature as the second. */
    @KeySetter(key = "WhiteBalance")
    public void setWhiteBalance(WhiteBalance whiteBalance, ResultCallback callback) {
        DataCameraSetWhiteBalance.getInstance().setRedGain(whiteBalance.getWhiteBalancePreset().value())
                .setBlueGain(whiteBalance.getColorTemperature()).start(reply(callback, null));
    }

    @KeySetter(key = "ExposureCompensation")
    public void setExposureCompensation(SettingsDefinitions.ExposureCompensation compensation, ResultCallback callback) {
        setting("ExposureCompensation", compensation.value(), callback);
    }

    @KeySetter(key = "ExposureMode")
    public void setExposureMode(SettingsDefinitions.ExposureMode mode, ResultCallback callback) {
        DataCameraSetExposureMode.getInstance().setMode(mode.value()).start(reply(callback, null));
    }

    /** Keeps the camera's other video values, as it last pushed them. */
    @KeySetter(key = "ResolutionFrameRate")
    public void setResolutionFrameRate(ResolutionAndFrameRate value, ResultCallback callback) {
        // Starts from the camera's last pushed video values and replaces only resolution and frame
        // rate.
        DataCameraSetVideoFormat.getInstance().loadFromPushParams().setResolution(value.getResolution().value())
                .setFrameRate(value.getFrameRate().value()).start(reply(callback, null));
    }

    /** The camera takes the count of timed shots and the seconds between them. */
    @KeySetter(key = "PhotoTimeIntervalSettings")
    public void setPhotoTimeIntervalSettings(SettingsDefinitions.PhotoTimeIntervalSettings settings, ResultCallback callback) {
        DataCameraSetTimeParams.getInstance().setNum(settings.getCaptureCount()).setPeriod(settings.getTimeIntervalInSeconds()).setType(DataCameraSetTimeParams.TYPE.Single).start(reply(callback, null));
    }

    /** The camera meters at the centre (0) or at a spot (1); it has no number for the average. */
    @KeySetter(key = "MeteringMode")
    public void setMeteringMode(SettingsDefinitions.MeteringMode mode, ResultCallback callback) {
        if (mode != SettingsDefinitions.MeteringMode.CENTER && mode != SettingsDefinitions.MeteringMode.SPOT) {
            callback.onFails(DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        // SPOT is 1, CENTER is 0.
        setting("Metering", mode == SettingsDefinitions.MeteringMode.SPOT ? 1 : 0, callback);
    }

    /** The spot is one of 12 columns (x) by 8 rows (y) of areas, sent as its index, row by row. */
    @KeySetter(key = "SpotMeteringTarget")
    public void setSpotMeteringTarget(Point target, ResultCallback callback) {
        // x runs 0..11 and y 0..7. For example, (3, 2) is 2 * 12 + 3 = 27, and the last area (11,
        // 7) is 95.
        if (target.x < 0 || target.x > 11 || target.y < 0 || target.y > 7) {
            callback.onFails(DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        DataCameraSetMeteringArea.getInstance().setMeteringArea(target.y * 12 + target.x).start(reply(callback, null));
    }

    @KeySetter(key = "AELock")
    public void setAELock(boolean lock, ResultCallback callback) {
        DataCameraSetAELock.getInstance().setAeLock(lock).start(reply(callback, null));
    }

    @KeySetter(key = "PhotoFileFormat")
    public void setPhotoFileFormat(SettingsDefinitions.PhotoFileFormat format, ResultCallback callback) {
        setting("ImageFormat", format.value(), callback);
    }

    /** The camera takes the ratios 4:3 and 16:9 with its photo size, kept as it last pushed it. */
    @KeySetter(key = "PhotoAspectRatio")
    public void setPhotoAspectRatio(SettingsDefinitions.PhotoAspectRatio ratio, ResultCallback callback) {
        DataCameraGetImageSize.RatioType type = DataCameraGetImageSize.RatioType.find(ratio.value());
        // A ratio that maps to OTHER fails as COMMON_PARAM_ILLEGAL.
        if (type == DataCameraGetImageSize.RatioType.OTHER) {
            callback.onFails(DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        DataCameraSetImageSize.getInstance().loadPushShotParams().setRatioType(type).start(reply(callback, null));
    }

    /** The seconds the camera shows a photo just taken; 0 turns the quick view off. */
    @KeySetter(key = "PhotoQuickViewDuration")
    public void setPhotoQuickViewDuration(int seconds, ResultCallback callback) {
        DataCameraSetQuickPlayBack quickView = DataCameraSetQuickPlayBack.getInstance();
        // Sent as one byte: 0..127 go as is, larger values wrap (200 becomes -56). Any value of 0
        // or less turns the view off.
        quickView.setValue((byte) seconds);
        quickView.setEnabled(seconds > 0);
        quickView.start(reply(callback, null));
    }

    /**
     * These send the value under the camera's own setting name, which can differ from the key's,
     * e.g. AntiFlicker, Standard, VideoStoreFormat.
     */
    @KeySetter(key = "Saturation")
    public void setSaturation(int saturation, ResultCallback callback) {
        setting("Saturation", saturation, callback);
    }

    @KeySetter(key = "Sharpness")
    public void setSharpness(int sharpness, ResultCallback callback) {
        setting("Sharpe", sharpness, callback);
    }

    @KeySetter(key = "Contrast")
    public void setContrast(int contrast, ResultCallback callback) {
        setting("Contrast", contrast, callback);
    }

    @KeySetter(key = "DigitalFilter")
    public void setDigitalFilter(SettingsDefinitions.DigitalFilter filter, ResultCallback callback) {
        setting("DigitalFilter", filter.value(), callback);
    }

    @KeySetter(key = "AntiFlickerFrequency")
    public void setAntiFlickerFrequency(SettingsDefinitions.AntiFlickerFrequency frequency, ResultCallback callback) {
        setting("AntiFlicker", frequency.value(), callback);
    }

    @KeySetter(key = "VideoStandard")
    public void setVideoStandard(SettingsDefinitions.VideoStandard standard, ResultCallback callback) {
        setting("Standard", standard.value(), callback);
    }

    @KeySetter(key = "VideoFileFormat")
    public void setVideoFileFormat(SettingsDefinitions.VideoFileFormat format, ResultCallback callback) {
        setting("VideoStoreFormat", format.value(), callback);
    }

    @KeySetter(key = "VideoCaptionEnabled")
    public void setVideoCaptionEnabled(boolean enabled, ResultCallback callback) {
        DataCameraSetVideoCaption.getInstance().setEnabled(enabled).start(reply(callback, null));
    }

    @KeySetter(key = "FileIndexMode")
    public void setFileIndexMode(SettingsDefinitions.FileIndexMode mode, ResultCallback callback) {
        setting("FileIndexMode", mode.value(), callback);
    }
}
