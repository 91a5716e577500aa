package dji.sdksharedlib.cache;

import dji.sdksharedlib.b.c;
import dji.sdksharedlib.listener.CacheListener;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The aircraft's values by key, and who listens to which key. */
public class KeyValueCache {
    private final Map<c, DJISDKCacheParamValue> values = new ConcurrentHashMap<c, DJISDKCacheParamValue>();
    private final List<Map.Entry<c, CacheListener>> listeners = new CopyOnWriteArrayList<Map.Entry<c, CacheListener>>();

    public DJISDKCacheParamValue get(c key) {
        return values.get(key);
    }

    /** Stores the value; when it differs from the one held, tells the key's listeners. */
    public void put(c key, Object value) {
        DJISDKCacheParamValue newValue = new DJISDKCacheParamValue(value);
        DJISDKCacheParamValue oldValue;
        synchronized (this) {
            oldValue = values.get(key);
            if (oldValue != null && (value == null ? oldValue.getData() == null : value.equals(oldValue.getData()))) {
                return;
            }
            values.put(key, newValue);
        }
        for (Map.Entry<c, CacheListener> listener : listeners) {
            if (listener.getKey().equals(key)) {
                listener.getValue().onValueChange(key, oldValue, newValue);
            }
        }
    }

    public void addListener(c key, CacheListener listener) {
        listeners.add(new AbstractMap.SimpleImmutableEntry<c, CacheListener>(key, listener));
    }

    /** Stops the listener for every key it listens to. */
    public void removeListener(CacheListener listener) {
        for (Map.Entry<c, CacheListener> entry : listeners) {
            if (entry.getValue() == listener) {
                listeners.remove(entry);
            }
        }
    }
}
