package dji.internal.version;

import dji.sdksharedlib.DJISDKCache;
import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.extension.KeyHelper;
import dji.sdksharedlib.listener.CacheListener;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners when the product's firmware package version changes. */
public class VersionManager {
    private static VersionManager instance = null;

    private final List<VersionListener> listeners = new CopyOnWriteArrayList<VersionListener>();

    public interface VersionListener {
        void onVersionChange(String previousVersion, String currentVersion);
    }

    /**
     * Lazy and synchronized, so the constructor runs once and the cache subscription is made only
     * once.
     */
    public static synchronized VersionManager getInstance() {
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    private VersionManager() {
        DJISDKCache.getInstance().startListeningForUpdates(KeyHelper.get("Product", 0, "FirmwarePackageVersion"), new CacheListener() {
            @Override
            public void onValueChange(CacheKey key, DJISDKCacheParamValue oldValue, DJISDKCacheParamValue newValue) {
                // There is no old value on the first report, so listeners then get null as the
                // previous version.
                String previous = oldValue == null ? null : (String) oldValue.getData();
                // The copy-on-write list lets a listener add or remove listeners during this loop
                // without a ConcurrentModificationException.
                for (VersionListener listener : listeners) {
                    // Expects a non-null new value holding a String; anything else throws here.
                    listener.onVersionChange(previous, (String) newValue.getData());
                }
            }
        }, false);
    }

    /**
     * Duplicates are kept: a listener added twice is told twice, and each remove takes out one
     * copy.
     */
    public void addVersionListener(VersionListener listener) {
        listeners.add(listener);
    }

    public void removeVersionListener(VersionListener listener) {
        listeners.remove(listener);
    }
}
