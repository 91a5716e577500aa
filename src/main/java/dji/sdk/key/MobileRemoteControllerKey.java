/*
 * Wraps a CacheKey as a DJIKey; its package-private constructor limits creation to dji.sdk.key.
 */
package dji.sdk.key;

import android.support.annotation.NonNull;

import dji.sdksharedlib.b.CacheKey;

/**
 * 与{@link ProductKey}基本一致
 */
public class MobileRemoteControllerKey extends DJIKey {
    MobileRemoteControllerKey(@NonNull CacheKey cacheKey) {
        super(cacheKey);
    }
}
