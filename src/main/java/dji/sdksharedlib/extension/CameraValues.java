package dji.sdksharedlib.extension;

import dji.sdksharedlib.DJISDKCache;
import dji.sdksharedlib.listener.DJIGetCallback;

/** The camera's values as the camera reads them: a flag, and a value read from the camera by name. */
public class CameraValues {

    /** A cached flag; anything but true is false. */
    public static boolean toBoolean(Object value) {
        // Null and non-Boolean values are false.
        return Boolean.TRUE.equals(value);
    }

    /** Reads the camera's value of that name from the camera. */
    public static void getValue(String name, DJIGetCallback callback) {
        // Index 0. Without a camera getter for the name, the callback gets the held value,
        // possibly null.
        DJISDKCache.getInstance().getValue(KeyHelper.get("Camera", 0, name), callback);
    }
}
