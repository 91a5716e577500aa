package dji.sdk.key;

import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.extension.KeyHelper;

/**
 * Product keys for obtaining important information about the currently connected product.
 */
public class ProductKey extends DJIKey {

    /**
     * Component name that, together with the index and parameter key, forms the cache key for
     * every product key.
     */
    public static final String COMPONENT_KEY = "Product";

    public static final String FIRMWARE_PACKAGE_VERSION = "FirmwarePackageVersion";
    public static final String MODEL_NAME = "ModelName";
    public static final String IS_OSMO = "IsOSMO";
    public static final String CONNECTION = "Connection";

    /**
     * Creates a {@link ProductKey key} for the given parameter key at index {@code 0}.
     *
     * @param paramKey the product parameter key
     * @return the created key
     */
    public static ProductKey create(@ProductKey$ProductParamKey @NonNull String paramKey) {
        // The public factory always uses index 0, so other indices are reachable only through the
        // private overload.
        return create(paramKey, 0);
    }

    /**
     * The index is annotated as 0 to 10, but the annotation is only a lint hint and is not checked
     * at run time.
     */
    private static ProductKey create(@ProductKey$ProductParamKey @NonNull String paramKey,
                                     @IntRange(from = 0, to = 10) int index) {
        CacheKey cacheKey = KeyHelper.get(COMPONENT_KEY, index, paramKey);
        return createWithCacheKey(cacheKey);
    }

    private ProductKey(@NonNull CacheKey cacheKey) {
        super(cacheKey);
    }

    /**
     * Each call builds a new key object, so two keys for the same parameter are different
     * instances.
     */
    @CheckResult
    private static ProductKey createWithCacheKey(@NonNull CacheKey cacheKey) {
        ProductKey productKey = new ProductKey(cacheKey);
        return productKey;
    }

    public @interface ProductKey$ProductParamKey {}
}
