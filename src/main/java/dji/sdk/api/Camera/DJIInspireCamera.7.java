package dji.sdk.api.Camera;
import dji.midware.a.d;
import dji.midware.data.a.a.a;
import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.midware.data.model.P3.DataCameraGetAELock;
import dji.midware.data.model.P3.DataCameraGetQuickPlayBack;
import dji.midware.data.model.P3.DataCameraGetVideoFormat;
import dji.midware.data.model.P3.c;
import dji.midware.data.model.P3.n;
import dji.midware.data.model.P3.u;
import dji.sdk.api.DJIError;
import dji.sdk.interfaces.DJIExecuteResultCallback;

/**
 * Getters in this class do not return values directly. On success each writes what it read into
 * the shared static mDjiCameraProperty and then reports errorCode 0, so callers read the property
 * after the callback. Setters never touch that property, so it only reflects what was last read
 * back from the camera.
 */
public class DJIInspireCamera extends DJICamera {
    /**
     * This field is static, so every instance of this class reads and writes the same property
     * object, and a getter on one instance overwrites what another stored.
     */
    private static DJICameraProperty mDjiCameraProperty;
    private static int[] $SWITCH_TABLE$dji$sdk$api$Camera$DJICameraSettingsTypeDef$CameraVideoResolution;
    private static int[] $SWITCH_TABLE$dji$sdk$api$Camera$DJICameraSettingsTypeDef$CameraVideoFrameRate;

    @Override
    public void setCameraHue(int value, final DJIExecuteResultCallback callback) {
        // As in every method of this class, when checkLevel1IsValid() is false the method returns
        // without calling the callback at all, so no result ever arrives for that call.
        if (checkLevel1IsValid()) {
            // The range is inclusive from -3 to 3. For example, 3 is sent, while 4 or -4 is
            // answered with errorCode -1 and nothing is sent to the camera.
            if (value < -3 || value > 3) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            // The setter carries a command name plus an int value, and the name must match the one
            // the getter reads ("Tonal" here and in getCameraHue).
            dji.midware.data.model.P3.a mSetter = new dji.midware.data.model.P3.a();
            mSetter.a("Tonal");
            mSetter.a(value);
            // Each path calls the callback exactly once. A camera failure passes its own code
            // through, so callers can see codes other than 0 and -1.
            mSetter.start(new d() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void getCameraHue(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
            mGetter.setCmdId("Tonal");
            mGetter.start(new d() {
                @Override
                public void onSuccess(Object model) {
                    // The raw int is stored as the hue with no range check on read, so whatever
                    // the camera reports lands in mHue.
                    mDjiCameraProperty.mHue = mGetter.getValue();
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                // On failure the previously stored value stays in the property untouched, so it
                // may be stale. This holds for every getter in this class.
                @Override
                public void onFailure(a ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void setCameraDigitalFilter(DJICameraSettingsTypeDef.CameraDigitalFilterType filterType, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            // The Unknown placeholder is rejected with -1 before anything is sent, and every other
            // filter is sent as its value().
            if (filterType == DJICameraSettingsTypeDef.CameraDigitalFilterType.Camera_Digital_Filter_Unknown) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            dji.midware.data.model.P3.a mSetter = new dji.midware.data.model.P3.a();
            mSetter.a("DigitalFilter");
            mSetter.a(filterType.value());
            mSetter.start(new d() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void getCameraDigitalFilter(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
            mGetter.setCmdId("DigitalFilter");
            mGetter.start(new d() {
                @Override
                public void onSuccess(Object model) {
                    // find() turns the raw int back into the enum, the reverse of the value() sent
                    // by setCameraDigitalFilter.
                    mDjiCameraProperty.mDigitalFilter = DJICameraSettingsTypeDef.CameraDigitalFilterType.find(mGetter.getValue());
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a error) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = error.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void setCameraFileIndexMode(DJICameraSettingsTypeDef.CameraFileIndexModeType indexModeType, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            // The Unknown placeholder is rejected with -1 before anything is sent.
            if (indexModeType == DJICameraSettingsTypeDef.CameraFileIndexModeType.Camera_File_Index_Mode_Unkown) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            dji.midware.data.model.P3.a mSetter = new dji.midware.data.model.P3.a();
            // "FileIndexMode" must match the command name used in getCameraFileIndexMode.
            mSetter.a("FileIndexMode");
            mSetter.a(indexModeType.value());
            mSetter.start(new d() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void getCameraFileIndexMode(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
            mGetter.setCmdId("FileIndexMode");
            mGetter.start(new d() {
                @Override
                public void onSuccess(Object model) {
                    mDjiCameraProperty.mFileIndexMode = DJICameraSettingsTypeDef.CameraFileIndexModeType.find(mGetter.getValue());
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a error) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = error.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void setCameraAELock(boolean isLock, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            // The lock flag is set on the shared instance from c.getInstance() and the request is
            // sent in the same chain.
            c.getInstance().a(isLock).start(new d() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void getCameraAELock(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DataCameraGetAELock.getInstance().start(new d() {
                @Override
                public void onSuccess(Object model) {
                    // The value is taken from the shared DataCameraGetAELock instance after its
                    // request completes, not from model.
                    mDjiCameraProperty.mAELock = DataCameraGetAELock.getInstance().isLock();
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a error) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = error.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    public void setCameraQuickViewParam(DJICameraQuickViewParam param, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            // Only null is rejected here, and timeSpan and enable are passed on without any check.
            if (param == null) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            // The parameters are set on the shared instance from n.getInstance() just before start
            // sends them.
            n instance = n.getInstance();
            instance.a(param.timeSpan);
            instance.a(param.enable);
            instance.start(new d() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a error) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = error.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    public void getCameraQuickViewParam(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DataCameraGetQuickPlayBack.getInstance().start(new d() {
                @Override
                public void onSuccess(Object model) {
                    // The fields of the existing mQuickViewParam object are updated in place and
                    // the object itself is not replaced, so mQuickViewParam must already exist.
                    mDjiCameraProperty.mQuickViewParam.timeSpan = DataCameraGetQuickPlayBack.getInstance().getTime();
                    mDjiCameraProperty.mQuickViewParam.enable = DataCameraGetQuickPlayBack.getInstance().isEnable();
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a error) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = error.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void setCameraVideoQuality(DJICameraSettingsTypeDef.CameraVideoQuality quality, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            // The Unknown placeholder is rejected with -1 before anything is sent.
            if (quality == DJICameraSettingsTypeDef.CameraVideoQuality.Camera_Video_Quality_Unknown) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            dji.midware.data.model.P3.a mSetter = new dji.midware.data.model.P3.a();
            mSetter.a("VideoQuality");
            mSetter.a(quality.value());
            mSetter.start(new d() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void getCameraVideoQuality(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
            mGetter.setCmdId("VideoQuality");
            mGetter.start(new d() {
                @Override
                public void onSuccess(Object model) {
                    mDjiCameraProperty.mVideoQuality = DJICameraSettingsTypeDef.CameraVideoQuality.find(mGetter.getValue());
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void setCameraVideoResolutionAndFrameRate(DJICameraSettingsTypeDef.CameraVideoResolution resolution, DJICameraSettingsTypeDef.CameraVideoFrameRate frameRate, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            // Only this exact pair is refused locally, with -4, and the check runs before any
            // mapping. Every other combination, including 4096x2160p at 60fps, is sent to the
            // camera.
            if (resolution == DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_3840x2160p && frameRate == DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_60fps) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -4;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            // A value of -1 means "not mapped". An enum value for which the switch table yields no
            // case 1 to 4 (resolution) or 1 to 6 (frame rate) keeps -1 and is answered with
            // errorCode -1 below.
            int tmpResolution = -1;
            int tmpFps = -1;
            // The standard is always sent as 0 from this method.
            int standard = 0;
            // map the SDK enums to the camera's video format codes
            switch ($SWITCH_TABLE$dji$sdk$api$Camera$DJICameraSettingsTypeDef$CameraVideoResolution()[resolution.ordinal()]) {
                // The resolution codes 4, 10, 16 and 22 must stay in step with
                // getCameraVideoResolutionAndFrameRate, which maps them back to 1280x720p,
                // 1920x1080p, 3840x2160p and 4096x2160p.
                case 1:
                    tmpResolution = 4;
                    break;
                case 2:
                    tmpResolution = 10;
                    break;
                case 3:
                    tmpResolution = 16;
                    break;
                case 4:
                    tmpResolution = 22;
                    break;
            }
            switch ($SWITCH_TABLE$dji$sdk$api$Camera$DJICameraSettingsTypeDef$CameraVideoFrameRate()[frameRate.ordinal()]) {
                // The frame-rate codes 1 to 6 are read back by the getter as 24, 25, 30, 48, 50
                // and 60 fps, so changing a code here without changing it there breaks the round
                // trip.
                case 1:
                    tmpFps = 1;
                    break;
                case 2:
                    tmpFps = 2;
                    break;
                case 3:
                    tmpFps = 3;
                    break;
                case 4:
                    tmpFps = 4;
                    break;
                case 5:
                    tmpFps = 5;
                    break;
                case 6:
                    tmpFps = 6;
                    break;
            }
            // A single unmapped value is enough to reject the whole call, so the camera never gets
            // a half-valid pair.
            if (tmpResolution == -1 || tmpFps == -1) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            u mParam = new u();
            mParam.a();
            mParam.a(tmpResolution);
            mParam.b(tmpFps);
            mParam.c(standard);
            mParam.start(new d() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void getCameraVideoResolutionAndFrameRate(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DataCameraGetVideoFormat.getInstance().start(new d() {
                @Override
                public void onSuccess(Object model) {
                    boolean resolutionDone = false;
                    boolean fpsDone = false;
                    // getRatio() holds the resolution code in the same numbering that the setter
                    // sends (4, 10, 16 or 22).
                    int tmpResolution = DataCameraGetVideoFormat.getInstance().getRatio();
                    int tmpFps = DataCameraGetVideoFormat.getInstance().getFps();
                    switch (tmpResolution) {
                        case 4:
                            resolutionDone = true;
                            mDjiCameraProperty.mVideoResolution = DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_1280x720p;
                            break;
                        case 10:
                            resolutionDone = true;
                            mDjiCameraProperty.mVideoResolution = DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_1920x1080p;
                            break;
                        case 16:
                            resolutionDone = true;
                            mDjiCameraProperty.mVideoResolution = DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_3840x2160p;
                            break;
                        case 22:
                            resolutionDone = true;
                            mDjiCameraProperty.mVideoResolution = DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_4096x2160p;
                            break;
                    }
                    switch (tmpFps) {
                        case 1:
                            fpsDone = true;
                            mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_24fps;
                            break;
                        case 2:
                            fpsDone = true;
                            mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_25fps;
                            break;
                        case 3:
                            fpsDone = true;
                            mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_30fps;
                            break;
                        case 4:
                            fpsDone = true;
                            mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_48fps;
                            break;
                        case 5:
                            fpsDone = true;
                            mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_50fps;
                            break;
                        case 6:
                            fpsDone = true;
                            mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_60fps;
                            break;
                    }
                    DJIError tmpError = new DJIError();
                    // Success needs both codes to be recognized, and only then are the two stored
                    // values kept.
                    if (resolutionDone && fpsDone) {
                        tmpError.errorCode = 0;
                        tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                        callback.onResult(tmpError);
                        return;
                    }
                    // If either code is unknown, both stored values are reset to Unknown and
                    // errorCode 2 is reported, even though the response arrived through onSuccess.
                    // For example, ratio 10 with fps 7 first stores 1920x1080p, which is then
                    // overwritten here.
                    mDjiCameraProperty.mVideoResolution = DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_Unknown;
                    mDjiCameraProperty.mVideoFrameRate = DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_Unknown;
                    tmpError.errorCode = 2;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a error) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = error.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void setCameraVideoStorageFormat(DJICameraSettingsTypeDef.CameraVideoStorageFormat fileType, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            // The Unknown placeholder is rejected with -1 before anything is sent.
            if (fileType == DJICameraSettingsTypeDef.CameraVideoStorageFormat.Camera_Video_Storage_Format_Unknown) {
                DJIError tmpError = new DJIError();
                tmpError.errorCode = -1;
                tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                callback.onResult(tmpError);
                return;
            }
            dji.midware.data.model.P3.a mSetter = new dji.midware.data.model.P3.a();
            // "VideoStoreFormat" must match the command name used in getCameraVideoStorageFormat.
            mSetter.a("VideoStoreFormat");
            mSetter.a(fileType.value());
            mSetter.start(new d() {
                @Override
                public void onSuccess(Object model) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

    @Override
    public void getCameraVideoStorageFormat(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            final DataBaseCameraGetting mGetter = new DataBaseCameraGetting();
            mGetter.setCmdId("VideoStoreFormat");
            mGetter.start(new d() {
                @Override
                public void onSuccess(Object model) {
                    // The raw int read back is turned into the enum by find(), the reverse of the
                    // value() sent by the setter.
                    mDjiCameraProperty.mVideoStorageFormat = DJICameraSettingsTypeDef.CameraVideoStorageFormat.find(mGetter.getValue());
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = 0;
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }

                @Override
                public void onFailure(a ccException) {
                    DJIError tmpError = new DJIError();
                    tmpError.errorCode = ccException.a();
                    tmpError.errorDescription = DJIError.getErrorDescriptionByErrcode(tmpError.errorCode);
                    callback.onResult(tmpError);
                }
            });
        }
    }

}
