package dji.sdksharedlib;

import dji.common.error.DJIError;
import dji.midware.data.config.P3.DeviceType;
import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.cache.KeyValueCache;
import dji.sdksharedlib.hardware.abstractions.BaseAbstraction;
import dji.sdksharedlib.hardware.abstractions.HardwareAbstraction;
import dji.sdksharedlib.hardware.abstractions.battery.BatteryAbstraction;
import dji.sdksharedlib.hardware.abstractions.camera.CameraAbstraction;
import dji.sdksharedlib.hardware.abstractions.handheld.HandheldControllerAbstraction;
import dji.sdksharedlib.hardware.abstractions.flightcontroller.FlightControllerAbstraction;
import dji.sdksharedlib.hardware.abstractions.flightsettings.IntelligentTrackSetter;
import dji.sdksharedlib.hardware.abstractions.gimbal.GimbalAbstraction;
import dji.sdksharedlib.hardware.abstractions.product.ProductAbstraction;
import dji.sdksharedlib.listener.CacheListener;
import dji.sdksharedlib.listener.DJIActionCallback;
import dji.sdksharedlib.listener.DJIGetCallback;
import dji.sdksharedlib.listener.DJISetCallback;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The aircraft's values by key (component, index, parameter). A get asks the component's
 * abstraction, which reads the value from the aircraft, or gives the value held when the key is
 * one the aircraft pushes; a set writes through the abstraction and keeps the value once the
 * aircraft took it; an action is performed by the abstraction. Listeners hear each change.
 */
public class DJISDKCache {
    /**
     * One cache for the whole process; getInstance is synchronized so two threads cannot both
     * build it.
     */
    private static DJISDKCache instance = null;

    private final KeyValueCache cache = new KeyValueCache();
    private final Map<String, BaseAbstraction> abstractions = new ConcurrentHashMap<String, BaseAbstraction>();

    public static synchronized DJISDKCache getInstance() {
        if (instance == null) {
            instance = new DJISDKCache();
        }
        return instance;
    }

    /**
     * Every component is bound at index 0, under its component path. The sub-component gets its
     * own path, "FlightController/0/IntelligentFlightAssistant/0", so the assistant's keys reach
     * IntelligentTrackSetter and not FlightControllerAbstraction. RemoteController has only the
     * base class, so FirmwareVersion is its only getter.
     */
    private DJISDKCache() {
        add(new ProductAbstraction(), "Product");
        add(new FlightControllerAbstraction(), "FlightController");
        add(new IntelligentTrackSetter(), "FlightController", "IntelligentFlightAssistant");
        add(new CameraAbstraction(), "Camera");
        add(new GimbalAbstraction(), "Gimbal");
        add(new BatteryAbstraction(), "Battery");
        add(new HandheldControllerAbstraction(), "HandheldController");
        add(new BaseAbstraction(DeviceType.OSD), "RemoteController");
    }

    private void add(BaseAbstraction abstraction, String component) {
        add(abstraction, component, null);
    }

    /**
     * Init runs without a callback. The map key must equal CacheKey.getComponentPath of the keys
     * looked up later, e.g. "Camera/0".
     */
    private void add(BaseAbstraction abstraction, String component, String subComponent) {
        abstraction.init(component, 0, subComponent, 0, cache, null);
        abstractions.put(new CacheKey.KeyBuilder().component(component).index(0).subComponent(subComponent).subIndex(0).build().getComponentPath(), abstraction);
    }

    /**
     * Only the held value, without asking the aircraft; null when nothing has been held for the
     * key yet.
     */
    public DJISDKCacheParamValue getAvailableValue(CacheKey key) {
        return cache.get(key);
    }

    /**
     * The callback is required. Without an abstraction or a getter for the parameter, the held
     * value (possibly null) comes back as a success; that is how pushed keys are read. On a read,
     * the value is stored first so listeners hear a change, then the callback gets the held value.
     */
    public void getValue(final CacheKey key, final DJIGetCallback callback) {
        BaseAbstraction abstraction = abstractions.get(key.getComponentPath());
        boolean asked = abstraction != null && abstraction.getValue(key.getParam(), new HardwareAbstraction.ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                cache.put(key, value);
                callback.onSuccess(cache.get(key));
            }

            @Override
            public void onFails(DJIError error) {
                callback.onFails(error);
            }
        });
        if (!asked) {
            callback.onSuccess(cache.get(key));
        }
    }

    /**
     * The requested value, not the result, is stored, and only once the aircraft accepted it. No
     * abstraction or no setter fails as COMMON_UNSUPPORTED. A value of the wrong type fails in
     * invoke as COMMON_PARAM_ILLEGAL instead. The callback may be null.
     */
    public void setValue(final CacheKey key, final Object value, final DJISetCallback callback) {
        BaseAbstraction abstraction = abstractions.get(key.getComponentPath());
        boolean written = abstraction != null && abstraction.setValue(key.getParam(), value, new HardwareAbstraction.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                cache.put(key, value);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFails(DJIError error) {
                if (callback != null) {
                    callback.onFails(error);
                }
            }
        });
        if (!written && callback != null) {
            callback.onFails(DJIError.COMMON_UNSUPPORTED);
        }
    }

    /**
     * Nothing is cached for an action; params go to the action method as its varargs.
     */
    public void performAction(CacheKey key, final DJIActionCallback callback, Object... params) {
        BaseAbstraction abstraction = abstractions.get(key.getComponentPath());
        boolean performed = abstraction != null && abstraction.performAction(key.getParam(), new HardwareAbstraction.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFails(DJIError error) {
                if (callback != null) {
                    callback.onFails(error);
                }
            }
        }, params);
        if (!performed && callback != null) {
            callback.onFails(DJIError.COMMON_UNSUPPORTED);
        }
    }

    /** Tells the listener each change of the key's value; with fetch, also reads the value now. */
    public void startListeningForUpdates(CacheKey key, CacheListener listener, boolean fetch) {
        // The listener is added before the fetch so that a fetched value differing from the held
        // one reaches it. The fetch's own result is dropped. A key without a getter is not read,
        // so the fetch then notifies nobody.
        cache.addListener(key, listener);
        if (fetch) {
            getValue(key, new DJIGetCallback() {
                @Override
                public void onSuccess(DJISDKCacheParamValue value) {
                }

                @Override
                public void onFails(DJIError error) {
                }
            });
        }
    }

    /**
     * Removes the listener from every key it listens to.
     */
    public void stopListening(CacheListener listener) {
        cache.removeListener(listener);
    }
}
