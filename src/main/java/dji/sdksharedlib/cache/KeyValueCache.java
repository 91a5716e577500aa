package dji.sdksharedlib.cache;

import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.listener.CacheListener;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The aircraft's values by key, and who listens to which key. */
public class KeyValueCache {
    /**
     * Each listener entry pairs one key with one listener. A listener added twice for a key hears
     * each change twice.
     */
    private final Map<CacheKey, DJISDKCacheParamValue> values = new ConcurrentHashMap<CacheKey, DJISDKCacheParamValue>();
    private final List<Map.Entry<CacheKey, CacheListener>> listeners = new CopyOnWriteArrayList<Map.Entry<CacheKey, CacheListener>>();

    public DJISDKCacheParamValue get(CacheKey key) {
        return values.get(key);
    }

    /** Stores the value; when it differs from the one held, tells the key's listeners. */
    public void put(CacheKey key, Object value) {
        // The compare and the write happen under one lock, so two puts of the same key cannot both
        // see the same old value. Listeners run outside the lock, so a slow listener holds up no
        // other put. The first put of a key always notifies, with oldValue null. An equal value,
        // or null over a held null, notifies no one.
        DJISDKCacheParamValue newValue = new DJISDKCacheParamValue(value);
        DJISDKCacheParamValue oldValue;
        synchronized (this) {
            oldValue = values.get(key);
            if (oldValue != null && (value == null ? oldValue.getData() == null : value.equals(oldValue.getData()))) {
                return;
            }
            values.put(key, newValue);
        }
        // The copy-on-write list iterates over a snapshot, so listeners may add or remove
        // listeners while being told.
        for (Map.Entry<CacheKey, CacheListener> listener : listeners) {
            if (listener.getKey().equals(key)) {
                listener.getValue().onValueChange(key, oldValue, newValue);
            }
        }
    }

    public void addListener(CacheKey key, CacheListener listener) {
        // Duplicates are not checked.
        listeners.add(new AbstractMap.SimpleImmutableEntry<CacheKey, CacheListener>(key, listener));
    }

    /** Stops the listener for every key it listens to. */
    public void removeListener(CacheListener listener) {
        // Safe to remove while iterating: the loop walks a snapshot of the list.
        for (Map.Entry<CacheKey, CacheListener> entry : listeners) {
            if (entry.getValue() == listener) {
                listeners.remove(entry);
            }
        }
    }
}
