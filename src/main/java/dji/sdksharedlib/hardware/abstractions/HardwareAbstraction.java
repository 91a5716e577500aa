package dji.sdksharedlib.hardware.abstractions;

import dji.common.error.DJIError;
import dji.sdksharedlib.cache.KeyValueCache;

/**
 * The part of the cache that talks to one component of the aircraft: it reads, writes and acts on
 * the component's keys with the midware's commands, and puts what the aircraft pushes in the cache.
 */
public interface HardwareAbstraction {

    /** Told when the abstraction is ready. */
    interface InitCallback {
        /**
         * BaseAbstraction's init calls onSuccess before returning and never onFails.
         */
        void onSuccess();

        void onFails(DJIError error);
    }

    /** The result of a read, a write or an action: the value (null for a write or an action), or the error. */
    interface ResultCallback {
        void onSuccess(Object value);

        void onFails(DJIError error);
    }

    /** Binds the abstraction to its component (sub-component null when none) and to the cache. */
    void init(String componentKey, int componentIndex, String subComponentKey, int subComponentIndex, KeyValueCache cache, InitCallback initCallback);

    /**
     * Unbinds the abstraction's keys; BaseAbstraction's init binds them again.
     */
    void release();
}
