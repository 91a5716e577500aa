package dji.sdk.key.callback;

import android.support.annotation.NonNull;

import dji.common.error.DJIError;

/**
 * A {@link GetCallback} will be used to process asynchronous responses to a {@link
 * ReadableKey}.
 */
public interface GetCallback {
    /**
     * Invoked when the value for a given key is successfully retrieved.
     *
     * @param value Invoked with the new value.
     */
    void onSuccess(@NonNull Object value);

    /**
     * Invoked when the get request for a key fails to complete successfully.
     *
     * @param error The {@link DJIError} object explaining why the action was not successful.
     */
    void onFailure(@NonNull DJIError error);
}
