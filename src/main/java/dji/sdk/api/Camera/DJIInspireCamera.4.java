package dji.sdk.api.Camera;

import dji.log.DJILogHelper;
import dji.midware.a.d;
import dji.midware.data.a.a.a;
import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.midware.data.model.P3.k;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraActionWhenBreak;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraAntiFlickerType;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraContrastType;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraExposureCompensationType;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraMultiShotCount;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraSharpnessType;
import dji.sdk.api.DJIError;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.util.DjiLocationCoordinate2D;

/**
 * Inspire camera settings. Each operation sends one asynchronous command and reports through the
 * callback: errorCode 0 on success, the device's code on failure, -1 when an argument is rejected
 * locally, and -4 from the GPS and connection-broken methods, which return at once.
 */
public class DJIInspireCamera extends DJICamera {
    /**
     * Static, so every instance shares it. Getters store the value they read here, and the
     * callback carries only the error code, so callers must read the result from this field.
     */
    private static DJICameraProperty mDjiCameraProperty;
    /**
     * Starts as SINGLE. In this class only a successful setMutiPhotoCount changes it, to AEB, and
     * nothing here sets it back.
     */
    private static k.a photoType = k.a.SINGLE;

    @Override
    public void getCameraExposureCompensation(DJIExecuteResultCallback CB) {
        // When the check fails, the method returns without calling CB, so the caller never gets a
        // result. The other methods follow the same rule.
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("ExposureCompensation");
        mGetter.start(new d() {
            @Override
            public void onSuccess(Object result) {
                int value = mGetter.getValue();
                // Reset to Unknown first so that a code outside 1..31 (0, negative, or above 31)
                // leaves Unknown rather than the previous reading.
                mDjiCameraProperty.exposureCompensation = CameraExposureCompensationType.Camera_Exposure_Compensation_Unknown;
                // Codes run in order from N_5_0 at 1 to P_5_0 at 31, with 16 as N_0_0. Each code
                // moves one named step, so 13 maps to N_1_0 and 19 to P_1_0.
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
                // Success is reported even when the code was unmapped. Callers must check for
                // Unknown in the field, not just errorCode.
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(a ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.a();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    @Override
    public void setCameraAntiFlicker(CameraAntiFlickerType type, DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        // Unknown is refused locally with -1, and no command reaches the camera.
        if (type == CameraAntiFlickerType.Camera_Anti_Flicker_Unknown) {
            DJIError mErr = new DJIError();
            mErr.errorCode = -1;
            mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
            mCall.onResult(mErr);
            return;
        }
        dji.midware.data.model.P3.a setter = new dji.midware.data.model.P3.a();
        setter.a("AntiFlicker");
        setter.a(type.value());
        setter.a(0, 1);
        setter.start(new d() {
            @Override
            public void onSuccess(Object result) {
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(a ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.a();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    @Override
    public void getCameraAntiFlicker(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("AntiFlicker");
        mGetter.start(new d() {

            @Override
            public void onSuccess(Object result) {
                int value = mGetter.getValue();
                // The raw value is used as an enum ordinal, so CameraAntiFlickerType's declaration
                // order must match the device's numbering. A value below 0 or at least
                // values().length throws ArrayIndexOutOfBoundsException here, before mCall is
                // reached. The setter sends type.value(), not the ordinal, so the two numberings
                // have to agree.
                mDjiCameraProperty.antiFlicker = CameraAntiFlickerType.values()[value];
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(a ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.a();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    @Override
    public void setCameraSharpness(CameraSharpnessType type, DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        // -1 marks an unsupported type. It works only because the device values are 0, 3 and -3,
        // so adding a level with device value -1 would make it look rejected.
        int value = -1;
        // A null type throws NullPointerException from the enum switch before any callback.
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
        if (value != -1) {
            dji.midware.data.model.P3.a setter = new dji.midware.data.model.P3.a();
            // The command id must match the one getCameraSharpness reads, spelling included.
            setter.a("Sharpe");
            setter.a(value);
            setter.a(0, 1);
            setter.start(new d() {
                @Override
                public void onSuccess(Object result) {
                    DJIError mErr = new DJIError();
                    mErr.errorCode = 0;
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    mCall.onResult(mErr);
                }

                @Override
                public void onFailure(a ex) {
                    DJIError mErr = new DJIError();
                    mErr.errorCode = ex.a();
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

    @Override
    public void getCameraSharpness(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("Sharpe");
        mGetter.start(new d() {

            @Override
            public void onSuccess(Object result) {
                int value = mGetter.getValue();
                // Defaults to Unknown so values other than -3, 0 and 3 do not keep a stale
                // reading. The mapping mirrors setCameraSharpness: Soft is -3, Standard 0, Hard 3.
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
                // The field is written before onResult, so the callback already sees the new
                // value. Keep this order.
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(a ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.a();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    @Override
    public void setCameraContrast(CameraContrastType type, DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        // Same sentinel rule as sharpness: -1 must never be a real device value.
        int value = -1;
        // A null type throws NullPointerException here.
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
        // Values sent are -3 for Soft, 0 for Standard and 3 for Hard. getCameraContrast decodes
        // the same three.
        if (value != -1) {
            dji.midware.data.model.P3.a setter = new dji.midware.data.model.P3.a();
            setter.a("Contrast");
            setter.a(value);
            setter.a(0, 1);
            setter.start(new d() {
                @Override
                public void onSuccess(Object result) {
                    DJIError mErr = new DJIError();
                    mErr.errorCode = 0;
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    mCall.onResult(mErr);
                }

                @Override
                public void onFailure(a ex) {
                    DJIError mErr = new DJIError();
                    mErr.errorCode = ex.a();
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

    @Override
    public void getCameraContrast(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("Contrast");
        mGetter.start(new d() {

            @Override
            public void onSuccess(Object result) {
                int value = mGetter.getValue();
                // Reset first so an unmatched value reports Unknown rather than a stale contrast.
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
            public void onFailure(a ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.a();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    @Override
    public void syncTime(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        dji.midware.data.model.P3.d.getInstance().start(new d() {
            @Override
            public void onSuccess(Object result) {
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(a ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.a();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    /**
     * The point is ignored and nothing is sent. The caller always gets -4, provided the level
     * check passed.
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
     * Nothing is queried and the field is left untouched. The result is always -4.
     */
    @Override
    public void getCameraGps(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        DJIError mErr = new DJIError();
        mErr.errorCode = -4;
        mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
        CB.onResult(mErr);
    }

    @Override
    public void setMutiPhotoCount(CameraMultiShotCount count, DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        dji.midware.data.model.P3.a setter = new dji.midware.data.model.P3.a();
        setter.a("Continuous");
        setter.a(count.value());
        // Logs every request with its count before the command goes out, whether or not it later
        // succeeds.
        DJILogHelper.getInstance().LOGE("Inspire", "Multi" + count.value(), true, true);
        setter.a(0, 1);
        setter.start(new d() {
            @Override
            public void onSuccess(Object result) {
                // photoType switches only after the camera accepts the count. On failure the
                // earlier mode stays.
                photoType = k.a.AEB;
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(a ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.a();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    @Override
    public void getMutiPhotoCount(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        final DJIExecuteResultCallback mCall = CB;
        final DataBaseCameraGetting getter = new DataBaseCameraGetting();
        getter.setCmdId("Continuous");
        getter.start(new d() {
            @Override
            public void onSuccess(Object result) {
                // The error object is built first but sent only after the field is updated, so the
                // callback reads the new count.
                DJIError mErr = new DJIError();
                mErr.errorCode = 0;
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                // Only 3 and 5 are recognized. Any other value stores Unknown but still reports
                // errorCode 0.
                if (getter.getValue() == 3 || getter.getValue() == 5) {
                    mDjiCameraProperty.multiShotCount = getter.getValue() == 3 ? DJICameraSettingsTypeDef.CameraMultiShotCount.Camera_Multi_Shot_3
                            : DJICameraSettingsTypeDef.CameraMultiShotCount.Camera_Multi_Shot_5;
                } else
                    mDjiCameraProperty.multiShotCount = CameraMultiShotCount.Camera_Multi_Shot_Unknown;

                mCall.onResult(mErr);
            }

            @Override
            public void onFailure(a ex) {
                DJIError mErr = new DJIError();
                mErr.errorCode = ex.a();
                mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                mCall.onResult(mErr);
            }
        });
    }

    /**
     * The action is ignored and no command is sent. The result is always -4.
     */
    @Override
    public void setCameraActionWhenConnectionBroken(CameraActionWhenBreak action, DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        DJIError mErr = new DJIError();
        mErr.errorCode = -4;
        mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
        CB.onResult(mErr);
    }

    /**
     * Nothing is read from the camera. The result is always -4.
     */
    @Override
    public void getCameraActionWhenConnectionBroken(DJIExecuteResultCallback CB) {
        if (!checkLevel1IsValid()) return;
        DJIError mErr = new DJIError();
        mErr.errorCode = -4;
        mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
        CB.onResult(mErr);
    }
}
