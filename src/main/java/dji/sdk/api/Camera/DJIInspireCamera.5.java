package dji.sdk.api.Camera;

import dji.log.DJILogHelper;
import dji.midware.a.d;
import dji.midware.data.a.a.a;
import dji.midware.data.a.a.o;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraGetStateInfo;
import dji.midware.data.model.P3.DataCameraLoadParams;
import dji.midware.data.model.P3.DataCameraSaveParams;
import dji.midware.data.model.P3.DataCommonGetFileList;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataSpecialControl;
import dji.midware.data.model.P3.j;
import dji.midware.data.model.P3.k;
import dji.midware.data.model.P3.s;
import dji.sdk.api.DJIError;
import dji.sdk.api.media.DJIMedia;
import dji.sdk.interfaces.DJICameraModeCallBack;
import dji.sdk.interfaces.DJICameraPlayBackStateCallBack;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIExecuteStringResultCallback;
import dji.sdk.interfaces.DJIMediaFetchCallBack;
import dji.sdk.interfaces.DJIReceivedFileDataCallBack;
import java.util.ArrayList;
import java.util.List;

public class DJIInspireCamera extends DJICamera {

    /**
     * Static, so every instance reads and writes the same property object, and the getters that
     * fill it overwrite what another instance stored.
     */
    private static DJICameraProperty mDjiCameraProperty;
    /**
     * Static, so a callback set through any instance replaces the one used by all of them.
     */
    private static DJICameraPlayBackStateCallBack mCameraPlayBackStateCallBack = null;

    private boolean curIsEnabledPhoto = false;
    private boolean curIsTimePhotoing = false;
    private boolean curIsStroing = false;
    private DataCameraGetStateInfo.SDCardState curSdcardState = DataCameraGetStateInfo.SDCardState.OTHER;
    private DataCameraGetStateInfo.PhotoState curPhotoState = DataCameraGetStateInfo.PhotoState.NO;

    /**
     * Starts as SINGLE, so the argument-less startTakePhoto takes single photos until continuous
     * parameters are set successfully.
     */
    private static k.a photoType = k.a.SINGLE;
    protected DataCameraGetPushStateInfo.CameraType mCameraType = DataCameraGetPushStateInfo.CameraType.OTHER;

    private List<DJIMedia> mMediaList = new ArrayList<DJIMedia>();

    @Override
    public void saveCameraConfig(final DJIExecuteResultCallback mCall) {

        // Like every operation here, it returns without calling the callback when the level check
        // fails, so callers cannot rely on getting a result.
        if (!checkLevel1IsValid()) {
            return;
        }

        DataCameraSaveParams dataCameraSaveParams = DataCameraSaveParams.getInstance();
        // Saves to the same DEFAULT user slot that restoreCameraDefaultSettings loads from.
        dataCameraSaveParams.setMode(DataCameraSaveParams.USER.DEFAULT);

        dataCameraSaveParams.start(new d() {

            @Override
            public void onFailure(a paramAnonymousa) {
                DJIError error = new DJIError();
                // The callback gets the failure's own code and its description, and code 0 on
                // success.
                error.errorCode = paramAnonymousa.a();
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

    @Override
    public void restoreCameraDefaultSettings(final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DataCameraLoadParams dataCameraGetParams = DataCameraLoadParams.getInstance();
        // Takes the slot constant from DataCameraSaveParams so that loading targets the slot the
        // save writes to.
        dataCameraGetParams.setMode(DataCameraSaveParams.USER.DEFAULT);
        dataCameraGetParams.start(new d() {

            @Override
            public void onFailure(a paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.a();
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

    @Override
    public void formatSDCard(final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        dji.midware.data.model.P3.b formater = dji.midware.data.model.P3.b.getInstance();

        formater.start(new d() {

            @Override
            public void onFailure(a paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.a();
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
     * Each push event overwrites the cached state. Only changes to the photo-enabled flag and to
     * the SD card state are logged, so repeated identical events add no log lines.
     */
    public void onEventBackgroundThread(DataCameraGetPushStateInfo event) {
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

        boolean isEnabledPhoto = event.getEnabledPhoto();
        if (curIsEnabledPhoto != isEnabledPhoto) {
            curIsEnabledPhoto = isEnabledPhoto;
            DJILogHelper.getInstance().LOGE("", "isEnabledPhoto=" + isEnabledPhoto, false, true);
        }

        DataCameraGetStateInfo.SDCardState sdCardState = event.getSDCardState();
        // SD card states are compared by their numeric value, not by enum identity.
        if (!curSdcardState._equals(sdCardState.value())) {
            DJILogHelper.getInstance().LOGE("", "curSdcardState=" + sdCardState, false, true);
            curSdcardState = sdCardState;
        }
    }

    @Override
    public void startTakePhoto(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        // The capture mode comes from the static photoType, which setContinuousPhotoParam changes,
        // so the last successful setting on any instance decides what this overload does. AEB maps
        // to multi capture, TIME to continuous, and anything else to single.
        if (photoType == k.a.AEB) {
            startTakePhoto(DJICameraSettingsTypeDef.CameraCaptureMode.Camera_Multi_Capture, callback);
        } else if (photoType == k.a.TIME) {
            startTakePhoto(DJICameraSettingsTypeDef.CameraCaptureMode.Camera_Continous_Capture, callback);
        } else {
            startTakePhoto(DJICameraSettingsTypeDef.CameraCaptureMode.Camera_Single_Capture, callback);
        }
    }

    @Override
    public void startTakePhoto(DJICameraSettingsTypeDef.CameraCaptureMode mode, final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        // Capture mode values 0, 1 and 2 are sent as 1, 4 and 6. Any other mode value leaves -1,
        // which is still sent.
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

        dji.midware.data.model.P3.a photoTaker = new dji.midware.data.model.P3.a();
        photoTaker.a("Photo");
        photoTaker.a(value);
        photoTaker.a(0, 1);
        photoTaker.start(new dji.midware.a.d() {

            @Override
            public void onFailure(a paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.a();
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

    @Override
    public void stopTakePhoto(final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        dji.midware.data.model.P3.a photoStop;
        photoStop = new dji.midware.data.model.P3.a();
        photoStop.a("Photo");
        // The same request shape as in startTakePhoto, with 0 sent in place of the mapped capture
        // value.
        photoStop.a(0);
        photoStop.a(0, 1);

        photoStop.start(new dji.midware.a.d() {

            @Override
            public void onFailure(a paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.a();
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

    @Override
    public void startRecord(final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        dji.midware.data.model.P3.a recordStart = new dji.midware.data.model.P3.a();
        // Recording uses the same request type as photo capture, under the "Record" key with the
        // value 1.
        recordStart.a("Record");
        recordStart.a(1);
        recordStart.a(0, 1);

        recordStart.start(new dji.midware.a.d() {

            @Override
            public void onFailure(a paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.a();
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

    @Override
    public void stopRecord(DJIExecuteResultCallback callback) {

        if (!checkLevel1IsValid()) {
            return;
        }

        // This does not wait for a device reply: the request is started with the value 20 and code
        // 0 is reported straight away, so success here only means the request was issued.
        DJIError error = new DJIError();
        DataSpecialControl.getInstance().setRecordType(false)
                .start(20L);

        error.errorCode = 0;
        error.errorDescription = DJIError
                .getErrorDescriptionByErrcode(error.errorCode);

        callback.onResult(error);

    }

    @Override
    public void setCameraMode(DJICameraSettingsTypeDef.CameraMode mode, final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        int value = mode.value();

        // Values below 2 and the unknown mode are refused with code -1 before any request is sent;
        // the rest are shifted down by two, so mode value 2 is requested as device mode 0 and 3 as
        // 1.
        if (value < 2 || value == DJICameraSettingsTypeDef.CameraMode.Camera_Unknown_Mode.value()) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError
                    .getErrorDescriptionByErrcode(error.errorCode);

            mCall.onResult(error);
            return;
        }

        j instance = j.getInstance();
        instance.a(DataCameraGetMode.MODE.find(value - 2));
        instance.start(new d() {
            @Override
            public void onFailure(a paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.a();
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

    @Override
    public void getCameraMode(final DJICameraModeCallBack mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DataCameraGetMode acquirer = DataCameraGetMode.getInstance();
        acquirer.start(new dji.midware.a.d() {

            @Override
            public void onFailure(a paramAnonymousa) {
                mCall.onResult(DJICameraSettingsTypeDef.CameraMode.Camera_Unknown_Mode);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {

                DJICameraSettingsTypeDef.CameraMode cameraMode = DJICameraSettingsTypeDef.CameraMode.Camera_Capture_Mode;
                // Device modes 0 to 3 map to capture, record, playback and download; any other
                // value keeps the capture default set above, so callers never see the unknown mode
                // on success.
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

    @Override
    public void getFirmwareVersion(final DJIExecuteStringResultCallback mCallBack) {

        if (!checkLevel1IsValid()) {
            return;
        }
        String versionSeparator = ".";
        // The device type must be set on the shared instance before start, since the reply read in
        // onSuccess comes from that same instance.
        DataCommonGetVersion.getInstance().setDeviceType(o.CAMERA);
        DataCommonGetVersion.getInstance().start(new d() {

            @Override
            public void onFailure(a paramAnonymousa) {
                // On failure the callback gets an empty string, not null; on success the version
                // parts are joined with ".".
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

    @Override
    public boolean getCameraConnectIsOk() {

        // Reports false without checking the link when the level check fails.
        if (!checkLevel1IsValid()) {
            return false;
        }

        return ServiceManager.getInstance().isConnected();
    }

    @Override
    public void setCameraPhotoFormat(DJICameraSettingsTypeDef.CameraPhotoFormatType type, final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        // An unknown format is refused locally with code -1, and nothing is sent.
        if (type == DJICameraSettingsTypeDef.CameraPhotoFormatType.Camera_Photo_Format_Unknown) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError
                    .getErrorDescriptionByErrcode(error.errorCode);

            mCall.onResult(error);
            return;
        }

        dji.midware.data.model.P3.a mSeter = new dji.midware.data.model.P3.a();

        mSeter.a("ImageFormat");
        // The enum value is sent unchanged as the format value.
        mSeter.a(type.value());

        mSeter.start(new d() {

            public void onFailure(a paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.a();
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

    @Override
    public void getCameraPhotoFormat(final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();

        mGetter.setCmdId("ImageFormat");
        mGetter.start(new d() {
            @Override
            public void onFailure(a paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.a();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

            @Override
            public void onSuccess(Object paramAnonymousObject) {
                int value = mGetter.getValue();
                // The returned number is used as an index into the declaration order of
                // CameraPhotoFormatType, so device value 2 selects the third constant. The result
                // goes only into the shared property object; the callback receives just the error
                // code.
                mDjiCameraProperty.photoFormat = DJICameraSettingsTypeDef.CameraPhotoFormatType.values()[value];
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(error.errorCode);

                mCall.onResult(error);
            }

        });

    }

    @Override
    public void setContinuousPhotoParam(int number, int delay, final DJIExecuteResultCallback mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        // Logs the requested count and delay before sending them, whether or not the device later
        // accepts them.
        DJILogHelper.getInstance().LOGD("Inspire", new StringBuilder(String.valueOf(number)).append(",").append(delay).toString(), true, true);

        s.getInstance().a(number).b(delay).a(s.a.Single).start(new d() {

            @Override
            public void onFailure(a paramAnonymousa) {
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.a();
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

                // The single-capture mode is fixed to TIME only after the device accepts the
                // parameters, so a failed call leaves the previous choice in effect for the
                // argument-less startTakePhoto.
                photoType = k.a.TIME;
                mCall.onResult(error);
            }

        });
    }

    @Override
    public void getContinuousPhotoParam(DJIExecuteResultCallback callback) {

        if (!checkLevel1IsValid()) {
            return;
        }

        // Nothing is requested from the device: count and interval are copied from the last pushed
        // shot parameters, and the call always reports code 0.
        DataCameraGetPushShotParams phParams = DataCameraGetPushShotParams.getInstance();

        mDjiCameraProperty.mContinuousPhotoParam.count = phParams.getTimeParamsNum();
        mDjiCameraProperty.mContinuousPhotoParam.interval = phParams.getTimeParamsPeriod();

        DJIError error = new DJIError();
        error.errorCode = 0;
        error.errorDescription = DJIError
                .getErrorDescriptionByErrcode(error.errorCode);

        callback.onResult(error);

    }

    @Override
    public boolean setStreamType(DJICameraSettingsTypeDef.CameraPreviewResolutionType type) {
        // Always false; this camera ignores preview resolution requests.
        return false;
    }

    @Override
    public void fetchMediaList(final DJIMediaFetchCallBack mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError error = new DJIError();
        // With no SD card the callback gets a null list and code 232, and the request for the
        // folder listing is skipped.
        if (DataCameraGetPushStateInfo.getInstance().getSDCardState() == DataCameraGetStateInfo.SDCardState.None) {
            error.errorCode = 232;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(null, error);
            return;
        }

        // The list is reset before each listing request, so entries from an earlier fetch never
        // mix with a new one.
        if (mMediaList == null) {
            mMediaList = new ArrayList<DJIMedia>();
        } else {
            mMediaList.clear();
        }

        // The listing request always targets this fixed folder on the card.
        DataCommonGetFileList.getInstance().setPath("\\DCIM\\100MEDIA");
        DJILogHelper.getInstance().LOGD("Inspire", "before sync", true, true);
        DataCommonGetFileList.getInstance().start(new d() {

            @Override
            public void onFailure(a paramAnonymousa) {
                DJILogHelper.getInstance().LOGD("Inspire", "File List Failure = " + paramAnonymousa.a(), true, true);
                DJIError error = new DJIError();
                error.errorCode = paramAnonymousa.a();
                error.errorDescription = DJIError
                        .getErrorDescriptionByErrcode(paramAnonymousa.a());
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

    @Override
    public void fetchMediaThumbnail(DJIMedia media, DJIExecuteResultCallback callback) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError error = new DJIError();
        // Thumbnails always fail here with code -4, whatever the media argument.
        error.errorCode = -4;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);

    }

    @Override
    public void fetchMediaData(DJIMedia media, DJIReceivedFileDataCallBack back) {

        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError error = new DJIError();
        error.errorCode = -4;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        // The data callback always gets a one-byte array with 0 and 0 for the two numeric
        // arguments, together with code -4.
        back.onResult(new byte[1], 0, 0, error);

    }

    @Override
    public void setDJICameraPlayBackStateCallBack(DJICameraPlayBackStateCallBack mCallBack) {

        // This is not guarded by the level check, so the callback is stored even when other
        // operations would return early.
        DJIInspireCamera.mCameraPlayBackStateCallBack = mCallBack;

    }

}
