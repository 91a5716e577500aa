package dji.sdk.api;

import android.content.Context;

import dji.midware.data.manager.P3.ServiceManager;
import dji.sdk.interfaces.DJIGerneralListener;
import dji.standin.LicenceServer;

/**
 * The entry of the API: the app gives its context and the type of its drone, then asks the
 * licence server for its permission level, which every component checks before it acts.
 */
public class DJIDrone {
    /** The licence server's answer to an app it does not know. */
    public static final int PERMISSION_REFUSED = -3;

    private static Context mContext;
    private static DJIDroneTypeDef.DJIDroneType mDroneType;
    /** 0: none, 1: basic, 2: also ground station and joystick. */
    private static int level = 0;

    /**
     * Keeps the context and the drone type and starts the link to the aircraft.
     */
    public static boolean initWithType(Context context, DJIDroneTypeDef.DJIDroneType type) {
        mContext = context;
        mDroneType = type;
        ServiceManager.getInstance();
        return true;
    }

    /**
     * Asks the licence server for the app's level. The listener gets the server's answer: the
     * level granted, or a negative code when it refuses.
     */
    public static void checkPermission(final Context context, final DJIGerneralListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = LicenceServer.check(context.getPackageName());
                level = result > 0 ? result : 0;
                if (listener != null) {
                    listener.onGetPermissionResult(result);
                }
            }
        }, "DJIDrone-permission").start();
    }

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
