package dji.sdksharedlib.listener;

import dji.common.error.DJIError;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

/** The result of a get: the value, null when the key has none yet, or the error. */
public interface DJIGetCallback {
    void onSuccess(DJISDKCacheParamValue value);

    void onFails(DJIError error);
}
