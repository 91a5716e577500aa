package dji.sdk.api.Camera;
import dji.midware.a.d;
import dji.midware.data.a.a.a;
import dji.midware.data.a.a.b;
import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.midware.data.model.P3.DataCameraGetVideoFormat;
import dji.midware.data.model.P3.DataCameraGetWhiteBalance;
import dji.midware.data.model.P3.u;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIDroneTypeDef;
import dji.sdk.api.DJIError;
import dji.sdk.interfaces.DJIExecuteResultCallback;

/**
 * Camera calls for this camera type. Each call reports through its callback with errorCode 0 on
 * success or the failure's code otherwise. Values that are read back are stored in the shared
 * static mDjiCameraProperty rather than handed to the callback.
 */
public class DJIInspireCamera extends DJICamera
{
    /**
     * Static, so every instance reads and writes the same cached property object, and the last
     * completed read wins.
     */
    private static DJICameraProperty mDjiCameraProperty;

    public void getCameraWhiteBalance(final DJIExecuteResultCallback mCall)
    {
        // When this check fails, the method returns without ever calling mCall, so callers get no
        // result at all.
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetWhiteBalance.getInstance().start(new d() {
            @Override
            public void onSuccess(Object model) {
                DataCameraGetWhiteBalance.Type type = DataCameraGetWhiteBalance.getInstance().getType();
                // Reset to Unknown first, so a type the switch does not map leaves Unknown rather
                // than the previously cached balance.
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
                // Success is reported only after the cached whiteBalance has been updated, so the
                // callback can read the new value.
                mCall.onResult(error);
            }

            @Override
            public void onFailure(a ex) {
                DJIError error = new DJIError();
                error.errorCode = ex.a();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    public void setCameraExposureMetering(DJICameraSettingsTypeDef.CameraExposureMeteringType type, final DJIExecuteResultCallback mCall)
    {
        if (!checkLevel1IsValid()) {
            return;
        }

        // Unknown is rejected with error -1 before any request is built, so it never reaches the
        // camera.
        if (type.value() == DJICameraSettingsTypeDef.CameraExposureMeteringType.Camera_Exposure_Metering_Unknown.value()) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(error);
            return;
        }

        dji.midware.data.model.P3.a request = new dji.midware.data.model.P3.a();
        request.a(b.a.SetMetering);
        // The enum's value() is sent as it stands, with no translation table.
        request.a(type.value());
        request.start(new d() {
            @Override
            public void onSuccess(Object o) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(a ex) {
                DJIError error = new DJIError();
                error.errorCode = ex.a();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    public void getCameraExposureMetering(final DJIExecuteResultCallback mCall)
    {
        if (!checkLevel1IsValid()) {
            return;
        }

        // A fresh getter is created per call and captured by the callback, so concurrent reads do
        // not share its value.
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("Metering");
        mGetter.start(new d() {
            @Override
            public void onSuccess(Object o) {
                int value = mGetter.getValue();
                // The value read back is used as an ordinal, so it agrees with
                // setCameraExposureMetering only while each constant's value() equals its position
                // in values().
                mDjiCameraProperty.exposureMetering = DJICameraSettingsTypeDef.CameraExposureMeteringType.values()[value];

                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(a ex) {
                DJIError error = new DJIError();
                error.errorCode = ex.a();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    private static int[] $SWITCH_TABLE$dji$sdk$api$Camera$DJICameraSettingsTypeDef$CameraRecordingResolutionType;
    private static int[] $SWITCH_TABLE$dji$sdk$api$Camera$DJICameraSettingsTypeDef$CameraRecordingFovType;
    private static int[] $SWITCH_TABLE$dji$sdk$api$Camera$DJICameraSettingsTypeDef$CameraExposureCompensationType;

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

        int mResolution = -1;
        int mFps = -1;
        int mFov = -1;

        // If the resolution matches no case, mResolution and mFps stay -1, and the check below
        // reports error 224 without sending anything.
        switch ($SWITCH_TABLE$dji$sdk$api$Camera$DJICameraSettingsTypeDef$CameraRecordingResolutionType()[resolution.ordinal()]) {
            case 1:		// Camera_Recording_Resolution_Default
                // For the drone type named here, Default is sent as 10/6, which
                // getCameraRecordingParam reads back as 1920x1080_60p, not Default. Other types
                // send 16/3, which reads back as Default.
                if (DJIDrone.getDroneType() == DJIDroneTypeDef.DJIDroneType.DJIDrone_Phantom3_Advanced) {
                    mResolution = 10;
                    mFps = 6;
                } else {
                    mResolution = 16;
                    mFps = 3;
                }
                break;

            case 2:		// Camera_Recording_Resolution_640x480_30p
                mResolution = 1;
                mFps = 3;
                break;

            case 3:		// Camera_Recording_Resolution_1280x720_30p
                mResolution = 4;
                mFps = 3;
                break;

            case 4:		// Camera_Recording_Resolution_1280x720_60p
                mResolution = 4;
                mFps = 6;
                break;

            case 5:		// Camera_Recording_Resolution_1920x1080_30p
                mResolution = 10;
                mFps = 3;
                break;

            case 6:		// Camera_Recording_Resolution_1920x1080_60p
                mResolution = 10;
                mFps = 6;
                break;

            case 7:		// Camera_Recording_Resolution_1920x1080_25p
                mResolution = 10;
                mFps = 2;
                break;

            case 8:		// Camera_Recording_Resolution_1280x960_25p
                mResolution = 6;
                mFps = 2;
                break;

            default:
                break;
        }

        switch ($SWITCH_TABLE$dji$sdk$api$Camera$DJICameraSettingsTypeDef$CameraRecordingFovType()[fov.ordinal()]) {
            case 1:
                mFov = 0;
                break;

            case 2:
                mFov = 1;
                break;

            case 3:
                mFov = 2;
                break;

            default:
                break;
        }

        // A sentinel left at -1 by either switch rejects the whole request, so a bad fov alone is
        // enough to fail it.
        if (mResolution == -1 || mFps == -1 || mFov == -1) {
            DJIError error = new DJIError();
            error.errorCode = 224;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(error);
        } else {
            // The request is filled as resolution, then fps, then fov, using the codes listed in
            // the method comment.
            u request = new u();
            request.a();
            request.a(mResolution);
            request.b(mFps);
            request.c(mFov);
            request.start(new d() {
                @Override
                public void onSuccess(Object o) {
                    DJIError error = new DJIError();
                    error.errorCode = 0;
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(error);
                }

                @Override
                public void onFailure(a ex) {
                    DJIError error = new DJIError();
                    error.errorCode = ex.a();
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(error);
                }
            });
        }
    }

    public void getCameraRecordingParam(final DJIExecuteResultCallback mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }

        DataCameraGetVideoFormat.getInstance().start(new d() {
            @Override
            public void onSuccess(Object o) {
                // All three fields are read from the shared singleton right after it succeeds, and
                // are only meaningful for this response.
                int format = DataCameraGetVideoFormat.getInstance().getRatio();
                int fps = DataCameraGetVideoFormat.getInstance().getFps();
                int fov = DataCameraGetVideoFormat.getInstance().getFov();

                boolean isSupportedFormat = false;

                // The 0..2 bound on fov keeps the index into CameraRecordingFovType.values()
                // within its first three constants. A fov outside that range matches no branch and
                // is reported as unsupported.
                if (format == 0 && fps == 3 && (fov >= 0 && fov <= 2)) {
                    isSupportedFormat = true;
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_Default;
                    // The camera's fov code is used directly as the ordinal of
                    // CameraRecordingFovType, so code 0 maps to the first constant.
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
                    isSupportedFormat = true;
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_1280x720_25p;
                } else if (format == 16 && fps == 3 && (fov >= 0 && fov <= 2)) {
                    isSupportedFormat = true;

                    if (DJIDrone.getDroneType() != DJIDroneTypeDef.DJIDroneType.DJIDrone_Phantom3_Advanced) {
                        mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_Default;
                    }
                }

                DJIError error = new DJIError();
                // Only a format/fps/fov combination matched above counts as success. Anything else
                // resets both cached fields to Unknown and reports error 2.
                if (isSupportedFormat) {
                    error.errorCode = 0;
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(error);
                } else {
                    mDjiCameraProperty.recordingResolution = DJICameraSettingsTypeDef.CameraRecordingResolutionType.Camera_Recording_Resolution_Unknown;
                    mDjiCameraProperty.recordingFov = DJICameraSettingsTypeDef.CameraRecordingFovType.Camera_Recording_FOV_Unknown;

                    // Error 2 means the camera answered, but with a combination this class has no
                    // enum value for.
                    error.errorCode = 2;
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(error);
                }
            }

            @Override
            public void onFailure(a ex) {
                DJIError error = new DJIError();
                error.errorCode = ex.a();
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

        // Mapping pattern: cases 2 to 23 send the case number plus 8 (case 2 gives 0x0A, case 9
        // gives 0x11, case 23 gives 0x1F). Cases 24 to 32 send the case number minus 23 (case 24
        // gives 0x01, case 32 gives 0x09). Case 1 shares 0x10 with case 8.
        switch ($SWITCH_TABLE$dji$sdk$api$Camera$DJICameraSettingsTypeDef$CameraExposureCompensationType()[exposureCompensation.ordinal()]) {
            case 1:
            case 8:
                exposureCompensationValue = 0x10;
                break;

            case 2:
                exposureCompensationValue = 0x0A;
                break;

            case 3:
                exposureCompensationValue = 0x0B;
                break;

            case 4:
                exposureCompensationValue = 0x0C;
                break;

            case 5:
                exposureCompensationValue = 0x0D;
                break;

            case 6:
                exposureCompensationValue = 0x0E;
                break;

            case 7:
                exposureCompensationValue = 0x0F;
                break;

            case 9:
                exposureCompensationValue = 0x11;
                break;

            case 10:
                exposureCompensationValue = 0x12;
                break;

            case 11:
                exposureCompensationValue = 0x13;
                break;

            case 12:
                exposureCompensationValue = 0x14;
                break;

            case 13:
                exposureCompensationValue = 0x15;
                break;

            case 14:
                exposureCompensationValue = 0x16;
                break;

            case 15:
                exposureCompensationValue = 0x17;
                break;

            case 16:
                exposureCompensationValue = 0x18;
                break;

            case 17:
                exposureCompensationValue = 0x19;
                break;

            case 18:
                exposureCompensationValue = 0x1A;
                break;

            case 19:
                exposureCompensationValue = 0x1B;
                break;

            case 20:
                exposureCompensationValue = 0x1C;
                break;

            case 21:
                exposureCompensationValue = 0x1D;
                break;

            case 22:
                exposureCompensationValue = 0x1E;
                break;

            case 23:
                exposureCompensationValue = 0x1F;
                break;

            case 24:
                exposureCompensationValue = 0x01;
                break;

            case 25:
                exposureCompensationValue = 0x02;
                break;

            case 26:
                exposureCompensationValue = 0x03;
                break;

            case 27:
                exposureCompensationValue = 0x04;
                break;

            case 28:
                exposureCompensationValue = 0x05;
                break;

            case 29:
                exposureCompensationValue = 0x06;
                break;

            case 30:
                exposureCompensationValue = 0x07;
                break;

            case 31:
                exposureCompensationValue = 0x08;
                break;

            case 32:
                exposureCompensationValue = 0x09;
                break;

            default:
                break;
        }

        // An unmatched type leaves the value at -1 and reports error -1 without sending a request.
        if (exposureCompensationValue == -1) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(error);
        } else {
            dji.midware.data.model.P3.a request = new dji.midware.data.model.P3.a();
            // The setting name is passed as a string key together with the computed index.
            request.a("ExposureCompensation");
            request.a(exposureCompensationValue);
            request.a(0, 1);
            request.start(new d() {
                @Override
                public void onSuccess(Object o) {
                    DJIError error = new DJIError();
                    error.errorCode = 0;
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(error);
                }

                @Override
                public void onFailure(a ex) {
                    DJIError error = new DJIError();
                    error.errorCode = ex.a();
                    error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                    mCall.onResult(error);
                }
            });
        }
    }
}
