package dji.sdk.SDKManager;

import android.content.Context;

import de.greenrobot.event.EventBus;
import dji.common.error.DJIError;
import dji.common.error.DJISDKError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.PlatformManager;
import dji.midware.a.PlatformManager.PlatformType;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.base.BaseProduct;
import dji.sdk.products.HandHeld;
import dji.sdksharedlib.DJISDKCache;
import dji.standin.LicenceServer;

/**
 * The entry of the SDK: the app registers with the licence server, and once registered gets the
 * product the aircraft reports. The manager learns the product from the platform of the aircraft's
 * flight-state push, makes it (a DJIAircraft, or a HandHeld for the OSMO) and tells the app; each
 * time the platform changes it posts itself on the EventBus, and the product refreshes its
 * components.
 */
public class DJISDKManager {

    /**
     * Both methods reach the app through DjiCallbackDispatcher.post, not by a direct call from the
     * thread that learned the answer.
     */
    public interface DJISDKManagerCallback {
        /** The licence server's answer: null when the app is registered. */
        void onGetRegisteredResult(DJIError error);

        /**
         * oldProduct is null for the first product, and it has already been destroyed when this is
         * called; newProduct is never null.
         */
        void onProductChanged(BaseProduct oldProduct, BaseProduct newProduct);
    }

    /**
     * Made on first use under the class lock in getInstance.
     */
    private static DJISDKManager instance = null;

    private Context context;
    private DJISDKManagerCallback callback;
    /** Set only by the licence server's answer. */
    private volatile boolean registered;
    private volatile BaseProduct product;
    /**
     * The platform last acted on. It is written only by the push handler, so it needs no volatile.
     */
    private PlatformType platformType = PlatformType.None;

    /**
     * Synchronized so that two first calls on different threads still make one instance.
     */
    public static synchronized DJISDKManager getInstance() {
        if (instance == null) {
            instance = new DJISDKManager();
        }
        return instance;
    }

    /**
     * False until the licence server has answered yes for this app.
     */
    public static boolean shouldAllowAccessToSDK() {
        return getInstance().registered;
    }

    public Context getContext() {
        // Null until registerApp is called.
        return context;
    }

    /** The product connected, null until the aircraft has reported it to a registered app. */
    public BaseProduct getDJIProduct() {
        // Volatile because the push thread writes it and any thread may read it.
        return product;
    }

    /**
     * Keeps the context and the callback, starts the link to the aircraft and the cache of its
     * values, and asks the licence server for the app's registration; the callback gets the answer.
     */
    public void registerApp(final Context context, final DJISDKManagerCallback callback) {
        this.context = context;
        this.callback = callback;
        // Touched first so the link is up before pushes are listened for.
        ServiceManager.getInstance();
        // the platform manager and the cache hear each push before the manager does
        PlatformManager.getInstance();
        DJISDKCache.getInstance();
        // EventBus fails on a subscriber registered twice, so a repeated registerApp skips this
        // step.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The check runs off the caller's thread. Until it answers, registered stays false and
        // every push is ignored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any positive answer registers the app; zero or a negative answer refuses it.
                registered = LicenceServer.check(context.getPackageName()) > 0;
                DjiCallbackDispatcher.post(callback, registered ? null : DJISDKError.REGISTRATION_REFUSED);
            }
        }, "DJISDKManager-register").start();
    }

    /**
     * EventBus calls this on a background thread for each flight-state push. It acts only once
     * registered, and only when the platform differs from the last one acted on.
     */
    public void onEventBackgroundThread(DataOsdGetPushCommon push) {
        PlatformType type = PlatformManager.getInstance().getPlatformType();
        // Pushes before registration leave platformType at None, so the first push after it still
        // counts as a change.
        if (!registered || type == platformType) {
            return;
        }
        platformType = type;
        // OSMO and OSMOMobile are the handheld platforms; every other known platform makes a
        // DJIAircraft.
        boolean handheld = type == PlatformType.OSMO || type == PlatformType.OSMOMobile;
        // A new object is made only when there is no product yet or the kind changes. A move
        // between two aircraft platforms keeps the same object, and a move to None keeps the old
        // product.
        if (type != PlatformType.None && (product == null || (product instanceof HandHeld) != handheld)) {
            BaseProduct oldProduct = product;
            if (oldProduct != null) {
                oldProduct.destroy();
            }
            product = handheld ? new HandHeld() : new DJIAircraft();
            DjiCallbackDispatcher.post(callback, oldProduct, product);
        }
        // Posted on every platform change, including one to None, so the current product can
        // refresh its components.
        EventBus.getDefault().post(this);
    }
}
