package dji.sdk.api.Camera;

import de.greenrobot.event.EventBus;
import dji.midware.a.d;
import dji.midware.data.a.a.a;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCameraGetImageSize;
import dji.midware.data.model.P3.DataCameraGetIso;
import dji.midware.data.model.P3.DataCameraGetPushPlayBackParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.g;
import dji.midware.data.model.P3.h;
import dji.midware.data.model.P3.v;
import dji.midware.media.DJIVideoDataRecver;
import dji.midware.natives.FPVController;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIError;
import dji.sdk.api.mediacodec.DJIVideoDecoder;
import dji.sdk.interfaces.DJICameraFileNameInfoCallBack;
import dji.sdk.interfaces.DJICameraSdCardInfoCallBack;
import dji.sdk.interfaces.DJICameraSystemStateCallBack;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIReceivedVideoDataCallBack;
import dji.sdk.interfaces.DJIReceivedVideoFrameCallBack;
import java.util.Timer;

/**
 * Camera implementation whose callbacks, cached property objects and timer are static, so every
 * instance shares them. Results reach callers through DJIError, where code 0 means success, -1 is
 * produced locally for an unmapped setting, and any other code comes from the failed request.
 */
public class DJIInspireCamera extends DJICamera {

    private static DJICameraSdCardInfoCallBack mCameraSdCardInfoCallBack = null;
    private static DJICameraSystemStateCallBack mCameraSystemStateCallBack = null;
    private static DJIReceivedVideoDataCallBack mReceivedVideoDataCallBack = null;
    private static DJICameraFileNameInfoCallBack mCameraFileNameInfoCallBack = null;
    private static DJIReceivedVideoFrameCallBack mReceivedVideoFrameCallBack = null;
    private static Timer mTimer;

    private static DJICameraProperty mDjiCameraProperty;
    private static DJICameraSDCardInfo mDjiCameraSDCardInfo;
    private static DJICameraSystemState mDjiCameraSystemState;
    private static DJICameraFileNamePushInfo mDjiCameraFileNamePushInfo;

    private DataCameraGetPushPlayBackParams mDataCameraPushParams = null;
    private DataCameraGetPushStateInfo mDataCameraStatus = null;
    private int size =-1;

    private static DJICameraDecodeTypeDef.DecoderType mDecodeType = DJICameraDecodeTypeDef.DecoderType.Software;


    /**
     * A single static listener is handed to the receiver whenever a data callback is set, so
     * registering again just replaces the callback it forwards to.
     */
    private static DJIVideoDataRecver.b mVideoDataListener = new DJIVideoDataRecver.b() {
        @Override
        public void onVideoRecv(byte[] video, int dataSize) {
            DJIInspireCamera.onVideoRecv(video, dataSize);
        }
    };

    /**
     * Clears state held in static fields, so it also affects any other instance.
     * mDjiCameraProperty is dereferenced here, so this must not run before it has been set.
     */
    public void destroy() {
        stopDownloading();

        EventBus.getDefault().unregister(this);

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        mCameraSdCardInfoCallBack = null;
        mCameraSystemStateCallBack = null;
        mReceivedVideoDataCallBack = null;

        mDjiCameraProperty.mContinuousPhotoParam = null;
        mDjiCameraProperty.cameraGps = null;
        mDjiCameraProperty.mCameraShutterSpeed = null;
        mDjiCameraProperty = null;
        mDjiCameraSDCardInfo = null;
        mDjiCameraSystemState = null;
        mDjiCameraFileNamePushInfo = null;
        mDataCameraPushParams = null;
        mDataCameraStatus = null;
    }

    /**
     * Static so the shared static listener can forward to it. Null or empty buffers are dropped.
     * Any exception thrown by the app callback is discarded, so it never propagates into the video
     * receiver.
     */
    public static void onVideoRecv(byte[] video, int dataSize) {
        try {
            if (mReceivedVideoDataCallBack != null && video != null && dataSize > 0) {
                mReceivedVideoDataCallBack.onResult(video, dataSize);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public DJICameraProperty getDjiCameraProperty() {
        if (!checkLevel1IsValid()) {
            return null;
        }
        return mDjiCameraProperty;
    }

    @Override
    public void setDjiCameraFileNameInfoCallBack(DJICameraFileNameInfoCallBack mCallBack) {
        if (!checkLevel2IsValid())
            return;
        // The field is static, so this is written through the instance but the last setter wins
        // for all instances. A failed level-2 check leaves the previous callback in place.
        this.mCameraFileNameInfoCallBack = mCallBack;
    }

    @Override
    public void setDjiCameraSdcardInfoCallBack(DJICameraSdCardInfoCallBack mCallBack) {
        if (!checkLevel1IsValid())
            return;
        // When the level-1 check fails, the previous callback stays registered.
        this.mCameraSdCardInfoCallBack = mCallBack;
    }

    @Override
    public void setDjiCameraSystemStateCallBack(DJICameraSystemStateCallBack mCallBack) {
        if (!checkLevel1IsValid())
            return;
        this.mCameraSystemStateCallBack = mCallBack;
    }

    @Override
    public void setReceivedVideoDataCallBack(DJIReceivedVideoDataCallBack mCallBack) {
        // Unlike the other setters there is no level check. Passing null also detaches the
        // listener from the receiver, which stops forwarding.
        this.mReceivedVideoDataCallBack = mCallBack;

        if (null != this.mReceivedVideoDataCallBack) {
            DJIVideoDataRecver.getInstance().setVideoDataListener(mVideoDataListener);
        } else {
            DJIVideoDataRecver.getInstance().setVideoDataListener(null);
        }
    }

    @Override
    public void setReceivedVideoFrameDataCallBack(DJIReceivedVideoFrameCallBack callBack) {
        this.mReceivedVideoFrameCallBack = callBack;

        if (null != this.mReceivedVideoFrameCallBack) {
            DJIVideoDataRecver.getInstance().setVideoYuvDataListener(mYuvDataListener);
        } else {
            DJIVideoDataRecver.getInstance().setVideoYuvDataListener(null);
        }
    }

    /**
     * The native buffers are cleared before switching, so data queued under the previous mode is
     * not decoded in the new one. The chosen mode is stored both here and in the receiver.
     */
    @Override
    public void setDecodeType(DJICameraDecodeTypeDef.DecoderType type) {
        //clean fpv data
        FPVController.native_clear();
        if (type == DJICameraDecodeTypeDef.DecoderType.Software) {
            mDecodeType = type;
            // In software mode, data goes to the receiver unpacked, and a new decoder is created
            // and handed to the service manager on every call.
            DJIVideoDataRecver.getInstance().setVideoDataNeedPacked(false);
            DJIVideoDataRecver.getInstance().setDecoderType(DJIVideoDataRecver.a.b(type.value()));

            DJIVideoDecoder djiVideoDecoder = new DJIVideoDecoder(DJIDrone.getContext(), null);
            ServiceManager.getInstance().b(djiVideoDecoder);

        } else {
            mDecodeType = type;
            // In the other mode, data is packed and the native decode mode flag is set to false.
            DJIVideoDataRecver.getInstance().setVideoDataNeedPacked(true);
            FPVController.native_setDecodeMode(false);
            DJIVideoDataRecver.getInstance().setDecoderType(DJIVideoDataRecver.a.b(type.value()));
        }
    }

    @Override
    public void sendDataToDecoder(byte[] videoBuffer, int size) {
        // Routing follows the receiver's decoder type, not mDecodeType. A type other than Software
        // or Hardware drops the buffer.
        DJIVideoDataRecver.a decodeType = DJIVideoDataRecver.getInstance().getDecoderType();

        if (videoBuffer != null && size > 0) {
            if (decodeType == DJIVideoDataRecver.a.Software) {
                FPVController.native_setDataToDecoder(videoBuffer, size);
            } else if (decodeType == DJIVideoDataRecver.a.Hardware) {
                FPVController.native_transferVideoData(videoBuffer, size);
            }
        }
    }

    @Override
    public void startSoftwareDecode() {
        FPVController.native_startSwDecodeThread();
        // The pause flag is cleared after starting, so the thread decodes rather than staying
        // paused.
        FPVController.native_pauseSwDecodeThread(false);
    }

    @Override
    public void stopSoftwareDecode() {
        FPVController.native_stopSwDecodeThread();
    }

    @Override
    public void setCameraPhotoSize(final DJICameraSettingsTypeDef.CameraPhotoSizeType type, final DJIExecuteResultCallback mCall) {
        // If the level check fails, this returns without invoking mCall, so the caller gets no
        // result at all. The same holds for every getter and setter that checks levels.
        if (!checkLevel1IsValid()) {
            return;
        }
        // OTHER marks "no mapping". Any size that stays OTHER is reported as error -1 and is never
        // sent.
        DataCameraGetImageSize.SizeType reType = DataCameraGetImageSize.SizeType.OTHER;
        if (type == DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_Default)
            reType = DataCameraGetImageSize.SizeType.DEFAULT;
        else if (type == DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x3288)
            reType = DataCameraGetImageSize.SizeType.MIDDLE;
        else if (type == DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x2922)
            reType = DataCameraGetImageSize.SizeType.SMALL;
        else if (type == DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x2466)
            reType = DataCameraGetImageSize.SizeType.OTHER;
        else if (type == DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4608x3456)
            reType = DataCameraGetImageSize.SizeType.LARGE;

        if (reType == DataCameraGetImageSize.SizeType.OTHER) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            // mCall is invoked without a null check, so callers must pass one.
            mCall.onResult(error);
            return;
        }

        // The ratio is always sent as 16:9, whatever size was chosen.
        g.getInstance().a(reType).a(DataCameraGetImageSize.RatioType.R_16_9)
                .start(new d() {
                    @Override
                    public void onSuccess(Object o) {
                        DJIError error = new DJIError();
                        error.errorCode = 0;
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(error);
                    }

                    @Override
                    public void onFailure(a baseResult) {
                        DJIError error = new DJIError();
                        error.errorCode = baseResult.a();
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(error);
                    }
                });
    }

    @Override
    public void getCameraPhotoSize(final DJIExecuteResultCallback mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetImageSize.getInstance().start(new d() {
            @Override
            public void onSuccess(Object o) {
                // The value is stored in the shared property object rather than passed to mCall,
                // so callers read it through getDjiCameraProperty after success. An unmatched size
                // leaves the previous photoSize unchanged.
                DataCameraGetImageSize.SizeType sType = DataCameraGetImageSize.getInstance().getSize();
                if (sType == DataCameraGetImageSize.SizeType.DEFAULT)
                    mDjiCameraProperty.photoSize = DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_Default;
                else if (sType == DataCameraGetImageSize.SizeType.MIDDLE)
                    mDjiCameraProperty.photoSize = DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x3288;
                else if (sType == DataCameraGetImageSize.SizeType.SMALL)
                    mDjiCameraProperty.photoSize = DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x2922;
                else if (sType == DataCameraGetImageSize.SizeType.SMALLEST)
                    mDjiCameraProperty.photoSize = DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x2466;
                else if (sType == DataCameraGetImageSize.SizeType.LARGE)
                    mDjiCameraProperty.photoSize = DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4608x3456;

                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(a baseResult) {
                DJIError error = new DJIError();
                error.errorCode = baseResult.a();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    @Override
    public void setCameraISO(DJICameraSettingsTypeDef.CameraISOType type, final DJIExecuteResultCallback mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetIso.TYPE reType = DataCameraGetIso.TYPE.OTHER;
        // A null type throws NullPointerException here, because Java switches on enums cannot take
        // null. Values with no case keep OTHER and are rejected below.
        switch (type) {
            case Camera_ISO_Auto:
                reType = DataCameraGetIso.TYPE.AUTO;
                break;
            case Camera_ISO_HighSensitive:
                reType = DataCameraGetIso.TYPE.AUTOHIGH;
                break;
            case Camera_ISO_LowSensitive:
                // Low sensitivity is sent as ISO50, and getCameraISO maps ISO50 back to
                // Camera_ISO_LowSensitive, so the two round-trip.
                reType = DataCameraGetIso.TYPE.ISO50;
                break;
            case Camera_ISO_100:
                reType = DataCameraGetIso.TYPE.ISO100;
                break;
            case Camera_ISO_200:
                reType = DataCameraGetIso.TYPE.ISO200;
                break;
            case Camera_ISO_400:
                reType = DataCameraGetIso.TYPE.ISO400;
                break;
            case Camera_ISO_800:
                reType = DataCameraGetIso.TYPE.ISO800;
                break;
            case Camera_ISO_1600:
                reType = DataCameraGetIso.TYPE.ISO1600;
                break;
            case Camera_ISO_3200:
                reType = DataCameraGetIso.TYPE.ISO3200;
                break;
            case Camera_ISO_6400:
                reType = DataCameraGetIso.TYPE.ISO6400;
                break;
            case Camera_ISO_12800:
                reType = DataCameraGetIso.TYPE.ISO12800;
                break;
            case Camera_ISO_25600:
                reType = DataCameraGetIso.TYPE.ISO25600;
                break;
            default:
                break;
        }
        if (reType == DataCameraGetIso.TYPE.OTHER) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(error);
            return;
        }
        h codecGetIso = new h();
        codecGetIso.a(true);
        codecGetIso.a(reType);
        codecGetIso.start(new d() {
            @Override
            public void onSuccess(Object o) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);

            }

            @Override
            public void onFailure(a baseResult) {
                DJIError error = new DJIError();
                error.errorCode = baseResult.a();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    @Override
    public void getCameraISO(final DJIExecuteResultCallback mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DataCameraGetIso.getInstance().start(new d() {
            @Override
            public void onSuccess(Object o) {
                DataCameraGetIso.TYPE type = DataCameraGetIso.getInstance().getType();
                // The value is reset to Unknown first, so a reply type with no case reads as
                // Unknown rather than leaving the previous value, unlike the photo-size getter.
                mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_Unknown;
                switch (type) {
                    case AUTO:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_Auto;
                        break;
                    case AUTOHIGH:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_HighSensitive;
                        break;
                    case ISO50:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_LowSensitive;
                        break;
                    case ISO100:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_100;
                        break;
                    case ISO200:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_200;
                        break;
                    case ISO400:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_400;
                        break;
                    case ISO800:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_800;
                        break;
                    case ISO1600:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_1600;
                        break;
                    case ISO3200:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_3200;
                        break;
                    case ISO6400:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_6400;
                        break;
                    case ISO12800:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_12800;
                        break;
                    case ISO25600:
                        mDjiCameraProperty.iso = DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_25600;
                        break;
                    default:
                        break;
                }

                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(a baseResult) {
                DJIError error = new DJIError();
                error.errorCode = baseResult.a();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    @Override
    public void setCameraWhiteBalance(DJICameraSettingsTypeDef.CameraWhiteBalanceType type, final DJIExecuteResultCallback mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }
        // -1 is a sentinel meaning "no mapping". Valid device codes here run from 0 to 5.
        int reType = -1;
        switch (type) {
            case Camera_White_Balance_Auto:
                reType = 0;
                break;
            case Camera_White_Balance_Sunny:
                reType = 1;
                break;
            case Camera_White_Balance_Cloudy:
                reType = 2;
                break;
            case Camera_White_Balance_Incandescent:
            // Incandescent and Fluorescent share code 3.
            case Camera_White_Balance_Fluorescent:
                reType = 3;
                break;
            case Camera_White_Balance_WaterSurface:
                reType = 4;
                break;
            case Camera_White_Balance_Custom:
                reType = 5;
                break;
            default:
                break;
        }

        // An unmapped type is reported through mCall with error -1, and nothing is sent to the
        // camera.
        if (reType == -1) {
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCall.onResult(error);
            return;
        }

        v dataCameraWhiteBalance = new v();
        dataCameraWhiteBalance.a();
        dataCameraWhiteBalance.a(reType);
        dataCameraWhiteBalance.b(0);
        dataCameraWhiteBalance.start(new d() {
            @Override
            public void onSuccess(Object o) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(a baseResult) {
                DJIError error = new DJIError();
                error.errorCode = baseResult.a();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

}
