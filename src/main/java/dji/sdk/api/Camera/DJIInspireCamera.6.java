package dji.sdk.api.Camera;

import dji.midware.a.d;
import dji.midware.data.a.a.a;
import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.midware.data.model.P3.DataCameraGetImageSize;
import dji.midware.data.model.P3.DataCameraGetImageSize.RatioType;
import dji.midware.data.model.P3.DataCameraGetImageSize.SizeType;
import dji.midware.data.model.P3.DataCameraGetMeteringArea;
import dji.midware.data.model.P3.DataCameraGetShutterSpeed;
import dji.midware.data.model.P3.g;
import dji.midware.data.model.P3.i;
import dji.midware.data.model.P3.r;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraPhotoQualityType;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraPhotoRatioType;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraPhotoSizeType;
import dji.sdk.api.DJIError;
import dji.sdk.interfaces.DJIExecuteResultCallback;

/**
 * Inspire camera settings. Each setter or getter sends one camera command asynchronously and
 * reports only a status through the callback: errorCode 0 on success, the exception's code on
 * failure, and -1 when an argument is rejected before anything is sent. Getters put the value they
 * read into the shared static mDjiCameraProperty, not into the callback.
 */
public class DJIInspireCamera extends DJICamera {
    private static DJICameraProperty mDjiCameraProperty;
    private int size = -1;

    @Override
    public void setCameraPhotoSizeAndRatio(final CameraPhotoSizeType sizeType, final CameraPhotoRatioType ratioType, final DJIExecuteResultCallback djiExecuteResultCallback) {
        // When this check fails, the method returns without calling the callback at all. A caller
        // waiting on the callback never hears back. Every method here starts the same way.
        if (!checkLevel1IsValid()) {
            return;
        }
        // OTHER is the starting value and also marks a size that could not be mapped. Any sizeType
        // that no branch assigns stays OTHER and is rejected below.
        SizeType size = SizeType.OTHER;
        if (sizeType == CameraPhotoSizeType.Camera_Photo_Size_Default) {
            size = SizeType.DEFAULT;
        } else if (sizeType == CameraPhotoSizeType.Camera_Photo_Size_4384x3288) {
            size = SizeType.MIDDLE;
        } else if (sizeType == CameraPhotoSizeType.Camera_Photo_Size_4384x2922) {
            size = SizeType.SMALL;
        } else if (sizeType == CameraPhotoSizeType.Camera_Photo_Size_4384x2466) {
            size = SizeType.OTHER;
        } else if (sizeType == CameraPhotoSizeType.Camera_Photo_Size_4608x3456) {
            size = SizeType.LARGE;
        }
        RatioType ratio = RatioType.OTHER;
        if (ratioType == CameraPhotoRatioType.Camera_Photo_Ratio_4_3) {
            ratio = RatioType.R_4_3;
        } else if (ratioType == CameraPhotoRatioType.Camera_Photo_Ratio_16_9) {
            ratio = RatioType.R_16_9;
        }
        // An unmapped size or ratio is reported as -1 before any command is built. The callback is
        // used without a null check on this path.
        if (size == SizeType.OTHER || ratio == RatioType.OTHER) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            djiExecuteResultCallback.onResult(error);
            return;
        }
        final SizeType finalSize = size;
        final RatioType finalRatio = ratio;
        // Size and ratio are both set before start, so one command carries the pair.
        g.getInstance().a(finalSize).a(finalRatio).start(new d() {
            @Override
            public void onSuccess(Object model) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(a ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.a();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    @Override
    public void getCameraPhotoSizeAndRatio(final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetImageSize.getInstance().start(new d() {
            @Override
            public void onSuccess(Object model) {
                // Both fields are reset to Unknown first. A SizeType or RatioType with no branch
                // below then reads as Unknown instead of keeping an earlier result.
                mDjiCameraProperty.photoSize = CameraPhotoSizeType.Camera_Photo_Size_Unknown;
                mDjiCameraProperty.photoRatio = CameraPhotoRatioType.Camera_Photo_Ratio_Unknown;
                // The size and ratio are read from the same singleton that ran the command, after
                // it reports success.
                SizeType size = DataCameraGetImageSize.getInstance().getSize();
                if (size == SizeType.DEFAULT) {
                    mDjiCameraProperty.photoSize = CameraPhotoSizeType.Camera_Photo_Size_Default;
                } else if (size == SizeType.MIDDLE) {
                    mDjiCameraProperty.photoSize = CameraPhotoSizeType.Camera_Photo_Size_4384x3288;
                } else if (size == SizeType.SMALL) {
                    mDjiCameraProperty.photoSize = CameraPhotoSizeType.Camera_Photo_Size_4384x2922;
                } else if (size == SizeType.SMALLEST) {
                    mDjiCameraProperty.photoSize = CameraPhotoSizeType.Camera_Photo_Size_4384x2466;
                } else if (size == SizeType.LARGE) {
                    mDjiCameraProperty.photoSize = CameraPhotoSizeType.Camera_Photo_Size_4608x3456;
                }
                RatioType ratio = DataCameraGetImageSize.getInstance().getRatio();
                if (ratio == RatioType.R_4_3) {
                    mDjiCameraProperty.photoRatio = CameraPhotoRatioType.Camera_Photo_Ratio_4_3;
                } else if (ratio == RatioType.R_16_9) {
                    mDjiCameraProperty.photoRatio = CameraPhotoRatioType.Camera_Photo_Ratio_16_9;
                }
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(a ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.a();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    @Override
    public void setCameraPhotoQuality(final CameraPhotoQualityType photoQualityType, final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        // Only Unknown is rejected here; any other quality is sent as its value().
        if (photoQualityType == CameraPhotoQualityType.Camera_Photo_Quality_Unknown) {
            DJIError mDJIError = new DJIError();
            mDJIError.errorCode = -1;
            mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
            djiExecuteResultCallback.onResult(mDJIError);
            return;
        }
        dji.midware.data.model.P3.a mSetter = new dji.midware.data.model.P3.a();
        // The generic setter is keyed by a string command id. getCameraPhotoQuality reads the same
        // "ImageQuality" id, so the two must stay in step.
        mSetter.a("ImageQuality");
        mSetter.a(photoQualityType.value());
        mSetter.start(new d() {
            @Override
            public void onSuccess(Object model) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(a ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.a();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    @Override
    public void getCameraPhotoQuality(final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("ImageQuality");
        mGetter.start(new d() {
            @Override
            public void onSuccess(Object resultObject) {
                int nPhotoQuality = mGetter.getValue();
                // The raw integer from the camera is turned back into the enum through find.
                mDjiCameraProperty.photoQuality = CameraPhotoQualityType.find(nPhotoQuality);
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(a ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.a();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    @Override
    public void setCameraSpotMeteringArea(int nIndex, final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        // The valid spot metering indices are 0 to 95 inclusive, which is 96 areas. Anything
        // outside that range gets -1 and no command is sent.
        if (nIndex < 0 || nIndex > 95) {
            DJIError mDJIError = new DJIError();
            mDJIError.errorCode = -1;
            mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
            djiExecuteResultCallback.onResult(mDJIError);
            return;
        }
        i.getInstance().a(nIndex).start(new d() {
            @Override
            public void onSuccess(Object model) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(a ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.a();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    @Override
    public void getCameraSpotMeteringArea(final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetMeteringArea.getInstance().start(new d() {
            @Override
            public void onSuccess(Object resultObject) {
                mDjiCameraProperty.mSpotMeteringAreaIndex = -1;
                // The index comes from the singleton that ran the query, read only after success.
                mDjiCameraProperty.mSpotMeteringAreaIndex = DataCameraGetMeteringArea.getInstance().getIndex();
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(a ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.a();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }


    @Override
    public void setCameraShutterSpeed(final DJICameraShutterSpeed shutterSpeed, final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        // A null shutterSpeed with a non-null callback reports -1. A null callback makes the
        // method return silently, so nothing is sent and nothing is reported.
        if (shutterSpeed == null || djiExecuteResultCallback == null) {
            if (djiExecuteResultCallback == null) {
                return;
            }
            DJIError mDJIError = new DJIError();
            mDJIError.errorCode = -1;
            mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
            djiExecuteResultCallback.onResult(mDJIError);
            return;
        } else if (cantShutterAdjust()) {
            DJIError mDJIError = new DJIError();
            mDJIError.errorCode = -14;
            mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
            djiExecuteResultCallback.onResult(mDJIError);
            return;
        } else {
            // Shutter time is sent as (reciprocal flag, integer part, fractional digits)
            int isReciprocal = -1;
            int value1 = -1;
            int value2 = -1;
            // Matching uses exact float ==, so the caller must pass the very same float as these
            // constants. For example, 1.0f / 240 matches, but a rounded 0.004166f does not and
            // ends in the -1 error below. Speeds under one second are sent as a reciprocal:
            // 0.000125 s is 1/8000, sent as (1, 8000, 0).
            if (shutterSpeed.shutterSpeed == 0.000125f) {
                isReciprocal = 1;
                value1 = 8000;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.00015625f) {
                isReciprocal = 1;
                value1 = 6400;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0002f) {
                isReciprocal = 1;
                value1 = 5000;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.00025f) {
                isReciprocal = 1;
                value1 = 4000;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0003125f) {
                isReciprocal = 1;
                value1 = 3200;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0004f) {
                isReciprocal = 1;
                value1 = 2500;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0005f) {
                isReciprocal = 1;
                value1 = 2000;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.000625f) {
                isReciprocal = 1;
                value1 = 1600;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0008f) {
                isReciprocal = 1;
                value1 = 1250;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.001f) {
                isReciprocal = 1;
                value1 = 1000;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.00125f) {
                isReciprocal = 1;
                value1 = 800;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0015625f) {
                isReciprocal = 1;
                value1 = 640;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.002f) {
                isReciprocal = 1;
                value1 = 500;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0025f) {
                isReciprocal = 1;
                value1 = 400;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.003125f) {
                isReciprocal = 1;
                value1 = 320;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.0f / 240) {
                isReciprocal = 1;
                value1 = 240;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.005f) {
                isReciprocal = 1;
                value1 = 200;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.00625f) {
                isReciprocal = 1;
                value1 = 160;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.0f / 120) {
                isReciprocal = 1;
                value1 = 120;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.01f) {
                isReciprocal = 1;
                value1 = 100;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.0125f) {
                isReciprocal = 1;
                value1 = 80;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.0f / 60) {
                isReciprocal = 1;
                value1 = 60;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.02f) {
                isReciprocal = 1;
                value1 = 50;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.025f) {
                isReciprocal = 1;
                value1 = 40;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.0f / 30) {
                isReciprocal = 1;
                value1 = 30;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.04f) {
                isReciprocal = 1;
                value1 = 25;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.05f) {
                isReciprocal = 1;
                value1 = 20;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.0f / 15) {
                isReciprocal = 1;
                value1 = 15;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.08f) {
                isReciprocal = 1;
                value1 = 12;
                value2 = 5;
            } else if (shutterSpeed.shutterSpeed == 0.1f) {
                isReciprocal = 1;
                value1 = 10;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.125f) {
                isReciprocal = 1;
                value1 = 8;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.16f) {
                isReciprocal = 1;
                value1 = 6;
                value2 = 25;
            } else if (shutterSpeed.shutterSpeed == 0.2f) {
                isReciprocal = 1;
                value1 = 5;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.25f) {
                isReciprocal = 1;
                value1 = 4;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.0f / 3) {
                isReciprocal = 1;
                value1 = 3;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.4f) {
                isReciprocal = 1;
                value1 = 2;
                value2 = 5;
            } else if (shutterSpeed.shutterSpeed == 0.5f) {
                isReciprocal = 1;
                value1 = 2;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 0.5988024f) {
                isReciprocal = 1;
                value1 = 1;
                value2 = 67;
            } else if (shutterSpeed.shutterSpeed == 0.8f) {
                isReciprocal = 1;
                value1 = 1;
                value2 = 25;
            } else if (shutterSpeed.shutterSpeed == 1.0f) {
                isReciprocal = 0;
                value1 = 1;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 1.3f) {
                isReciprocal = 0;
                value1 = 1;
                value2 = 3;
            } else if (shutterSpeed.shutterSpeed == 1.6f) {
                isReciprocal = 0;
                value1 = 1;
                value2 = 6;
            } else if (shutterSpeed.shutterSpeed == 2.0f) {
                isReciprocal = 0;
                value1 = 2;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 2.5f) {
                isReciprocal = 0;
                value1 = 2;
                value2 = 5;
            } else if (shutterSpeed.shutterSpeed == 3.0f) {
                isReciprocal = 0;
                value1 = 3;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 3.2f) {
                isReciprocal = 0;
                value1 = 3;
                value2 = 2;
            } else if (shutterSpeed.shutterSpeed == 4.0f) {
                isReciprocal = 0;
                value1 = 4;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 5.0f) {
                isReciprocal = 0;
                value1 = 5;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 6.0f) {
                isReciprocal = 0;
                value1 = 6;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 7.0f) {
                isReciprocal = 0;
                value1 = 7;
                value2 = 0;
            } else if (shutterSpeed.shutterSpeed == 8.0f) {
                isReciprocal = 0;
                value1 = 8;
                value2 = 0;
            }
            // Any speed not listed above leaves all three values at -1. The call then reports -1
            // without sending a command.
            if (isReciprocal == -1 || value1 == -1 || value2 == -1) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = -1;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            } else {
                r.getInstance().a(isReciprocal == 1, value1, value2).start(new d() {
                    @Override
                    public void onSuccess(Object model) {
                        DJIError mDJIError = new DJIError();
                        mDJIError.errorCode = 0;
                        mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                        djiExecuteResultCallback.onResult(mDJIError);
                    }

                    @Override
                    public void onFailure(a ccException) {
                        DJIError mDJIError = new DJIError();
                        mDJIError.errorCode = ccException.a();
                        mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                        djiExecuteResultCallback.onResult(mDJIError);
                    }
                });
                // The callback fires later from onSuccess or onFailure, not before this return.
                return;
            }
        }
    }

    @Override
    public void getCameraShutterSpeed(final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        // Without a callback there is nowhere to report, so no query is sent.
        if (djiExecuteResultCallback == null) {
            return;
        }
        DataCameraGetShutterSpeed.getInstance().start(new d() {
            @Override
            public void onSuccess(Object model) {
                // This reverses the setter's encoding. A reciprocal reading v becomes 1/v seconds,
                // so a reciprocal 8000 is stored as 0.000125. A non-reciprocal reading is stored
                // as is.
                boolean isReciprocal = DataCameraGetShutterSpeed.getInstance().isReciprocal();
                float value = DataCameraGetShutterSpeed.getInstance().getValue();
                // 0f stays only if neither branch runs, which cannot happen: one of the two
                // branches always assigns.
                float shutterSpeed = 0f;
                if (isReciprocal) {
                    shutterSpeed = 1.0f / value;
                } else {
                    shutterSpeed = value;
                }
                // The speed is written into the shared property's mCameraShutterSpeed; the
                // callback carries only the status.
                mDjiCameraProperty.mCameraShutterSpeed.shutterSpeed = shutterSpeed;
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(a ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.a();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    @Override
    public void setCameraSaturation(final int nSaturation, final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        // Saturation must be between -3 and 3 inclusive. Values outside that range get -1 and no
        // command is sent.
        if (nSaturation < -3 || nSaturation > 3) {
            DJIError mDJIError = new DJIError();
            mDJIError.errorCode = -1;
            mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
            djiExecuteResultCallback.onResult(mDJIError);
            return;
        }
        dji.midware.data.model.P3.a mSetter = new dji.midware.data.model.P3.a();
        // The same generic setter is used as for photo quality. getCameraSaturation reads the same
        // "Saturation" id.
        mSetter.a("Saturation");
        mSetter.a(nSaturation);
        mSetter.start(new d() {
            @Override
            public void onSuccess(Object model) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(a ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.a();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }

    @Override
    public void getCameraSaturation(final DJIExecuteResultCallback djiExecuteResultCallback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        // Each call makes its own getter, so the anonymous callback reads the value from this
        // request's object.
        final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
        mGetter.setCmdId("Saturation");
        mGetter.start(new d() {
            @Override
            public void onSuccess(Object resultObject) {
                // The integer is stored as read, with no check against the -3 to 3 range used by
                // the setter.
                mDjiCameraProperty.mSaturation = mGetter.getValue();
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = 0;
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }

            @Override
            public void onFailure(a ccException) {
                DJIError mDJIError = new DJIError();
                mDJIError.errorCode = ccException.a();
                mDJIError.errorDescription = DJIError.getErrorDescriptionByErrcode(mDJIError.errorCode);
                djiExecuteResultCallback.onResult(mDJIError);
            }
        });
    }
}
