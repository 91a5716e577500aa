package dji.sdk.key;

import dji.sdksharedlib.b.CacheKey;

/** A key of the KeyManager: a parameter of a component, over the cache key it stands for. */
public abstract class DJIKey {
    /**
     * This is final, so a key keeps the cache key it was built with.
     */
    private final CacheKey cacheKey;

    protected DJIKey(CacheKey cacheKey) {
        this.cacheKey = cacheKey;
    }

    public CacheKey getCacheKey() {
        return cacheKey;
    }
}
