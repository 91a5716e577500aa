/*
 * Implements the camera component on two paths: status pushes become typed state callbacks, and
 * settings, getters and actions go through a shared key-value cache. EventBus hands each push
 * object to one of the onEventBackgroundThread overloads. These fold its fields into a reused
 * builder or a new value object and pass the result to the registered listener through
 * DjiCallbackDispatcher. Registering most listeners stores them and replays the current push
 * instance, so the listener gets state at once. Most other methods build a cache key naming the
 * "Camera" component and a property, then forward the cache's data or error to the caller.
 */
package dji.sdk.camera;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dji.common.camera.CameraSSDVideoLicense;
import dji.common.camera.CameraUtils;
import dji.common.camera.ExposureSettings;
import dji.common.camera.FocusAssistantSettings;
import dji.common.camera.FocusState;
import dji.common.camera.PhotoTimeLapseSettings;
import dji.common.camera.ResolutionAndFrameRate;
import dji.common.camera.SDCardState;
import dji.common.camera.SSDCapacity;
import dji.common.camera.SSDOperationState;
import dji.common.camera.SSDState;
import dji.common.camera.SettingsDefinitions;
import dji.common.camera.SettingsDefinitions.Aperture;
import dji.common.camera.SettingsDefinitions.CustomSettingsProfile;
import dji.common.camera.SettingsDefinitions.DigitalFilter;
import dji.common.camera.SettingsDefinitions.FileIndexMode;
import dji.common.camera.SettingsDefinitions.FocusMode;
import dji.common.camera.SettingsDefinitions.MeteringMode;
import dji.common.camera.SettingsDefinitions.OpticalZoomSpec;
import dji.common.camera.SettingsDefinitions.Orientation;
import dji.common.camera.SettingsDefinitions.PhotoAEBCount;
import dji.common.camera.SettingsDefinitions.PhotoTimeIntervalSettings;
import dji.common.camera.SettingsDefinitions.ShootPhotoMode;
import dji.common.camera.SettingsDefinitions.ThermalCustomExternalSceneSettingsProfile;
import dji.common.camera.SettingsDefinitions.ThermalDigitalZoomFactor;
import dji.common.camera.SettingsDefinitions.ThermalFFCMode;
import dji.common.camera.SettingsDefinitions.ThermalGainMode;
import dji.common.camera.SettingsDefinitions.ThermalIsothermUnit;
import dji.common.camera.SettingsDefinitions.ThermalProfile;
import dji.common.camera.SettingsDefinitions.VideoFileCompressionStandard;
import dji.common.camera.SettingsDefinitions.ZoomDirection;
import dji.common.camera.SettingsDefinitions.ZoomSpeed;
import dji.common.camera.SystemState;
import dji.common.camera.ThermalAreaTemperatureAggregations;
import dji.common.camera.ThermalExternalSceneSettings;
import dji.common.camera.ThermalMeasurementMode;
import dji.common.camera.WhiteBalance;
import dji.sdk.base.DJICameraError;
import dji.common.error.DJIError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWithTwoParam;
import dji.common.util.DJICameraEnumMappingUtil;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.sdk.util.ConnectivityUtil;
import dji.log.DJILogHelper;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushRawParams;
import dji.midware.data.model.P3.DataCameraGetPushRecordingName;
import dji.midware.data.model.P3.DataCameraGetPushShotInfo;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraGetPushTauParam;
import dji.midware.data.model.P3.DataCameraGetStateInfo;
import dji.midware.data.model.P3.CameraPhoto;
import dji.midware.data.model.P3.CameraThermal;
import dji.midware.data.model.P3.DataCameraSetExposureMode;
import dji.sdksharedlib.DJISDKCache;
import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.listener.DJIActionCallback;
import dji.sdksharedlib.listener.DJIGetCallback;
import dji.sdksharedlib.listener.DJISetCallback;
import dji.sdksharedlib.store.DJISDKCacheParamValue;
import de.greenrobot.event.EventBus;

public class BaseCamera extends Camera {

    /**
     * Log tag for this class; only the debug lines in the recording-name handler use it.
     */
    private static final String TAG = BaseCamera.class.getName();

    //region Fields
    protected static final String COMPONENT = "Camera";

    /**
     * COMPONENT and this index together identify the camera in nearly every cache key below.
     * isTapZoomSupported and isMediaDownModeMapValue2 spell out the same "Camera" and 0 as
     * literals, so they address the same entries as the keys built from these constants.
     */
    protected static final int COMPONENT_INDEX = 0;
    //endregion

    private DJISDKCache cache = null;

    /**
     * Converts protocol integers for video resolution and frame rate into SettingsDefinitions
     * enums; only the raw-parameters handler uses it to fill the SSD state.
     */
    private DJICameraEnumMappingUtil mappingUtil = new DJICameraEnumMappingUtil();

    /**
     * Builders are kept across pushes rather than rebuilt, so any property a handler does not set
     * on a given push keeps its earlier value. The system-state builder relies on this to merge
     * the raw-photo flag from shot-parameter pushes with the fields from state-info pushes.
     * destroy sets the builders to null, and the SD card and system handlers test for that before
     * using them.
     */
    private SDCardState.Builder sdCardStateBuilder = new SDCardState.Builder();
    private SystemState.Builder systemStateBuilder = new SystemState.Builder();
    /**
     * Listener slots. Each is filled by its setter and read by the matching push handler, and a
     * null slot makes that handler skip the work for its kind of state.
     */
    private SDCardState.Callback cameraUpdatedSDCardStateCallback = null;
    private SystemState.Callback cameraUpdatedSystemStateCallback = null;
    private MediaFile.Callback generatedNewMediaFileCallback = null;
    private ExposureSettings.Callback cameraUpdatedRealValueForParametersCallback = null;
    /**
     * Cleared when a caller passes null, and checked again inside the posted runnable, because it
     * can change between starting a preview download and the bitmap arriving.
     */
    @Nullable
    private Camera.TimeLapsePreviewCallback generatedTimeLapsePreviewCallback = null;

    /**
     * Protected, so subclasses share this builder with this class. The shot-info handler fills it,
     * and both that handler and setFocusStateCallback call build on it inside posted runnables,
     * not at push time.
     */
    protected FocusState.Builder focusStateBuilder = new FocusState.Builder();
    @Nullable
    protected FocusState.Callback cameraUpdatedLensStateCallback = null;

    /**
     * Protected for the same sharing as the focus builder. The raw-parameters handler fills it and
     * the SSD runnables build from it when they run.
     */
    protected SSDState.Builder SSDStateBuilder = new SSDState.Builder();
    @Nullable
    protected SSDState.Callback cameraUpdatedSSDStateCallback = null;

    /**
     * Last spot temperature taken from a Tau push. The posted runnable reads this field when it
     * runs, so if a newer push arrives first, the listener receives the newer value.
     */
    private float centerTemperature;
    private Camera.TemperatureDataCallback thermalCameraUpdateCenterTemperatureCallback = null;

    /**
     * Area and external-scene listeners for the Tau handler. Both are used only when the cache
     * reports overall temperature meter support.
     */
    private ThermalAreaTemperatureAggregations.Callback areaTemperatureAggregationsUpdatedCallback = null;
    private ThermalExternalSceneSettings.Callback externalSceneSettingsUpdatedCallback = null;

    /**
     * Camera model from the most recent state-info push. It starts as OTHER until the first push
     * arrives, so until then isOrangeFC550 returns false and cantShutterAdjust applies the
     * non-FC550 rule.
     */
    protected DataCameraGetPushStateInfo.CameraType cameraType = DataCameraGetPushStateInfo.CameraType.OTHER;

    /**
     * Index of the last media file for which a time-lapse preview fetch was started; a later push
     * with the same index is skipped. Because it starts at 0, a first qualifying file whose index
     * is 0 is treated as already fetched.
     */
    private int timelapseFpvIndex = 0;

    //region Constructor

    public BaseCamera() {
        // The cache is assigned before registering with EventBus because several push handlers
        // consult it through the feature checks, such as isSSDSupported and isThermalCamera.
        cache = DJISDKCache.getInstance();
        // Registering makes EventBus call the onEventBackgroundThread overloads below, chosen by
        // parameter type, on a background thread. The handlers therefore hand results to listeners
        // through DjiCallbackDispatcher.post rather than calling them on that thread. The listener
        // setters call the same handlers directly on the caller's thread.
        EventBus.getDefault().register(this);
        // capabilities is inherited from Camera rather than declared here; destroy releases it
        // again.
        capabilities = new Capabilities();
    }

    /**
     * Tears down so that new work stops first. Unregistering from EventBus ends push delivery.
     * Then the listener slots and builders are set to null, and finally the playback controller,
     * media manager and capabilities owned by this instance are destroyed.
     */
    @Override
    protected void destroy() {
        EventBus.getDefault().unregister(this);
        cameraUpdatedSDCardStateCallback = null;
        cameraUpdatedSystemStateCallback = null;
        generatedTimeLapsePreviewCallback = null;
        cameraUpdatedRealValueForParametersCallback = null;
        generatedTimeLapsePreviewCallback = null;
        cameraUpdatedLensStateCallback = null;
        cameraUpdatedSSDStateCallback = null;
        thermalCameraUpdateCenterTemperatureCallback = null;

        // With these builders null, the SD card, system and SSD handlers skip their work even if
        // they are invoked again, since each tests its builder before use.
        sdCardStateBuilder = null;
        systemStateBuilder = null;
        focusStateBuilder = null;
        SSDStateBuilder = null;
        // playback and mediaManager exist only if getPlaybackManager or getMediaManager created
        // them, hence the null checks before destroying them.
        if (playback != null) {
            playback.destroy();
        }
        cache = null;
        if (mediaManager != null) {
            mediaManager.destroy();
        }
        if (capabilities != null) {
            capabilities.destroy();
        }
    }
    //endregion

    //region EventBus
    public void onEventBackgroundThread(DataCameraGetPushStateInfo event) {
        DataCameraGetPushStateInfo info = event;

        // The model from each push is kept in cameraType, which isOrangeFC550 and
        // cantShutterAdjust read for model-specific rules.
        DataCameraGetPushStateInfo.CameraType camType = info.getCameraType();
        if (camType != cameraType) {
            cameraType = camType;
        }

        //SDCard State Event
        if (null != cameraUpdatedSDCardStateCallback && null != sdCardStateBuilder) {

            // Every SD card flag except insertion is derived from the single SD card state enum.
            // Illegal sets both hasError and isInvalidFormat. Example: a Full card yields isFull
            // true, hasError false, isFormatted true and isVerified true, with the other equality
            // flags false.
            boolean isInitializing = info.getSDCardState() == DataCameraGetStateInfo.SDCardState.Initialzing;
            boolean hasError = info.getSDCardState() == DataCameraGetStateInfo.SDCardState.Invalid || info.getSDCardState() == DataCameraGetStateInfo.SDCardState.Illegal || info.getSDCardState() == DataCameraGetStateInfo.SDCardState.Unknow;
            boolean isReadOnly = info.getSDCardState() == DataCameraGetStateInfo.SDCardState.WriteProtection;
            boolean isInvalidFormat = info.getSDCardState() == DataCameraGetStateInfo.SDCardState.Illegal;
            // These two tests are inverted: isFormatted is true for every state except Unformat,
            // and isVerified for every state except Invalid. So an Initialzing or Unknow card
            // still reports both as true.
            boolean isFormatted = info.getSDCardState() != DataCameraGetStateInfo.SDCardState.Unformat;
            boolean isFormatting = info.getSDCardState() == DataCameraGetStateInfo.SDCardState.Formating;
            boolean isFull = info.getSDCardState() == DataCameraGetStateInfo.SDCardState.Full;
            boolean isVerified = info.getSDCardState() != DataCameraGetStateInfo.SDCardState.Invalid;
            // Insertion comes from its own push field, not from the state enum, so a card can
            // report inserted while the enum shows an error.
            boolean isInserted = info.getSDCardInsertState();

            // Sizes, remaining shots and remaining time are passed on exactly as the push reports
            // them; no unit conversion happens here.
            int totalSpace = info.getSDCardTotalSize();
            int remainingSpace = info.getSDCardFreeSize();

            long availableCaptureCount = info.getRemainedShots();
            int availableRecordingTime = info.getRemainedTime();

            // All SD card fields are set on every push, so no stale value from an earlier push
            // survives in this builder.
            sdCardStateBuilder.isInitializing(isInitializing).hasError(hasError).isReadOnly(isReadOnly).isInvalidFormat(isInvalidFormat)
                    .isFormatted(isFormatted).isFormatting(isFormatting).isFull(isFull).isVerified(isVerified).isInserted(isInserted)
                    .totalSpace(totalSpace).remainingSpace(remainingSpace).availableCaptureCount(availableCaptureCount)
                    .availableRecordingTime(availableRecordingTime);

            // The listener and a freshly built state are copied into finals before posting. The
            // runnable then delivers this push's snapshot even if the listener slot is replaced or
            // the builder changes before it runs.
            final SDCardState.Callback callback = cameraUpdatedSDCardStateCallback;
            final SDCardState state = sdCardStateBuilder.build();
            DjiCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUpdate(state);
                }
            });
        }

        //System State Event
        if (null != cameraUpdatedSystemStateCallback && null != systemStateBuilder) {

            boolean timePhotoing = info.getIsTimePhotoing();
            boolean shootingBurstCount = info.getPhotoState() == DataCameraGetStateInfo.PhotoState.Multiple;
            boolean shootingSingle = info.getPhotoState() == DataCameraGetStateInfo.PhotoState.Single;
            // Both STARTING and START count as recording, so the flag turns on as soon as a
            // recording begins to start.
            boolean recording = (info.getRecordState() == DataCameraGetPushStateInfo.RecordType.STARTING) || (info.getRecordState() == DataCameraGetPushStateInfo.RecordType.START);
            boolean overHeating = info.getHotState();
            boolean hasError = info.getSensorState();
            int currentVideoRecordingTimeInSeconds = info.getVideoRecordTime();
            boolean currentPhotoState = info.getIsStoring();
            // The RawBurst photo state drives isShootingRAWBurstPhoto. It is separate from the
            // raw-photo flag that the shot-parameters handler sets.
            boolean isProcessingRAWPhoto = info.getPhotoState() == DataCameraGetStateInfo.PhotoState.RawBurst;

            // Not every system field is set here. isShootingRawPhoto comes from the
            // shot-parameters handler, so its last value stays in the builder and goes out with
            // this update.
            systemStateBuilder.isShootingRAWBurstPhoto(isProcessingRAWPhoto).isShootingIntervalPhoto(timePhotoing)
                    .isShootingBurstPhoto(shootingBurstCount).isShootingSinglePhoto(shootingSingle).isRecording(recording).isOverHeating(overHeating)
                    .hasError(hasError).currentVideoRecordingTimeInSeconds(currentVideoRecordingTimeInSeconds);

            // Remaps the raw protocol mode before CameraMode.find. 6 becomes 2, 7 becomes 4 and 8
            // becomes 5. 2 becomes 4 only when the cache flag isMediaDownModeMapValue2 is true;
            // any other value passes through unchanged. Example: a push with mode 7 yields
            // CameraMode.find(4); mode 2 without the flag yields CameraMode.find(2).
            int mode = info.getMode().value();
            switch (mode) {
                case 2:
                    // This flag is read from the cache on every state push with mode 2. Missing
                    // data counts as false, so 2 stays 2.
                    if (isMediaDownModeMapValue2()) {
                        mode = 4;
                    }
                    break;
                case 6:
                    mode = 2;
                    break;
                case 7:
                    mode = 4;
                    break;
                case 8:
                    mode = 5;
                    break;
                default:
                    break;
            }
            // Mode and photo-storing are set after the remap, so the builder never holds the
            // unmapped mode.
            systemStateBuilder.mode(SettingsDefinitions.CameraMode.find(mode)).isPhotoStoring(currentPhotoState);

            // As in the SD card block, the state is built now and captured with the listener, so
            // later pushes cannot alter what this runnable delivers.
            final SystemState.Callback callback = cameraUpdatedSystemStateCallback;
            final SystemState state = systemStateBuilder.build();
            DjiCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUpdate(state);
                }
            });
        }
    }

    /**
     * Stores the listener, null included. For a non-null listener it replays the latest state-info
     * push at once on the caller's thread, so the listener gets an update without waiting for the
     * next push. Passing null stops further SD card updates.
     */
    @Override
    public void setSDCardStateCallBack(SDCardState.Callback callback) {
        cameraUpdatedSDCardStateCallback = callback;
        if (null != callback) {
            onEventBackgroundThread(DataCameraGetPushStateInfo.getInstance());
        }
    }

    /**
     * Same storing and replay as the SD card setter. Both read the same push, so this replay also
     * posts an SD card update if that listener is set.
     */
    @Override
    public void setSystemStateCallback(SystemState.Callback callback) {
        this.cameraUpdatedSystemStateCallback = callback;
        if (null != callback) {
            onEventBackgroundThread(DataCameraGetPushStateInfo.getInstance());
        }
    }

    /**
     * Unlike the state setters, a null argument is ignored here and leaves any earlier listener in
     * place. A non-null listener is stored and fed the latest shot-parameters push, which also
     * posts a system-state update if that listener is set.
     */
    @Override
    public void setExposureSettingsCallback(ExposureSettings.Callback callback) {
        if (null != callback) {
            this.cameraUpdatedRealValueForParametersCallback = callback;
            onEventBackgroundThread(DataCameraGetPushShotParams.getInstance());
        }
    }

    /**
     * Only stores the listener, and null clears it. There is no replay, since previews are
     * produced only when recording-name pushes arrive.
     */
    @Override
    public void setTimeLapsePreviewCallback(TimeLapsePreviewCallback callback) {
        generatedTimeLapsePreviewCallback = callback;
    }

    /**
     * Handles shot-parameter pushes in two independent parts: the raw-photo flag merged into the
     * system state, and the live exposure values for the exposure listener.
     */
    public void onEventBackgroundThread(DataCameraGetPushShotParams event) {

        // System State Event: Raw Photo
        boolean shootingRawPhoto = event.getImageFormat() != 1;
        // Any image format other than 1 counts as raw. The flag is merged into the shared system
        // builder, so this state also carries whatever the last state-info push set there.
        if (null != cameraUpdatedSystemStateCallback && null != systemStateBuilder) {
            systemStateBuilder.isShootingRawPhoto(shootingRawPhoto);
            final SystemState.Callback callback = cameraUpdatedSystemStateCallback;
            final SystemState state = systemStateBuilder.build();
            DjiCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUpdate(state);
                }
            });
        }

        // Each reported value is converted to its SettingsDefinitions enum through CameraUtils.
        // The shutter speed takes three inputs: the reciprocal flag, the integer part and the
        // decimal part.
        if (null != cameraUpdatedRealValueForParametersCallback) {
            SettingsDefinitions.ISO iso = CameraUtils.getRealCameraISO(event.getRelISO());
            SettingsDefinitions.ExposureCompensation expo = CameraUtils.getRealCameraExposureCompensation((event.getRelExposureCompensation()));
            SettingsDefinitions.Aperture aperture = CameraUtils.getRealCameraAperture(event.getRealApertureSize());
            SettingsDefinitions.ShutterSpeed shutterSpeed = CameraUtils.getRealShutterSpeed(event.isRelReciprocal(), event.getRelShutter(), event.getRelShutterSpeedDecimal());
            // A new ExposureSettings is created for each push, so no builder state is shared with
            // other handlers.
            final ExposureSettings exposureSettings = new ExposureSettings(aperture, shutterSpeed, iso, expo);
            // This runnable reads the listener field when it runs instead of a copy captured now.
            DjiCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    cameraUpdatedRealValueForParametersCallback.onUpdate(exposureSettings);
                }
            });
        }
    }

    /**
     * Turns recording-name pushes into two notifications: a new-media-file event and, during
     * interval shooting, a time-lapse preview bitmap fetched through the media manager. Apart from
     * the file fields, the conditions read the shared state-info and shot-parameter instances, not
     * the event.
     */
    public void onEventBackgroundThread(DataCameraGetPushRecordingName event) {
        DataCameraGetPushRecordingName file = event;

        // Debug logging of the received file fields; it has no effect on the logic below.
        DJILogHelper.d(TAG, "DataCameraGetPushRecordingName media type: " + file.getFileType());

        DJILogHelper.d(TAG, "DataCameraGetPushRecordingName index: " + file.getIndex());

        DJILogHelper.d(TAG, "DataCameraGetPushRecordingName length: " + file.getSize());

        DJILogHelper.d(TAG, "DataCameraGetPushRecordingName time: " + file.getTime());

        DJILogHelper.d(TAG, "DataCameraGetPushRecordingName getTimeParamsType: " + DataCameraGetPushShotParams.getInstance().getTimeParamsType());

        // New-file gate: the listener must be set and one of three conditions must hold. Either
        // the state version is below 4, or interval shooting is on and the time parameter type is
        // not 2, or interval shooting is off. Only interval shooting with type 2 on version 4 or
        // later suppresses the event. Example: version 5, interval shooting, type 2 gives no
        // event; type 1 gives one.
        if (null != generatedNewMediaFileCallback && (DataCameraGetPushStateInfo.getInstance().getVerstion() < 4 || ((DataCameraGetPushShotParams.getInstance().getTimeParamsType() != 2) && DataCameraGetPushStateInfo.getInstance().getIsTimePhotoing()) || (!DataCameraGetPushStateInfo.getInstance().getIsTimePhotoing()))) {
            // id, size, media type and raw time come straight from the push, and timeCreated is
            // MediaFile.parseTime of that same time value.
            final MediaFile newMediaFile = new MediaFile.Builder().fileSize(file.getSize())
                    .id(file.getIndex()).mediaType(MediaFile.MediaType.find(file.getFileType()))
                    .timeCreatedOrg(file.getTime()).timeCreated(MediaFile.parseTime(file.getTime()))
                    .build();

            // The file is built before posting, so the runnable delivers exactly this push's data.
            DjiCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    generatedNewMediaFileCallback.onNewFile(newMediaFile);
                }
            });
        }

        // Preview gate: the listener is set, interval shooting is on, the file type is 0, the
        // cache reports time-lapse support, and the state version is 4 or later. This overlaps the
        // new-file case when the time parameter type is not 2, so one push can produce both
        // events.
        if (null != generatedTimeLapsePreviewCallback
                && DataCameraGetPushStateInfo.getInstance().getIsTimePhotoing()
                && (file.getFileType() == 0) && isTimeLapseSupported()
                && DataCameraGetPushStateInfo.getInstance().getVerstion() >= 4) {
            // The preview fetch receives this descriptor, which sets subIndex 0 in addition to the
            // fields used for the new-file event.
            MediaFile mediaFile1 = new MediaFile.Builder().id(file.getIndex()).timeCreatedOrg(file.getTime())
                    .timeCreated(MediaFile.parseTime(file.getTime())).subIndex(0).fileSize(file.getSize())
                    .mediaType(MediaFile.MediaType.find(file.getFileType())).build();
            // Skips a file index already handled. The index is recorded before the fetch starts,
            // so a fetch that fails is not retried for the same index.
            if (file.getIndex() == timelapseFpvIndex) {
                return;
            }
            timelapseFpvIndex = file.getIndex();
            // Synchronized on this instance, so two pushes handled at once cannot both run
            // getMediaManager's lazy creation or issue fetch requests at the same moment.
            synchronized (this) {
                final MediaManager manager = getMediaManager();
                // getMediaManager returns null when the cache holds no media download value, or
                // when support is false and no manager was ever created. The preview is then
                // dropped with no callback.
                if (null == manager) {
                    return;
                }
                // Only onSuccess acts. Start, rate, progress and failure are ignored, so a failed
                // preview produces no callback to the listener.
                manager.fetchTimelapsePreviewImage(mediaFile1, new MediaManager.DownloadListener<Bitmap>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onRateUpdate(long totalSize, long currentSize, long limitSpeed) {
                    }

                    @Override
                    public void onProgress(long total, long current) {
                    }

                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        DjiCallbackDispatcher.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the runnable because
                                // setTimeLapsePreviewCallback(null) or destroy may clear the
                                // listener while the download is still running.
                                if(null != generatedTimeLapsePreviewCallback){
                                    generatedTimeLapsePreviewCallback.onGenerate(bitmap);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(DJIError error) {
                    }
                });
            }
        }
    }

    /**
     * Null is ignored, so this setter cannot remove an earlier listener. There is no replay
     * because file events come only from new recording-name pushes.
     */
    @Override
    public void setMediaFileCallback(MediaFile.Callback callback) {
        if (null != callback) {
            generatedNewMediaFileCallback = callback;
        }
    }


    /**
     * Builds the focus state from shot-info pushes and posts it only when a focus listener is set.
     */
    public void onEventBackgroundThread(DataCameraGetPushShotInfo event) {
        DataCameraGetPushShotInfo shotInfo = event;
        // Guards the direct call from setFocusStateCallback, which passes the shared instance.
        if (null == shotInfo) {
            return;
        }

        // The camera model here is read from the shared state-info instance, not from the
        // cameraType field.
        DataCameraGetPushStateInfo.CameraType type = DataCameraGetPushStateInfo.getInstance().getCameraType();
        //Focus State Event
        if (null != cameraUpdatedLensStateCallback) {

            // Lens mount and AF switch default to true and are read from the push only on FC550,
            // FC550Raw and FC6520. Every other model reports a mounted lens with the AF switch on.
            boolean lensConnected = true;
            if (type == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550 || type == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550Raw || type == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC6520) {
                lensConnected = shotInfo.isShotConnected();
            }

            boolean isAFSwitchOn = true;
            if (type == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550 || type == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550Raw || type == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC6520) {
                // On those three models the AF switch is on only when the shot focus mode is Auto.
                isAFSwitchOn = (shotInfo.getShotFocusMode() == DataCameraGetPushShotInfo.ShotFocusMode.Auto);
            }

            // The focus assistant counts as working only when the MF focus status equals 1; any
            // other value, 0 included, leaves it false.
            boolean isAssistantWorking = false;
            if (1 == shotInfo.getMFFocusStatus()) {
                isAssistantWorking = true;
            }

            boolean enableAF = shotInfo.isDigitalFocusAEnable();
            boolean enableMF = shotInfo.isDigitalFocusMEnable();

            // The status comes from the focus status field, while the focus mode comes from the
            // value of the fuselage focus mode enum.
            SettingsDefinitions.FocusStatus focusStatus = SettingsDefinitions.FocusStatus.find(shotInfo.getFocusStatus());
            SettingsDefinitions.FocusMode status = SettingsDefinitions.FocusMode.find(shotInfo.getFuselageFocusMode().value());

            focusStateBuilder.isLensMounted(lensConnected).isAFSwitchOn(isAFSwitchOn).focusStatus(focusStatus)
                    .focusMode(status).isFocusAssistantWorking(isAssistantWorking)
                    .isFocusAssistantEnabledForAF(enableAF).isFocusAssistantEnabledForMF(enableMF);

            // Unlike the SD card path, the state is built inside the runnable, so it reflects the
            // builder at delivery time. A later shot-info push handled before this runs changes
            // what is delivered.
            DjiCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    cameraUpdatedLensStateCallback.onUpdate(focusStateBuilder.build());
                }
            });
        }

    }

    /**
     * Stores the listener, and null clears it. For a non-null listener it replays the latest
     * shot-info push and then posts one more update built from the same builder, so a new listener
     * normally receives two updates in a row.
     */
    @Override
    public void setFocusStateCallback(FocusState.Callback callback) {

        cameraUpdatedLensStateCallback = callback;
        if (null != callback) {
            onEventBackgroundThread(DataCameraGetPushShotInfo.getInstance());

            DjiCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    cameraUpdatedLensStateCallback.onUpdate(focusStateBuilder.build());
                }
            });
        }
    }

    /**
     * Builds the SSD state from raw-parameter pushes. Cameras without SSD support, according to
     * the cache, skip the push entirely.
     */
    public void onEventBackgroundThread(DataCameraGetPushRawParams event) {
        if (!isSSDSupported()) {
            return;
        }

        DataCameraGetPushRawParams params = event;
        if (null != cameraUpdatedSSDStateCallback && null != SSDStateBuilder) {

            // A disconnected disk overrides the reported status with NOT_FOUND, so the listener
            // never sees another status while the disk is absent. isConnected itself is still
            // passed on.
            SSDOperationState SSDState = SSDOperationState.find(params.getDiskStatusValue());
            boolean isConnected = params.isDiskConnected();
            if (!isConnected) {
                SSDState = SSDOperationState.NOT_FOUND;
            }
            // Capacity goes through SSDCapacity.find. Remaining minutes and megabytes are taken
            // exactly as the push reports them.
            SSDCapacity capacity = SSDCapacity.find(params.getDiskCapacity());

            int availableRecordingInMinutes = params.getDiskAvailableTime();

            long availableCapacityMB = params.getAvailableCapacity();

            int videoRes = params.getResolution();
            int videoFrequency = params.getFps();

            // Resolution and frame rate arrive as protocol integers and are mapped through
            // mappingUtil; the int casts do not change their values.
            SettingsDefinitions.VideoResolution videoResolution = mappingUtil.mapProtocolToResolution((int) (videoRes));

            SettingsDefinitions.VideoFrameRate videoFrameRate = mappingUtil.mapProtocolToFrameRate((int) (videoFrequency));

            int burstPhotoShootCount = params.getCurrentRawBurstCount();

            // Every SSD field is set on each push, so the builder holds only this push's values
            // when the runnable builds it, unless a newer push gets there first.
            SSDStateBuilder.ssdState(SSDState).isConnected(isConnected).capacity(capacity)
                    .remainingTime(availableRecordingInMinutes).remainingSpaceInMB(availableCapacityMB).videoResolution(videoResolution).videoFrameRate(videoFrameRate)
                    .burstPhotoShootCount(burstPhotoShootCount);

            // As with focus, the state is built when the runnable runs rather than when the push
            // arrives.
            DjiCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    cameraUpdatedSSDStateCallback.onUpdate(SSDStateBuilder.build());
                }
            });
        }
    }

    /**
     * On cameras without SSD support the listener is not stored at all. A null listener is ignored
     * and leaves any earlier one in place. A non-null one gets the replayed push plus one more
     * posted update, as in setFocusStateCallback.
     */
    @Override
    public void setSSDStateCallback(SSDState.Callback callback) {

        if (!isSSDSupported()) {
            return;
        }

        if (null != callback) {
            cameraUpdatedSSDStateCallback = callback;
            onEventBackgroundThread(DataCameraGetPushRawParams.getInstance());

            DjiCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    cameraUpdatedSSDStateCallback.onUpdate(SSDStateBuilder.build());
                }
            });
        }
    }


    /**
     * Handles Tau pushes from thermal cameras: spot temperature, area aggregations and external
     * scene settings, each sent only to its own listener. Non-thermal cameras, according to the
     * cache, skip the push.
     */
    public void onEventBackgroundThread(DataCameraGetPushTauParam event) {
        if (!isThermalCamera()) {
            return;
        }

        // The measurement type is read from the shared Tau instance, while the temperatures come
        // from the event. When the setters replay, both are the same object.
        final DataCameraGetPushTauParam params = DataCameraGetPushTauParam.getInstance();

        // The center temperature listener fires only in SPOT measurement. The value is stored in
        // centerTemperature before the runnable is posted.
        if (null != thermalCameraUpdateCenterTemperatureCallback && params.getThermometricType() == CameraThermal.ThermometricType.SPOT) {
            centerTemperature = event.getThermometricTemp();

            DjiCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    thermalCameraUpdateCenterTemperatureCallback.onUpdate(centerTemperature);
                }
            });
        }

        // Area and scene data require overall temperature meter support; without it only the spot
        // path above can report.
        if (isOverallTemperatureMeterSupported()) {
            // Area aggregations are sent only in AREA measurement, so a listener set in SPOT mode
            // waits until the measurement type changes.
            if (null != areaTemperatureAggregationsUpdatedCallback && params.getThermometricType() == CameraThermal.ThermometricType.AREA) {
                float average = event.getAreaThermometricAverage();
                float minimumTemperature = event.getAreaThermometricMin();
                int minimumTemperatureAtX = event.getAreaThermometricMinX();
                int minimumTemperatureAtY = event.getAreaThermometricMinY();
                float maximumTemperature = event.getAreaThermometricMax();
                int maximumTemperatureAtX = event.getAreaThermometricMaxX();
                int maximumTemperatureAtY = event.getAreaThermometricMaxY();

                // The minimum and maximum each carry their position as a Point built from the X
                // and Y fields of the push.
                final Point minPoint = new Point(minimumTemperatureAtX, minimumTemperatureAtY);
                final Point maxPoint = new Point(maximumTemperatureAtX, maximumTemperatureAtY);
                final ThermalAreaTemperatureAggregations areaTemperatureInfo
                        = new ThermalAreaTemperatureAggregations(average, minimumTemperature, minPoint, maximumTemperature, maxPoint);
                DjiCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        areaTemperatureAggregationsUpdatedCallback.onUpdate(areaTemperatureInfo);
                    }
                });
            }

            // External scene settings do not depend on the measurement type. With a listener set,
            // they are rebuilt and posted on every Tau push that passes the support check.
            if (null != externalSceneSettingsUpdatedCallback) {
                // Each scene value is divided by 100 and narrowed to short, which drops any
                // fraction; for example, a raw 2550 becomes 25.
                final short atmosphere = (short) (event.getAtmosphereTemperature() / 100);
                final short atmosphereTransm = (short) (event.getAtmosphereTransmission() / 100);
                final short backgroundTemp = (short) (event.getBackgroundTemperature() / 100);
                final short emissivity = (short) (event.getTargetEmissivity() / 100);
                final short windowTrasm = (short) (event.getWindowReflection() / 100);
                final short windowReflTemp = (short) (event.getWindowReflectedTemperature() / 100);
                final short windowTemp = (short) (event.getWindowTemperature() / 100);
                final short windowTransm = (short) (event.getWindowTransmission() / 100);

                // Argument order follows the ThermalExternalSceneSettings constructor, so
                // reordering the locals above changes which field each value lands in.
                final ThermalExternalSceneSettings externalParams = new ThermalExternalSceneSettings(atmosphere, atmosphereTransm,
                        backgroundTemp, emissivity, windowTrasm, windowReflTemp, windowTemp, windowTransm);
                DjiCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        externalSceneSettingsUpdatedCallback.onUpdate(externalParams);

                    }
                });
            }
        }
    }

    /**
     * Stores the listener, and null clears it. A non-null listener gets a replay of the latest Tau
     * push, which may also post area and scene updates if those listeners are set.
     */
    @Override
    public void setThermalTemperatureCallback(Camera.TemperatureDataCallback callback) {
        thermalCameraUpdateCenterTemperatureCallback = callback;
        if (null != thermalCameraUpdateCenterTemperatureCallback) {
            onEventBackgroundThread(DataCameraGetPushTauParam.getInstance());
        }
    }

    /**
     * Same storing and replay as the temperature setter. The area listener still receives data
     * only in AREA measurement with overall meter support.
     */
    @Override
    public void setThermalAreaTemperatureAggregationsCallback(ThermalAreaTemperatureAggregations.Callback callback) {
        this.areaTemperatureAggregationsUpdatedCallback = callback;
        if (null != this.areaTemperatureAggregationsUpdatedCallback) {
            onEventBackgroundThread(DataCameraGetPushTauParam.getInstance());
        }
    }

    /**
     * Same storing and replay. Scene settings are posted on each replay and push while overall
     * meter support holds.
     */
    @Override
    public void setThermalExternalSceneSettingsCallback(ThermalExternalSceneSettings.Callback callback) {
        this.externalSceneSettingsUpdatedCallback = callback;
        if (null != externalSceneSettingsUpdatedCallback) {
            onEventBackgroundThread(DataCameraGetPushTauParam.getInstance());
        }
    }

    //endregion

    //region Utils

    protected boolean isOrangeFC550() {
        // True only for the FC550 model tracked from state pushes; FC550Raw does not count.
        return cameraType == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550;
    }

    /**
     * Reports whether the current exposure mode from the shot-parameters push locks shutter speed.
     * On FC550, modes P and A lock it; on every other model only P does. Example: mode A gives
     * true on FC550 and false elsewhere.
     */
    protected boolean cantShutterAdjust() {
        DataCameraSetExposureMode.ExposureMode mode = DataCameraGetPushShotParams.getInstance().getExposureMode();
        boolean isLocked = false;
        if (isOrangeFC550()) {
            if (mode == DataCameraSetExposureMode.ExposureMode.P || mode == DataCameraSetExposureMode.ExposureMode.A) {
                isLocked = true;
            }
        } else {
            if (mode == DataCameraSetExposureMode.ExposureMode.P) {
                isLocked = true;
            }
        }

        return isLocked;
    }

    /**
     * Returns its argument unchanged; it is protected, so subclasses can replace it.
     */
    protected int checkColIndex(int maxValue) {
        return maxValue;
    }

    /**
     * Creates the playback controller lazily once the cache reports playback support. If support
     * is missing or false and no controller exists yet, null is returned. Once created, the same
     * controller is returned on later calls whatever the flag says.
     */
    @Override
    public PlaybackController getPlaybackManager() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("isPlaybackSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        // A missing value or null data counts as unsupported, so the boolean cast never sees null.
        boolean playbackSupported = null != value && null != value.getData() && (boolean) value.getData();
        if (playbackSupported && null == playback) {
            playback = new PlaybackController();
        }
        return playback;
    }

    /**
     * Returns null whenever the cache has no value for the media download key, even if a manager
     * was created earlier. Otherwise it creates the manager the first time support is reported and
     * keeps returning it.
     */
    @Override
    public MediaManager getMediaManager() {
        boolean mediaDownloadModeSupported = false;
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("IsMediaDownloadModeSupported").build();
        if (cache.getAvailableValue(key) == null) {
            return null;
        }
        // CameraValues.toBoolean converts the cached data, which is fetched from the cache a
        // second time here.
        mediaDownloadModeSupported = dji.sdksharedlib.extension.CameraValues.toBoolean(cache.getAvailableValue(key).getData());
        if (mediaDownloadModeSupported && null == mediaManager) {
            mediaManager = new MediaManager();
        }
        return mediaManager;
    }

    /**
     * Simple settings go through setCameraValueWithParamKey, which reports success as a null error
     * and failure as the cache's error.
     */
    @Override
    public void setMode(SettingsDefinitions.CameraMode value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "Mode", callback);
    }

    /**
     * getCameraAvailableValueWithParamKey answers from the value already in the cache and fails
     * with PARAMETERS_GET_FAILED when there is none.
     */
    @Override
    public void getMode(DJICompletionCallbackWith<SettingsDefinitions.CameraMode> callback) {
        getCameraAvailableValueWithParamKey("Mode", callback);
    }

    @Override
    public void setFileIndexMode(FileIndexMode value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "FileIndexMode", callback);
    }

    /**
     * Unlike getMode, this uses getCameraValueWithParamKey, which gets its answer from the cache
     * through a callback instead of reading only the value already available.
     */
    @Override
    public void getFileIndexMode(DJICompletionCallbackWith<FileIndexMode> callback) {
        getCameraValueWithParamKey("FileIndexMode", callback);
    }

    @Override
    public void setVideoResolutionAndFrameRate(ResolutionAndFrameRate resolutionAndFrameRate, DJICompletionCallback callback) {
        setCameraValueWithParamKey(resolutionAndFrameRate, "ResolutionFrameRate", callback);
    }

    /**
     * Inline form of the available-value read: a missing value or null data posts
     * PARAMETERS_GET_FAILED, otherwise the data cast to ResolutionAndFrameRate.
     */
    @Override
    public void getVideoResolutionAndFrameRate(DJICompletionCallbackWith<ResolutionAndFrameRate> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ResolutionFrameRate").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (ResolutionAndFrameRate) value.getData());
        }
    }

    @Override
    public void setVideoFileFormat(SettingsDefinitions.VideoFileFormat value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "VideoFileFormat", callback);
    }

    @Override
    public void getVideoFileFormat(@NonNull DJICompletionCallbackWith<SettingsDefinitions.VideoFileFormat> callback) {
        // The callback is marked NonNull here, but the read itself is the same shared
        // available-value path as the other settings.
        getCameraAvailableValueWithParamKey("VideoFileFormat", callback);
    }

    @Override
    public void setVideoStandard(SettingsDefinitions.VideoStandard videoStandard, DJICompletionCallback callback) {
        setCameraValueWithParamKey(videoStandard, "VideoStandard", callback);
    }

    @Override
    public void getVideoStandard(DJICompletionCallbackWith<SettingsDefinitions.VideoStandard> callback) {
        getCameraAvailableValueWithParamKey("VideoStandard", callback);
    }

    @Override
    public void setPhotoAspectRatio(SettingsDefinitions.PhotoAspectRatio value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "PhotoAspectRatio", callback);
    }

    @Override
    public void getPhotoAspectRatio(DJICompletionCallbackWith<SettingsDefinitions.PhotoAspectRatio> callback) {
        getCameraAvailableValueWithParamKey("PhotoAspectRatio", callback);
    }

    @Override
    public void setPhotoFileFormat(SettingsDefinitions.PhotoFileFormat value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "PhotoFileFormat", callback);
    }

    @Override
    public void getPhotoFileFormat(DJICompletionCallbackWith<SettingsDefinitions.PhotoFileFormat> callback) {
        getCameraAvailableValueWithParamKey("PhotoFileFormat", callback);
    }

    @Override
    public void setPhotoBurstCount(SettingsDefinitions.PhotoBurstCount value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "PhotoBurstCount", callback);
    }

    @Override
    public void getPhotoBurstCount(DJICompletionCallbackWith<SettingsDefinitions.PhotoBurstCount> callback) {
        getCameraAvailableValueWithParamKey("PhotoBurstCount", callback);
    }

    @Override
    public void setPhotoTimeIntervalSettings(PhotoTimeIntervalSettings value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "PhotoTimeIntervalSettings", callback);
    }

    /**
     * Interval settings are read synchronously from the available value, so if the cache has not
     * yet stored them this fails at once rather than waiting.
     */
    @Override
    public void getPhotoTimeIntervalSettings(DJICompletionCallbackWith<PhotoTimeIntervalSettings> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("PhotoTimeIntervalSettings").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (PhotoTimeIntervalSettings) value.getData());
        }
    }

    /**
     * The set pattern used by the inline setters builds the indexed key and passes the cache
     * result through: success becomes a null error, and a failure passes its own error.
     */
    @Override
    public void setExposureMode(SettingsDefinitions.ExposureMode exposureMode, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ExposureMode").build();
        cache.setValue(key, exposureMode, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    /**
     * The exposure mode is read only from the available value and cast to
     * SettingsDefinitions.ExposureMode, the type the setter writes.
     */
    @Override
    public void getExposureMode(final DJICompletionCallbackWith<SettingsDefinitions.ExposureMode> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ExposureMode").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (SettingsDefinitions.ExposureMode) value.getData());
        }
    }

    @Override
    public void setISO(SettingsDefinitions.ISO iso, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ISO").build();
        cache.setValue(key, iso, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getISO(final DJICompletionCallbackWith<SettingsDefinitions.ISO> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ISO").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (SettingsDefinitions.ISO) value.getData());
        }
    }

    /**
     * Shutter speed is written as given. cantShutterAdjust exists to report when the exposure mode
     * locks it, but this setter does not consult it.
     */
    @Override
    public void setShutterSpeed(SettingsDefinitions.ShutterSpeed shutterSpeed, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ShutterSpeed").build();
        cache.setValue(key, shutterSpeed, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getShutterSpeed(@NonNull final DJICompletionCallbackWith<SettingsDefinitions.ShutterSpeed> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ShutterSpeed").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (SettingsDefinitions.ShutterSpeed) value.getData());
        }
    }

    @Override
    public void setWhiteBalance(@NonNull WhiteBalance whiteBalance, @Nullable final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("WhiteBalance").build();
        cache.setValue(key, whiteBalance, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    /**
     * The getter returns the WhiteBalance object exactly as it is stored in the cache, cast to the
     * type the setter writes.
     */
    @Override
    public void getWhiteBalance(@NonNull final DJICompletionCallbackWith<WhiteBalance> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("WhiteBalance").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (WhiteBalance) value.getData());
        }
    }

    @Override
    public void setMeteringMode(MeteringMode meteringMode, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("MeteringMode").build();
        cache.setValue(key, meteringMode, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getMeteringMode(final DJICompletionCallbackWith<MeteringMode> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("MeteringMode").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (SettingsDefinitions.MeteringMode) value.getData());
        }
    }

    @Override
    public void setExposureCompensation(SettingsDefinitions.ExposureCompensation exposureCompensation, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ExposureCompensation").build();
        cache.setValue(key, exposureCompensation, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getExposureCompensation(final DJICompletionCallbackWith<SettingsDefinitions.ExposureCompensation> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ExposureCompensation").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (SettingsDefinitions.ExposureCompensation) value.getData());
        }
    }

    /**
     * The anti-flicker frequency uses the same indexed set path as the other exposure settings.
     */
    @Override
    public void setAntiFlickerFrequency(@NonNull SettingsDefinitions.AntiFlickerFrequency antiFlicker, @Nullable final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("AntiFlickerFrequency").build();
        cache.setValue(key, antiFlicker, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getAntiFlickerFrequency(final DJICompletionCallbackWith<SettingsDefinitions.AntiFlickerFrequency> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("AntiFlickerFrequency").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (SettingsDefinitions.AntiFlickerFrequency) value.getData());
        }
    }

    /**
     * Sharpness is written as a boxed Integer; the getter below reads it back from the available
     * cache value through the shared helper.
     */
    @Override
    public void setSharpness(int sharpness, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("Sharpness").build();
        cache.setValue(key, sharpness, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getSharpness(DJICompletionCallbackWith<Integer> callback) {
        getCameraAvailableValueWithParamKey("Sharpness", callback);
    }

    @Override
    public void setContrast(int contrast, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("Contrast").build();
        cache.setValue(key, contrast, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getContrast(DJICompletionCallbackWith<Integer> callback) {
        getCameraAvailableValueWithParamKey("Contrast", callback);
    }

    @Override
    public void setSaturation(int saturation, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("Saturation").build();
        cache.setValue(key, saturation, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getSaturation(DJICompletionCallbackWith<Integer> callback) {
        getCameraAvailableValueWithParamKey("Saturation", callback);
    }

    /**
     * The metering target Point is written through the shared helper, while the getter below asks
     * the cache through a callback.
     */
    @Override
    public void setSpotMeteringTarget(Point meteringTarget, DJICompletionCallback callback) {
        setCameraValueWithParamKey(meteringTarget, "SpotMeteringTarget", callback);
    }

    /**
     * Asynchronous read: on success the cached data is cast to Point and posted, so a null payload
     * reaches the listener as null. Failures are passed on unchanged.
     */
    @Override
    public void getSpotMeteringTarget(final DJICompletionCallbackWith<Point> back) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("SpotMeteringTarget").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheValue) {
                Point value = (Point) cacheValue.getData();
                DjiCallbackDispatcher.post(back, value);
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(back, fail);
            }
        });
    }

    @Override
    public void setDigitalFilter(DigitalFilter value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "DigitalFilter", callback);
    }

    @Override
    public void getDigitalFilter(DJICompletionCallbackWith<DigitalFilter> callback) {
        getCameraAvailableValueWithParamKey("DigitalFilter", callback);
    }

    /**
     * The AE lock and automatic AE unlock flags are separate keys and are written independently.
     */
    @Override
    public void setAELock(boolean value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "AELock", callback);
    }

    @Override
    public void getAELock(DJICompletionCallbackWith<Boolean> callback) {
        getCameraAvailableValueWithParamKey("AELock", callback);
    }

    @Override
    public void setAutoAEUnlockEnabled(boolean value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "AutoAEUnlockEnabled", callback);

    }

    @Override
    public void getAutoAEUnlockEnabled(DJICompletionCallbackWith<Boolean> callback) {
        getCameraAvailableValueWithParamKey("AutoAEUnlockEnabled", callback);
    }

    @Override
    public void setPhotoAEBCount(PhotoAEBCount value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "PhotoAEBCount", callback);

    }

    @Override
    public void getPhotoAEBCount(DJICompletionCallbackWith<PhotoAEBCount> callback) {
        getCameraAvailableValueWithParamKey("PhotoAEBCount", callback);
    }

    @Override
    public void setPhotoQuickViewDuration(int value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "PhotoQuickViewDuration", callback);
    }

    /**
     * Read through the callback-based helper rather than from the available value.
     */
    @Override
    public void getPhotoQuickViewDuration(DJICompletionCallbackWith<Integer> callback) {
        getCameraValueWithParamKey("PhotoQuickViewDuration", callback);
    }

    @Override
    public void setVideoCaptionEnabled(boolean value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "VideoCaptionEnabled", callback);
    }

    @Override
    public void getVideoCaptionEnabled(DJICompletionCallbackWith<Boolean> callback) {
        getCameraValueWithParamKey("VideoCaptionEnabled", callback);
    }

    /**
     * Audio settings build the indexed key inline and forward the cache result unchanged.
     */
    @Override
    public void setAudioRecordingEnabled(boolean value, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("AudioRecordingEnabled").build();
        cache.setValue(key, value, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    /**
     * Audio recording is read through the cache callback and cast to Boolean.
     */
    @Override
    public void getAudioRecordingEnabled(final DJICompletionCallbackWith<Boolean> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("AudioRecordingEnabled").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheValue) {
                DjiCallbackDispatcher.post(callback, (Boolean) cacheValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    @Override
    public void setAudioGain(int value, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("AudioGain").build();
        cache.setValue(key, value, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getAudioGain(final DJICompletionCallbackWith<Integer> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("AudioGain").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(callback, (Integer) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    /**
     * The fan preference uses the same inline set and asynchronous get pattern as the audio keys.
     */
    @Override
    public void setTurnOffFanWhenPossible(boolean value, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("TurnOffFanWhenPossible").build();
        cache.setValue(key, value, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getTurnOffFanWhenPossible(final DJICompletionCallbackWith<Boolean> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("TurnOffFanWhenPossible").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(callback, (Boolean) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    /**
     * The digital zoom factor is written as a boxed Float. checkPrerequisiteForSetDigitalZoomScale
     * is a separate check that this setter does not call.
     */
    @Override
    public void setDigitalZoomFactor(float factor, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("DigitalZoomFactor").build();
        cache.setValue(key, factor, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getDigitalZoomFactor(final DJICompletionCallbackWith<Float> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("DigitalZoomFactor").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(callback, (Float) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    /**
     * The firmware version comes back as a String from the cache callback; failures are passed on
     * as they arrive.
     */
    @Override
    public void getFirmwareVersion(final DJICompletionCallbackWith<String> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("FirmwareVersion").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(callback, (String) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    /**
     * Synchronous: returns the cached display name, or null when the cache holds none.
     */
    @Override
    public String getDisplayName() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("DisplayName").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return null;
        }
        return (String) value.getData();
    }

    /**
     * Time-lapse settings are written as one object and read back asynchronously with a cast to
     * PhotoTimeLapseSettings.
     */
    @Override
    public void setPhotoTimeLapseSettings(@NonNull PhotoTimeLapseSettings value, @Nullable final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("PhotoTimeLapseSettings").build();
        cache.setValue(key, value, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getPhotoTimeLapseSettings(@NonNull final DJICompletionCallbackWith<PhotoTimeLapseSettings> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("PhotoTimeLapseSettings").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheValue) {
                PhotoTimeLapseSettings photoTimeLapseSettings = (PhotoTimeLapseSettings) cacheValue.getData();
                DjiCallbackDispatcher.post(callback, photoTimeLapseSettings);
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    @Override
    public void setAperture(Aperture aperture, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("Aperture").build();
        cache.setValue(key, aperture, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    /**
     * Aperture uses the synchronous available-value read, unlike the asynchronous lens information
     * getter below it.
     */
    @Override
    public void getAperture(final DJICompletionCallbackWith<Aperture> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("Aperture").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (Aperture) value.getData());
        }
    }

    @Override
    public void getLensInformation(final DJICompletionCallbackWith<String> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("LensInformation").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(callback, (String) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    /**
     * The focus mode is written here and read back through the cache callback. The focus state
     * listener receives focus mode separately, from shot-info pushes.
     */
    @Override
    public void setFocusMode(FocusMode focusMode, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("FocusMode").build();
        cache.setValue(key, focusMode, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getFocusMode(final DJICompletionCallbackWith<FocusMode> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("FocusMode").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(callback, (FocusMode) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    /**
     * Focus targets are PointF values written as given; the getter casts the cached data back to
     * PointF.
     */
    @Override
    public void setFocusTarget(@NonNull PointF focusTarget, @Nullable final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("FocusTarget").build();
        cache.setValue(key, focusTarget, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getFocusTarget(@NonNull final DJICompletionCallbackWith<PointF> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("FocusTarget").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheValue) {
                PointF focusTarget = (PointF) cacheValue.getData();
                DjiCallbackDispatcher.post(callback, focusTarget);
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    @Override
    public void setFocusAssistantSettings(FocusAssistantSettings value, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("FocusAssistantSettings").build();
        cache.setValue(key, value, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    /**
     * Delivers the two flags in MF, AF order, so the first callback parameter is the MF flag;
     * swapping them would exchange their meanings for callers.
     */
    @Override
    public void getFocusAssistantSettings(DJICompletionCallbackWithTwoParam<Boolean, Boolean> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("FocusAssistantSettings").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            FocusAssistantSettings settings = (FocusAssistantSettings) value.getData();
            DjiCallbackDispatcher.post(callback, settings.isEnabledMF(), settings.isEnabledAF());
        }
    }

    /**
     * The upper bound for focus ring values is read through the cache callback and cast to
     * Integer.
     */
    @Override
    public void getFocusRingValueUpperBound(final DJICompletionCallbackWith<Integer> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("FocusRingValueUpperBound").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(callback, (Integer) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    @Override
    public void setFocusRingValue(int value, final DJICompletionCallback callback) {

        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("FocusRingValue").build();
        cache.setValue(key, value, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getFocusRingValue(final DJICompletionCallbackWith<Integer> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("FocusRingValue").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(callback, (Integer) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    /**
     * The optical zoom spec is read asynchronously as one object.
     */
    @Override
    public void getOpticalZoomSpec(final DJICompletionCallbackWith<OpticalZoomSpec> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("OpticalZoomSpec").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(callback, (OpticalZoomSpec) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    /**
     * The focal length is written as a boxed Integer and read back through the callback path.
     */
    @Override
    public void setOpticalZoomFocalLength(int value, final DJICompletionCallback callback) {

        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("OpticalZoomFocalLength").build();
        cache.setValue(key, value, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getOpticalZoomFocalLength(final DJICompletionCallbackWith<Integer> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("OpticalZoomFocalLength").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(callback, (Integer) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    /**
     * SSD resolution and frame rate use the indexed set pattern, while the getter below reads only
     * the available value.
     */
    @Override
    public void setSSDVideoResolutionAndFrameRate(@NonNull ResolutionAndFrameRate rateAndRes, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("SSDVideoResolutionAndFrameRate").build();
        cache.setValue(key, rateAndRes, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getSSDVideoResolutionAndFrameRate(@NonNull final DJICompletionCallbackWith<ResolutionAndFrameRate> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("SSDVideoResolutionAndFrameRate").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (ResolutionAndFrameRate) value.getData());
        }
    }

    @Override
    public void setSSDVideoDigitalFilter(SettingsDefinitions.SSDVideoDigitalFilter value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "SSDVideoDigitalFilter", callback);
    }

    @Override
    public void getSSDVideoDigitalFilter(DJICompletionCallbackWith<SettingsDefinitions.SSDVideoDigitalFilter> callback) {
        getCameraAvailableValueWithParamKey("SSDVideoDigitalFilter", callback);
    }

    /**
     * Thermal contrast is written as an int and read back asynchronously as an Integer.
     */
    @Override
    public void setThermalContrast(int thermalCameraContrast, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalContrast").build();
        cache.setValue(key, thermalCameraContrast, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getThermalContrast(final DJICompletionCallbackWith<Integer> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalContrast").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(callback, (Integer) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }

    /**
     * The thermal ROI is written through the inline path and read back from the available value
     * only.
     */
    @Override
    public void setThermalROI(SettingsDefinitions.ThermalROI thermalRegionOfInterest, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalROI").build();
        cache.setValue(key, thermalRegionOfInterest, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void getThermalROI(final DJICompletionCallbackWith<SettingsDefinitions.ThermalROI> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalROI").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (SettingsDefinitions.ThermalROI) value.getData());
        }
    }

    @Override
    public void setThermalPalette(SettingsDefinitions.ThermalPalette value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalPalette", callback);
    }

    @Override
    public void getThermalPalette(DJICompletionCallbackWith<SettingsDefinitions.ThermalPalette> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalPalette").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (SettingsDefinitions.ThermalPalette) value.getData());
        }
    }

    @Override
    public void setThermalScene(SettingsDefinitions.ThermalScene value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalScene", callback);
    }

    @Override
    public void getThermalScene(DJICompletionCallbackWith<SettingsDefinitions.ThermalScene> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalScene").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (SettingsDefinitions.ThermalScene) value.getData());
        }
    }

    @Override
    public void setThermalDDE(int value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalDDE", callback);
    }

    /**
     * Thermal DDE, ACE, SSO and brightness are each set through the shared helper and read back
     * through an inline asynchronous get that casts to Integer.
     */
    @Override
    public void getThermalDDE(final DJICompletionCallbackWith<Integer> back) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalDDE").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(back, (Integer) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(back, fail);
            }
        });
    }

    @Override
    public void setThermalACE(int value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalACE", callback);
    }

    @Override
    public void getThermalACE(final DJICompletionCallbackWith<Integer> back) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalACE").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(back, (Integer) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(back, fail);
            }
        });
    }

    @Override
    public void setThermalSSO(int value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalSSO", callback);
    }

    @Override
    public void getThermalSSO(final DJICompletionCallbackWith<Integer> back) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalSSO").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(back, (Integer) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(back, fail);
            }
        });
    }

    @Override
    public void setThermalBrightness(int value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalBrightness", callback);
    }

    @Override
    public void getThermalBrightness(final DJICompletionCallbackWith<Integer> back) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalBrightness").build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheParamValue) {
                DjiCallbackDispatcher.post(back, (Integer) cacheParamValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(back, fail);
            }
        });
    }

    @Override
    public void setThermalIsothermEnabled(boolean value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalIsothermEnabled", callback);
    }

    /**
     * The isotherm getters read only the value already in the cache and fail with
     * PARAMETERS_GET_FAILED when it is missing.
     */
    @Override
    public void getThermalIsothermEnabled(DJICompletionCallbackWith<Boolean> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalIsothermEnabled").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (Boolean) value.getData());
        }
    }

    @Override
    public void setThermalIsothermUnit(ThermalIsothermUnit value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalIsothermUnit", callback);
    }

    @Override
    public void getThermalIsothermUnit(DJICompletionCallbackWith<ThermalIsothermUnit> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalIsothermUnit").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (ThermalIsothermUnit) value.getData());
        }
    }

    @Override
    public void setThermalIsothermUpperValue(int value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalIsothermUpperValue", callback);
    }

    @Override
    public void getThermalIsothermUpperValue(DJICompletionCallbackWith<Integer> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalIsothermUpperValue").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (Integer) value.getData());
        }
    }

    @Override
    public void setThermalIsothermMiddleValue(int value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalIsothermMiddleValue", callback);
    }

    @Override
    public void getThermalIsothermMiddleValue(DJICompletionCallbackWith<Integer> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalIsothermMiddleValue").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (Integer) value.getData());
        }
    }

    @Override
    public void setThermalIsothermLowerValue(int value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalIsothermLowerValue", callback);
    }

    @Override
    public void getThermalIsothermLowerValue(DJICompletionCallbackWith<Integer> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalIsothermLowerValue").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (Integer) value.getData());
        }
    }

    @Override
    public void setThermalDigitalZoomFactor(ThermalDigitalZoomFactor value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalDigitalZoomFactor", callback);
    }

    @Override
    public void getThermalDigitalZoomFactor(DJICompletionCallbackWith<ThermalDigitalZoomFactor> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalDigitalZoomFactor").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (ThermalDigitalZoomFactor) value.getData());
        }
    }

    @Override
    public void setThermalGainMode(ThermalGainMode value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "ThermalGainMode", callback);
    }

    @Override
    public void getThermalGainMode(DJICompletionCallbackWith<ThermalGainMode> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalGainMode").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, DJICameraError.PARAMETERS_GET_FAILED);
        } else {
            DjiCallbackDispatcher.post(callback, (ThermalGainMode) value.getData());
        }
    }

    /**
     * Read-only here: no thermal profile setter appears in this class.
     */
    @Override
    public void getThermalProfile(DJICompletionCallbackWith<ThermalProfile> callback) {
        getCameraValueWithParamKey("ThermalProfile", callback);
    }

    /**
     * FFC mode is gated on the cache flag ThermalIsFFCModeSupported. Unsupported cameras get
     * COMMON_UNSUPPORTED without any cache write.
     */
    @Override
    public void setThermalFFCMode(ThermalFFCMode value, DJICompletionCallback callback) {
        if (isThermalFFCModeSupported()) {
            setCameraValueWithParamKey(value, "ThermalFFCMode", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void getThermalFFCMode(DJICompletionCallbackWith<ThermalFFCMode> callback) {
        if (isThermalFFCModeSupported()) {
            getCameraAvailableValueWithParamKey("ThermalFFCMode", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    /**
     * This setting and those after it are gated on overall temperature meter support, the same
     * check the Tau handler uses for area and scene data.
     */
    @Override
    public void setThermalSpotMeteringTargetPoint(PointF value, DJICompletionCallback callback) {
        if (isOverallTemperatureMeterSupported()) {
            setCameraValueWithParamKey(value, "ThermalSpotMeteringTargetPoint", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void getThermalSpotMeteringTargetPoint(DJICompletionCallbackWith<PointF> callback) {
        if (isOverallTemperatureMeterSupported()) {
            getCameraValueWithParamKey("ThermalSpotMeteringTargetPoint", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setThermalMeteringArea(RectF value, DJICompletionCallback callback) {
        if (isOverallTemperatureMeterSupported()) {
            setCameraValueWithParamKey(value, "ThermalMeteringArea", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void getThermalMeteringArea(DJICompletionCallbackWith<RectF> callback) {
        if (isOverallTemperatureMeterSupported()) {
            getCameraValueWithParamKey("ThermalMeteringArea", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setThermalCustomExternalSceneSettingsProfile(ThermalCustomExternalSceneSettingsProfile value, DJICompletionCallback callback) {
        if (isOverallTemperatureMeterSupported()) {
            setCameraValueWithParamKey(value, "ThermalCustomExternalSceneSettingsProfile", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void getThermalCustomExternalSceneSettingsProfile(DJICompletionCallbackWith<ThermalCustomExternalSceneSettingsProfile> callback) {
        if (isOverallTemperatureMeterSupported()) {
            getCameraValueWithParamKey("ThermalCustomExternalSceneSettingsProfile", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    /**
     * The scene setters take shorts and write them through the helper exactly as given. Each
     * returns COMMON_UNSUPPORTED when meter support is absent.
     */
    @Override
    public void setThermalAtmosphericTemperature(short value, DJICompletionCallback callback) {
        if (isOverallTemperatureMeterSupported()) {
            setCameraValueWithParamKey(value, "ThermalAtmosphericTemperature", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setThermalAtmosphericTransmissionCoefficient(short value, DJICompletionCallback callback) {
        if (isOverallTemperatureMeterSupported()) {
            setCameraValueWithParamKey(value, "ThermalAtmosphericTransmissionCoefficient", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setThermalBackgroundTemperature(short value, DJICompletionCallback callback) {
        if (isOverallTemperatureMeterSupported()) {
            setCameraValueWithParamKey(value, "ThermalBackgroundTemperature", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setThermalSceneEmissivity(short value, DJICompletionCallback callback) {
        if (isOverallTemperatureMeterSupported()) {
            setCameraValueWithParamKey(value, "ThermalSceneEmissivity", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setThermalWindowReflection(short value, DJICompletionCallback callback) {
        if (isOverallTemperatureMeterSupported()) {
            setCameraValueWithParamKey(value, "ThermalWindowReflection", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setThermalWindowReflectedTemperature(short value, DJICompletionCallback callback) {
        if (isOverallTemperatureMeterSupported()) {
            setCameraValueWithParamKey(value, "ThermalWindowReflectedTemperature", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setThermalWindowTemperature(short value, DJICompletionCallback callback) {
        if (isOverallTemperatureMeterSupported()) {
            setCameraValueWithParamKey(value, "ThermalWindowTemperature", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setThermalWindowTransmissionCoefficient(short value, DJICompletionCallback callback) {
        if (isOverallTemperatureMeterSupported()) {
            setCameraValueWithParamKey(value, "ThermalWindowTransmissionCoefficient", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    /**
     * Switching the measurement mode decides which Tau handler branch fires: spot temperature in
     * SPOT, area aggregations in AREA.
     */
    @Override
    public void setThermalMeasurementMode(ThermalMeasurementMode mode, DJICompletionCallback callback) {
        if (isOverallTemperatureMeterSupported()) {
            setCameraValueWithParamKey(mode, "ThermalMeasurementMode", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void getThermalMeasurementMode(DJICompletionCallbackWith<ThermalMeasurementMode> callback) {
        if (isOverallTemperatureMeterSupported()) {
            getCameraValueWithParamKey("ThermalMeasurementMode", callback);
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    /**
     * The shoot photo mode is written through the helper and read back from the available value.
     */
    @Override
    public void setShootPhotoMode(@NonNull ShootPhotoMode mode, @Nullable DJICompletionCallback callback) {
        setCameraValueWithParamKey(mode, "ShootPhotoMode", callback);
    }

    @Override
    public void getShootPhotoMode(@NonNull DJICompletionCallbackWith<ShootPhotoMode> callback) {
        getCameraAvailableValueWithParamKey("ShootPhotoMode", callback);
    }

    /**
     * Actions use performAction instead of setValue; success arrives as a null error.
     */
    @Override
    public void formatSDCard(final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("FormatSDCard").build();
        cache.performAction(key, new DJIActionCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void startShootPhoto(final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("StartShootPhoto").build();
        cache.performAction(key, new DJIActionCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void stopShootPhoto(final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("StopShootPhoto").build();
        cache.performAction(key, new DJIActionCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void startRecordVideo(final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("StartRecordVideo").build();
        cache.performAction(key, new DJIActionCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void stopRecordVideo(final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("StopRecordVideo").build();
        cache.performAction(key, new DJIActionCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void restoreFactorySettings(final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("restoreFactorySettings").build();
        cache.performAction(key, new DJIActionCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    /**
     * The profile is passed as an extra action argument after the callback.
     */
    @Override
    public void saveSettingsToProfile(CustomSettingsProfile profile, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("SaveSettingsToProfile").build();
        cache.performAction(key, new DJIActionCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        }, profile);
    }

    @Override
    public void loadSettingsFromProfile(CustomSettingsProfile profile, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("LoadSettingsFromProfile").build();
        cache.performAction(key, new DJIActionCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        }, profile);
    }

    /**
     * Direction and speed are passed as action arguments in that order.
     */
    @Override
    public void startContinuousOpticalZoom(ZoomDirection direction, ZoomSpeed speed, final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("StartContinuousOpticalZoom").build();
        cache.performAction(key, new DJIActionCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        }, direction, speed);
    }

    @Override
    public void stopContinuousOpticalZoom(final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("StopContinuousOpticalZoom").build();
        cache.performAction(key, new DJIActionCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    @Override
    public void formatSSD(final DJICompletionCallback callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("FormatSSD").build();
        cache.performAction(key, new DJIActionCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    /**
     * Triggering FFC has the same support gate as the FFC mode setter and getter.
     */
    @Override
    public void triggerThermalFFC(final DJICompletionCallback callback) {
        if (isThermalFFCModeSupported()) {
            CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("TriggerThermalFFC").build();
            cache.performAction(key, new DJIActionCallback() {
                @Override
                public void onSuccess() {
                    DjiCallbackDispatcher.post(callback, null);
                }

                @Override
                public void onFails(DJIError error) {
                    DjiCallbackDispatcher.post(callback, error);
                }
            });
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setHDLiveViewEnabled(boolean value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "HDLiveViewEnabled", callback);
    }

    @Override
    public void getHDLiveViewEnabled(DJICompletionCallbackWith<Boolean> callback) {
        getCameraValueWithParamKey("HDLiveViewEnabled", callback);
    }

    @Override
    public void setLEDAutoTurnOffEnabled(boolean value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "LEDAutoTurnOffEnabled", callback);
    }

    @Override
    public void getLEDAutoTurnOffEnabled(DJICompletionCallbackWith<Boolean> callback) {
        getCameraAvailableValueWithParamKey("LEDAutoTurnOffEnabled", callback);
    }

    @Override
    public void setOrientation(Orientation value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "Orientation", callback);
    }

    @Override
    public void getOrientation(DJICompletionCallbackWith<Orientation> callback) {
        getCameraValueWithParamKey("Orientation", callback);
    }

    @Override
    public void setVideoFileCompressionStandard(VideoFileCompressionStandard value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "VideoFileCompressionStandard", callback);
    }

    @Override
    public void getVideoFileCompressionStandard(DJICompletionCallbackWith<VideoFileCompressionStandard> callback) {
        getCameraAvailableValueWithParamKey("VideoFileCompressionStandard", callback);
    }

    @Override
    public void setTapZoomEnabled(boolean value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "TapZoomEnabled", callback);
    }

    @Override
    public void getTapZoomEnabled(DJICompletionCallbackWith<Boolean> callback) {
        getCameraValueWithParamKey("TapZoomEnabled", callback);
    }

    /**
     * Tap zoom at a point is sent as a value write to TapZoomAtTarget, not as an action.
     */
    @Override
    public void tapZoomAtTarget(@NonNull PointF centerPoint, @Nullable DJICompletionCallback callback) {
        setCameraValueWithParamKey(centerPoint, "TapZoomAtTarget", callback);
    }

    @Override
    public void setTapZoomMultiplier(int multiplier, DJICompletionCallback callback) {
        setCameraValueWithParamKey(multiplier, "TapZoomMultiplier", callback);
    }

    @Override
    public void getTapZoomMultiplier(DJICompletionCallbackWith<Integer> callback) {
        getCameraAvailableValueWithParamKey("TapZoomMultiplier", callback);
    }

    @Override
    public void setDefogEnabled(boolean value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "DefogEnabled", callback);
    }

    @Override
    public void getDefogEnabled(DJICompletionCallbackWith<Boolean> callback) {
        getCameraValueWithParamKey("DefogEnabled", callback);
    }

    @Override
    public void setPhotoRAWBurstCount(SettingsDefinitions.PhotoBurstCount value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "PhotoRAWBurstCount", callback);
    }

    @Override
    public void getPhotoRAWBurstCount(DJICompletionCallbackWith<SettingsDefinitions.PhotoBurstCount> callback) {
        getCameraAvailableValueWithParamKey("PhotoRAWBurstCount", callback);
    }

    /**
     * Activation writes the license to ActivateSSDVideoLicense, and getSSDVideoLicense reads the
     * available value of that same key. getSSDVideoLicenses uses a separate list key.
     */
    @Override
    public void activateSSDVideoLicense(CameraSSDVideoLicense license, DJICompletionCallback callback) {
        setCameraValueWithParamKey(license, "ActivateSSDVideoLicense", callback);
    }

    @Override
    public void getSSDVideoLicense(DJICompletionCallbackWith<CameraSSDVideoLicense> callback) {
        getCameraAvailableValueWithParamKey("ActivateSSDVideoLicense", callback);
    }

    @Override
    public void setSSDVideoRecordingEnabled(boolean value, DJICompletionCallback callback) {
        setCameraValueWithParamKey(value, "SSDVideoRecordingEnabled", callback);
    }

    @Override
    public void getSSDVideoRecordingEnabled(DJICompletionCallbackWith<Boolean> callback) {
        getCameraAvailableValueWithParamKey("SSDVideoRecordingEnabled", callback);
    }

    /**
     * The feature checks share one rule: a missing value or null data means false, otherwise the
     * cached Boolean is unboxed.
     */
    @Override
    public boolean isPlaybackSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("isPlaybackSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    /**
     * The zoom factor is read from the OpticalZoomScale key.
     */
    @Override
    public void getOpticalZoomFactor(DJICompletionCallbackWith<Float> callback) {
        getCameraAvailableValueWithParamKey("OpticalZoomScale", callback);
    }

    @Override
    public boolean isMediaDownloadModeSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("IsMediaDownloadModeSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    @Override
    public boolean isAudioRecordingSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("IsAudioRecordingSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    @Override
    public boolean isAdjustableApertureSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("IsAdjustableApertureSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    @Override
    public boolean isInterchangeableLensSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("IsInterchangeableLensSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    @Override
    public boolean isAdjustableFocalPointSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("IsAdjustableFocalPointSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    @Override
    public boolean isOpticalZoomSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("IsOpticalZoomSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    /**
     * The recording-name handler uses this check to decide whether to fetch time-lapse previews.
     */
    @Override
    public boolean isTimeLapseSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("IsTimeLapseSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    @Override
    public boolean isDigitalZoomSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("IsDigitalZoomSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    @Override
    public boolean isPhotoQuickViewSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("IsPhotoQuickViewSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    /**
     * Private gate for the FFC mode setter, the FFC mode getter and triggerThermalFFC.
     */
    private boolean isThermalFFCModeSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalIsFFCModeSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    /**
     * Public gate for the Tau handler and the thermal metering setters and getters. The cast to
     * primitive boolean unboxes the same way as the Boolean casts elsewhere.
     */
    public boolean isOverallTemperatureMeterSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("ThermalIsOverallTemperatureMeterSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (boolean) value.getData();
    }

    /**
     * The Tau handler skips all work when this is false, so a camera the cache does not mark as
     * thermal never reports temperatures.
     */
    @Override
    public boolean isThermalCamera() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("IsThermalCamera").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    /**
     * Also gates the raw-parameters handler and setSSDStateCallback.
     */
    @Override
    public boolean isSSDSupported() {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property("IsSSDSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (Boolean) value.getData();
    }

    /**
     * Reads the serial number through CameraValues rather than a key built here. On success with a
     * null value or null data no callback is posted, so only non-null data or a failure reaches
     * the caller.
     */
    @Override
    public void getSerialNumber(final DJICompletionCallbackWith<String> callback) {
        final String name = "SerialNumber";

        dji.sdksharedlib.extension.CameraValues.getValue(name, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheValue) {
                if (cacheValue != null && cacheValue.getData() != null) {
                    String value = (String) cacheValue.getData();
                    DjiCallbackDispatcher.post(callback, value);
                }
            }

            @Override
            public void onFails(DJIError throwable) {
                DjiCallbackDispatcher.post(callback, throwable);
            }
        });
    }

    @Override
    public void getSSDVideoLicenses(DJICompletionCallbackWith<CameraSSDVideoLicense[]> callback) {
        getCameraValueWithParamKey("SSDVideoLicenses", callback);
    }

    @Override
    public boolean isTapZoomSupported() {
        // Uses the literals "Camera" and 0, equal to COMPONENT and COMPONENT_INDEX, so this reads
        // the same indexed entry as the other checks.
        CacheKey key = new CacheKey.KeyBuilder().component("Camera").index(0).property("isTapZoomSupported").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (boolean) value.getData();
    }
    //endregion

    //region Helper Method

    private boolean isMediaDownModeMapValue2() {
        // Cache flag the state-info handler consults to decide whether raw mode 2 is reported as
        // 4; missing data means false.
        CacheKey key = new CacheKey.KeyBuilder().component("Camera").index(0).property("isMediaDownModeMapValue2").build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            return false;
        }
        return (boolean) value.getData();
    }

    /**
     * Reads a static flag on ConnectivityUtil rather than the cache.
     */
    @Override
    public boolean isConnected() {
        return ConnectivityUtil.isCameraConnected;
    }

    /**
     * Returns null when digital zoom may be set, or INVALID_PARAMETERS when the current state
     * rules it out. In RECORD mode, a video format above 10 or a video fps value of 7 or more
     * fails. In TAKEPHOTO mode, the APP_FULLVIEW photo type fails. Example: RECORD with format 10
     * and fps 6 passes; format 11 fails.
     */
    public DJIError checkPrerequisiteForSetDigitalZoomScale() {
        if (DataCameraGetPushStateInfo.getInstance().getMode() == DataCameraGetMode.MODE.RECORD) {

            int resolution = DataCameraGetPushShotParams.getInstance().getVideoFormat();
            int fps = DataCameraGetPushShotParams.getInstance().getVideoFps();

            // Format is checked before fps, but both return the same error, so the order only
            // affects which test runs.
            if (resolution > 10) {
                return DJICameraError.INVALID_PARAMETERS;
            } else if (fps >= 7) {
                return DJICameraError.INVALID_PARAMETERS;
            }
        }

        if (DataCameraGetPushStateInfo.getInstance().getMode() == DataCameraGetMode.MODE.TAKEPHOTO) {
            if (DataCameraGetPushShotParams.getInstance().getPhotoType() == CameraPhoto.PhotoType.APP_FULLVIEW) {
                return DJICameraError.INVALID_PARAMETERS;
            }
        }
        return null;
    }

    /**
     * Shared write path for settings. The key names COMPONENT and the property. Success posts a
     * null error, and failure posts the cache's error.
     */
    private void setCameraValueWithParamKey(Object value, String key, final DJICompletionCallback callback) {
        CacheKey cacheKey = new CacheKey.KeyBuilder()
                .component(COMPONENT).property(key).build();
        cache.setValue(cacheKey, value, new DJISetCallback() {
            @Override
            public void onSuccess() {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    /**
     * Synchronous read shared by many getters. It posts the given error when the cache holds no
     * value or null data. Otherwise it posts the data cast to T and also returns it. The cast is
     * unchecked, so a wrongly typed stored value fails only where the caller uses it.
     */
    private <T> Object getCameraAvailableValueWithParamKey(String paramKey, DJICompletionCallbackWith<T> callback, DJICameraError error) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property(paramKey).build();
        DJISDKCacheParamValue value = cache.getAvailableValue(key);
        if (null == value || null == value.getData()) {
            DjiCallbackDispatcher.post(callback, error);
            return null;
        } else {
            DjiCallbackDispatcher.post(callback, (T) value.getData());
            return value.getData();
        }
    }

    /**
     * Default overload that fails with PARAMETERS_GET_FAILED.
     */
    private <T> Object getCameraAvailableValueWithParamKey(String paramKey, DJICompletionCallbackWith<T> callback) {
        return getCameraAvailableValueWithParamKey(paramKey, callback, DJICameraError.PARAMETERS_GET_FAILED);
    }

    /**
     * Callback-based read: it posts the data cast to T on success and the cache's error on
     * failure. Null data on success is posted as null.
     */
    private <T> void getCameraValueWithParamKey(String paramKey, final DJICompletionCallbackWith<T> callback) {
        CacheKey key = new CacheKey.KeyBuilder().component(COMPONENT).index(COMPONENT_INDEX).property(paramKey).build();
        cache.getValue(key, new DJIGetCallback() {
            @Override
            public void onSuccess(DJISDKCacheParamValue cacheValue) {
                DjiCallbackDispatcher.post(callback, (T) cacheValue.getData());
            }

            @Override
            public void onFails(DJIError fail) {
                DjiCallbackDispatcher.post(callback, fail);
            }
        });
    }
    //endregion


}
