package dji.sdk.key;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dji.common.error.DJIError;
import dji.sdk.key.callback.ActionCallback;
import dji.sdk.key.callback.GetCallback;
import dji.sdk.key.callback.KeyListener;
import dji.sdk.key.callback.SetCallback;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdksharedlib.DJISDKCache;
import dji.sdksharedlib.listener.DJIActionCallback;
import dji.sdksharedlib.listener.DJIGetCallback;
import dji.sdksharedlib.listener.CacheListener;
import dji.sdksharedlib.listener.DJISetCallback;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A simple manager for sending and receiving key related callbacks. Specifically:
 * <ul>
 * <li>Get and set values with key</li>
 * <li>Perform actions with key</li>
 * <li>Add and remove listeners for keys</li>
 * </ul>
 * To use, get the instance of this class from {@link #getInstance()}. Then from there you may
 * execute any of the callbacks mentioned above.
 */
public class KeyManager {

    /**
     * Maps each caller's listener to the wrapper registered with the cache, so removeListener can
     * unregister the same wrapper object. Keyed by listener alone, so one listener maps to at most
     * one wrapper at a time.
     */
    private final Map<KeyListener, CacheListener> keyToListenerMap = new ConcurrentHashMap<>();

    private KeyManager() {
        // Singleton
    }

    /**
     * Gets the singleton instance of this class. Note that if access to the SDK is not allowed,
     * this will return null
     *
     * @return The KeyManager instance if access to the SDK is allowed, null otherwise
     */
    public static KeyManager getInstance() {
        // The access check runs on every call, so the same caller can get null or the shared
        // instance depending on the SDK state at that moment.
        if (DJISDKManager.shouldAllowAccessToSDK()) {
            // The holder class is initialised on first use, so the instance is created lazily and
            // only once, with no explicit locking.
            return LazyHolder.INSTANCE;
        } else {
            return null;
        }
    }

    /**
     * Gets the value for the given key asynchronously.
     *
     * @param key              The key to get
     * @param getValueCallback The getValueCallback, where the callbacks will be invoked on after
     *                         receiving a result
     */
    public void getValue(@NonNull DJIKey key, @NonNull GetCallback getValueCallback) {
        // Null arguments are dropped silently, and the callback is never invoked in that case.
        if (key == null || getValueCallback == null) {
            return;
        }
        DJISDKCache.getInstance().getValue(key.getCacheKey(), new DJIGetCallback() {
            @Override
            public void onSuccess(final DJISDKCacheParamValue value) {
                // A missing value or missing data is reported as a failure, so onSuccess only ever
                // receives non-null data.
                if (value != null && value.getData() != null) {
                    getValueCallback.onSuccess(value.getData());
                } else {
                    getValueCallback.onFailure(DJIError.COMMON_EXECUTION_FAILED);
                }
            }

            @Override
            public void onFails(final DJIError error) {
                // Callers always receive a non-null error, even when the cache reports none.
                if (error != null) {
                    getValueCallback.onFailure(error);
                } else {
                    getValueCallback.onFailure(DJIError.COMMON_EXECUTION_FAILED);
                }
            }
        });
    }

    /**
     * Gets the currently available value for this key
     *
     * @param key the key you want to get value
     * @return the value of the key, or null if none is available
     */
    @Nullable
    public Object getValue(@NonNull DJIKey key) {
        // Reads only what the cache already holds and makes no request, so null can mean either no
        // key or no value yet.
        Object retValue = null;
        if (key != null) {
            DJISDKCacheParamValue djiSDKCacheParamValue =
                    DJISDKCache.getInstance().getAvailableValue(key.getCacheKey());
            if (djiSDKCacheParamValue != null) {
                retValue = djiSDKCacheParamValue.getData();
            }
        }
        return retValue;
    }

    /**
     * Sets the value for the given key.
     *
     * @param key      key to set the value for
     * @param value    Object value to be set
     * @param callback optional callback invoked with the result
     */
    public void setValue(@NonNull DJIKey key, @NonNull Object value, @Nullable SetCallback callback) {
        // Invalid input returns without calling the callback, even if one was given.
        if (value == null || key == null) {
            return;
        }
        DJISDKCache.getInstance().setValue(key.getCacheKey(), value, new DJISetCallback() {
            @Override
            public void onSuccess() {
                // The callback is optional, so both outcomes are ignored when none is given.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFails(final DJIError error) {
                if (callback != null) {
                    if (error != null) {
                        callback.onFailure(error);
                    } else {
                        callback.onFailure(DJIError.COMMON_EXECUTION_FAILED);
                    }
                }
            }
        });
    }

    /**
     * Executes the action for the given key.
     *
     * @param key      key to execute the action
     * @param callback optional callback invoked with the result
     * @param params   optional parameters to execute action with
     */
    public void performAction(@NonNull DJIKey key, @Nullable ActionCallback callback, Object... params) {
        // A null key is ignored, and the callback is not invoked.
        if (key != null) {
            DJISDKCache.getInstance().performAction(key.getCacheKey(), new DJIActionCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFails(final DJIError error) {
                    if (callback != null) {
                        if (error != null) {
                            callback.onFailure(error);
                        } else {
                            callback.onFailure(DJIError.COMMON_EXECUTION_FAILED);
                        }
                    }
                }
            }, params);
        }
    }

    /**
     * Adds a listener for key value updates.
     *
     * @param key      the key to listen to
     * @param listener the listener notified when the value changes
     */
    public void addListener(@NonNull DJIKey key, @NonNull KeyListener listener) {
        if (listener == null || key == null) return;
        // Updates whose new value or data is null are swallowed, so the listener never sees a null
        // new value. A missing previous value is passed as null.
        CacheListener accessListener = (cacheKey, prevValue, newValue) -> {
            if (newValue != null && newValue.getData() != null) {
                if (prevValue != null && prevValue.getData() != null) {
                    listener.onValueChange(prevValue.getData(), newValue.getData());
                } else {
                    listener.onValueChange(null, newValue.getData());
                }
            }
        };


        // Adding the same listener again reuses its existing wrapper, so removeListener stops it
        // for every key it was added to.
        CacheListener existingListener = keyToListenerMap.get(listener);
        if (existingListener != null) {
            accessListener = existingListener;
        } else {
            keyToListenerMap.put(listener, accessListener);
        }
        // The wrapper is stored before listening starts, so an update that arrives at once can
        // already be removed by removeListener.
        DJISDKCache.getInstance().startListeningForUpdates(key.getCacheKey(), accessListener, false);
    }

    /**
     * Removes a previously added listener for key value updates
     *
     * @param listener the listener to remove
     */
    public void removeListener(@NonNull KeyListener listener) {
        if (listener == null) return;
        // Removing first makes a second call for the same listener a no-op, since the map then
        // returns null.
        CacheListener accessListener = keyToListenerMap.remove(listener);
        if (accessListener != null) {
            DJISDKCache.getInstance().stopListening(accessListener);
        }
    }

    private static class LazyHolder {
        private static final KeyManager INSTANCE = new KeyManager();
    }
}
