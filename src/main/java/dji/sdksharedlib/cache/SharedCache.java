package dji.sdksharedlib.cache;

import dji.sdksharedlib.DJISDKCache;
import dji.sdksharedlib.extension.KeyHelper;
import dji.sdksharedlib.listener.CacheListener;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

/**
 * The values the cache holds, read by name: the product's (getValue("ModelName")) and those of
 * the first instance of a component (readCamera("FirmwareVersion")); null when none yet.
 */
public class SharedCache {

    /**
     * Only index 0, and only held values; the aircraft is not asked.
     */
    private static Object read(String component, String param) {
        DJISDKCacheParamValue value = DJISDKCache.getInstance().getAvailableValue(KeyHelper.get(component, 0, param));
        return value == null ? null : value.getData();
    }

    public static Object getValue(String name) {
        return read("Product", name);
    }

    /** The aircraft's values are its flight controller's. */
    public static Object readAircraft(String param) {
        // Aircraft values are held under FlightController.
        return read("FlightController", param);
    }

    public static Object readCamera(String param) {
        return read("Camera", param);
    }

    public static Object readGimbal(String param) {
        return read("Gimbal", param);
    }

    public static Object readBattery(String param) {
        return read("Battery", param);
    }

    public static Object readRemoteController(String param) {
        return read("RemoteController", param);
    }

    /** A value read as a flag: false when missing. */
    public static boolean toBoolean(Object value) {
        // Null or a non-Boolean value is false.
        return value instanceof Boolean && (Boolean) value;
    }

    /** Tells the listener each change of the product's value of that name. */
    public static void startListening(CacheListener listener, String name) {
        // No fetch here, so the listener hears only later changes, not the current value.
        DJISDKCache.getInstance().startListeningForUpdates(KeyHelper.get("Product", 0, name), listener, false);
    }

    /**
     * Removes the listener from every key, not only the product's.
     */
    public static void stopListening(CacheListener listener) {
        DJISDKCache.getInstance().stopListening(listener);
    }
}
