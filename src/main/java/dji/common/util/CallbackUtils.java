package dji.common.util;

import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.DataCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdksharedlib.hardware.abstractions.HardwareAbstraction;

/**
 * Tells an abstraction's callback an outcome, if there is a callback to tell; an app's completion
 * callback hears it through the dispatcher.
 */
public class CallbackUtils {

    /**
     * These overloads skip a null callback; the DJICompletionCallback ones hand every callback to
     * the dispatcher unchecked.
     */
    public static void onSuccess(HardwareAbstraction.ResultCallback callback, Object value) {
        if (callback != null) {
            callback.onSuccess(value);
        }
    }

    public static void onFailure(HardwareAbstraction.ResultCallback callback, DJIError error) {
        if (callback != null) {
            callback.onFails(error);
        }
    }

    /** A command's failure, as its SDK error. */
    public static void onFailure(HardwareAbstraction.ResultCallback callback, dji.midware.data.a.a.DataError error) {
        onFailure(callback, DJIError.getDJIError(error));
    }

    public static void onSuccess(DJICompletionCallback callback) {
        // A null error means success; the cast keeps the call on the DJIError overload of post.
        DjiCallbackDispatcher.post(callback, (DJIError) null);
    }

    public static void onFailure(DJICompletionCallback callback, DJIError error) {
        DjiCallbackDispatcher.post(callback, error);
    }

    /**
     * Passes the error as given: null reports success, anything else failure.
     */
    public static void onResult(DJICompletionCallback callback, DJIError error) {
        DjiCallbackDispatcher.post(callback, error);
    }

    /** A value missing or out of its range: the callback gets COMMON_PARAM_ILLEGAL. */
    public static void nullInputCallbackOnResult(DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_PARAM_ILLEGAL);
    }

    /** A command's callback that tells the completion callback the aircraft's answer. */
    public static DataCallback getDJIDataCallback(final DJICompletionCallback callback) {
        // Each call makes a new DataCallback bound to this completion callback; the model is
        // dropped.
        return new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                CallbackUtils.onSuccess(callback);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                CallbackUtils.onFailure(callback, DJIError.getDJIError(error));
            }
        };
    }
}
