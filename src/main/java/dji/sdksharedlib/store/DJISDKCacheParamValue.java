package dji.sdksharedlib.store;

/** A value the cache holds for a key. */
public class DJISDKCacheParamValue {
    private final Object data;

    public DJISDKCacheParamValue(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
