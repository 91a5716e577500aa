package dji.sdk.key;

import dji.sdksharedlib.b.c;

/** A key of the KeyManager: a parameter of a component, over the cache key it stands for. */
public abstract class DJIKey {
    private final c cacheKey;

    protected DJIKey(c cacheKey) {
        this.cacheKey = cacheKey;
    }

    public c getCacheKey() {
        return cacheKey;
    }
}
