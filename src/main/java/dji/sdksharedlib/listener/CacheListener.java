package dji.sdksharedlib.listener;

import dji.sdksharedlib.b.c;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

/** Told when the value of a key it listens to changes; oldValue is null for the first value. */
public interface CacheListener {
    void onValueChange(c key, DJISDKCacheParamValue oldValue, DJISDKCacheParamValue newValue);
}
