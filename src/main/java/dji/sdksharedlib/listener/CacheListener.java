package dji.sdksharedlib.listener;

import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

/** Told when the value of a key it listens to changes; oldValue is null for the first value. */
public interface CacheListener {
    void onValueChange(CacheKey key, DJISDKCacheParamValue oldValue, DJISDKCacheParamValue newValue);
}
