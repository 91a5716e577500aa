package dji.sdk.api;

import android.content.Context;

import dji.midware.data.manager.P3.ServiceManager;
import dji.sdk.api.Battery.DJIBattery;
import dji.sdk.api.Battery.DJIInspireBattery;
import dji.sdk.api.Camera.DJICamera;
import dji.sdk.api.Camera.DJIInspireCamera;
import dji.sdk.api.Camera.DJIPhantom3AdvancedCamera;
import dji.sdk.api.Camera.DJIPhantomCamera;
import dji.sdk.api.Gimbal.DJIGimbal;
import dji.sdk.api.Gimbal.DJIInspireGimbal;
import dji.sdk.api.GroundStation.DJIGroundStation;
import dji.sdk.api.GroundStation.DJIInspireGroundStation;
import dji.sdk.api.GroundStation.DJIPhantomGroundStation;
import dji.sdk.api.ImageTransmitter.DJIImageTransmitter;
import dji.sdk.api.ImageTransmitter.DJIInspireImageTransmitter;
import dji.sdk.api.MainController.DJIInspireMainController;
import dji.sdk.api.MainController.DJIMainController;
import dji.sdk.api.MainController.DJIPhantomMainController;
import dji.sdk.api.RangeExtender.DJIPhantomRangeExtender;
import dji.sdk.api.RangeExtender.DJIRangeExtender;
import dji.sdk.api.RemoteController.DJIInspireRemoteController;
import dji.sdk.api.RemoteController.DJIRemoteController;
import dji.sdk.interfaces.DJIGerneralListener;
import dji.sdk.tcp.vision.CamHolderCtr;
import dji.standin.LicenceServer;

/**
 * The entry of the API: the app gives its context and the type of its drone, then asks the
 * licence server for its permission level, which every component checks before it acts.
 */
public class DJIDrone {
    /** The licence server's answer to an app it does not know. */
    public static final int PERMISSION_REFUSED = -3;

    /**
     * All the state is static, so the process holds one drone at a time.
     */
    private static Context mContext;
    private static DJIDroneTypeDef.DJIDroneType mDroneType;
    /** 0: none, 1: basic, 2: also ground station and joystick. */
    private static int level = 0;
    /** The drone's components, made on first use for its type; a part it lacks is the no-op base. */
    private static DJIMainController mMainController;
    private static DJIGroundStation mGroundStation;
    private static DJIRangeExtender mRangeExtender;
    private static DJICamera mCamera;
    private static DJIBattery mBattery;
    private static DJIGimbal mGimbal;
    private static DJIRemoteController mRemoteController;
    private static DJIImageTransmitter mImageTransmitter;

    /**
     * Keeps the context and the drone type and starts the link to the aircraft: the Wi-Fi client
     * (CamHolderCtr) for the Wi-Fi aircraft, the ServiceManager's link for the others. A change of
     * type destroys the parts of the former type, which would stay on the event bus.
     */
    public static boolean initWithType(Context context, DJIDroneTypeDef.DJIDroneType type) {
        mContext = context;
        // The same type keeps the parts already built. A new type discards them so the getters
        // rebuild for it, and so does the first call, when the type is still null.
        if (type != mDroneType) {
            destroyParts();
        }
        mDroneType = type;
        // Every type but Vision starts the ServiceManager link, and Vision starts the Wi-Fi client
        // instead.
        if (type != DJIDroneTypeDef.DJIDroneType.DJIDrone_Vision) {
            ServiceManager.getInstance();
        } else {
            CamHolderCtr.getinstance();
        }
        // This is always true; the link is started here, not checked.
        return true;
    }

    /**
     * Each part gets its own teardown name (destory on the camera, gimbal, remote controller and
     * image transmitter). The fields are then cleared so the getters build anew.
     */
    private static void destroyParts() {
        if (mMainController != null) mMainController.destroy();
        if (mGroundStation != null) mGroundStation.destroy();
        if (mRangeExtender != null) mRangeExtender.destroy();
        if (mCamera != null) mCamera.destory();
        if (mBattery != null) mBattery.destroy();
        if (mGimbal != null) mGimbal.destory();
        if (mRemoteController != null) mRemoteController.destory();
        if (mImageTransmitter != null) mImageTransmitter.destory();
        mMainController = null;
        mGroundStation = null;
        mRangeExtender = null;
        mCamera = null;
        mBattery = null;
        mGimbal = null;
        mRemoteController = null;
        mImageTransmitter = null;
    }

    /** The Inspire 1 and the Phantom 3 Advanced share the DJIInspire* parts. */
    private static boolean isInspireType() {
        return mDroneType == DJIDroneTypeDef.DJIDroneType.DJIDrone_Inspire1 || mDroneType == DJIDroneTypeDef.DJIDroneType.DJIDrone_Phantom3_Advanced;
    }

    /**
     * Before initWithType the type is null, so this and the other getters build the no-op base.
     * The first initWithType discards those parts.
     */
    public static DJIMainController getDjiMC() {
        if (mMainController == null) {
            if (isInspireType()) {
                mMainController = new DJIInspireMainController();
            } else if (mDroneType == DJIDroneTypeDef.DJIDroneType.DJIDrone_Vision) {
                mMainController = new DJIPhantomMainController();
            } else {
                mMainController = new DJIMainController();
            }
        }
        return mMainController;
    }

    public static DJIGroundStation getDjiGroundStation() {
        if (mGroundStation == null) {
            if (isInspireType()) {
                mGroundStation = new DJIInspireGroundStation();
            } else if (mDroneType == DJIDroneTypeDef.DJIDroneType.DJIDrone_Vision) {
                mGroundStation = new DJIPhantomGroundStation();
            } else {
                mGroundStation = new DJIGroundStation();
            }
        }
        return mGroundStation;
    }

    public static DJIBattery getDjiBattery() {
        if (mBattery == null) {
            // The battery, gimbal, remote controller and image transmitter have no Vision class,
            // so Vision gets the no-op base.
            mBattery = isInspireType() ? new DJIInspireBattery() : new DJIBattery();
        }
        return mBattery;
    }

    public static DJIGimbal getDjiGimbal() {
        if (mGimbal == null) {
            mGimbal = isInspireType() ? new DJIInspireGimbal() : new DJIGimbal();
        }
        return mGimbal;
    }

    public static DJIRemoteController getDjiRemoteController() {
        if (mRemoteController == null) {
            mRemoteController = isInspireType() ? new DJIInspireRemoteController() : new DJIRemoteController();
        }
        return mRemoteController;
    }

    public static DJIImageTransmitter getDjiImageTransmitter() {
        if (mImageTransmitter == null) {
            mImageTransmitter = isInspireType() ? new DJIInspireImageTransmitter() : new DJIImageTransmitter();
        }
        return mImageTransmitter;
    }

    public static DJICamera getDjiCamera() {
        if (mCamera == null) {
            // The Inspire 1 and the Phantom 3 Advanced get different cameras, though they share
            // the other parts. Both cameras take mContext, so initWithType must run before this.
            if (mDroneType == DJIDroneTypeDef.DJIDroneType.DJIDrone_Inspire1) {
                DJIInspireCamera camera = new DJIInspireCamera();
                camera.setContext(mContext);
                mCamera = camera;
            } else if (mDroneType == DJIDroneTypeDef.DJIDroneType.DJIDrone_Phantom3_Advanced) {
                mCamera = new DJIPhantom3AdvancedCamera(mContext);
            } else if (mDroneType == DJIDroneTypeDef.DJIDroneType.DJIDrone_Vision) {
                mCamera = new DJIPhantomCamera();
            } else {
                mCamera = new DJICamera();
            }
        }
        return mCamera;
    }

    public static DJIRangeExtender getDjiRangeExtender() {
        if (mRangeExtender == null) {
            // Only Vision has a range extender class.
            mRangeExtender = mDroneType == DJIDroneTypeDef.DJIDroneType.DJIDrone_Vision ? new DJIPhantomRangeExtender() : new DJIRangeExtender();
        }
        return mRangeExtender;
    }

    /**
     * Asks the licence server for the app's level. The listener gets the server's answer: the
     * level granted, or a negative code when it refuses.
     */
    public static void checkPermission(final Context context, final DJIGerneralListener listener) {
        // The server is asked on a new thread, so the listener also runs there and not on the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = LicenceServer.check(context.getPackageName());
                // A zero or negative answer leaves level at 0. PERMISSION_REFUSED (-3) gives level
                // 0, while the listener still sees -3.
                level = result > 0 ? result : 0;
                if (listener != null) {
                    listener.onGetPermissionResult(result);
                }
            }
        }, "DJIDrone-permission").start();
    }

    /**
     * The level stays 0 until a check grants more, and a later refusal resets it to 0.
     */
    public static int getLevel() {
        return level;
    }

    public static Context getContext() {
        return mContext;
    }

    public static DJIDroneTypeDef.DJIDroneType getDroneType() {
        return mDroneType;
    }
}
