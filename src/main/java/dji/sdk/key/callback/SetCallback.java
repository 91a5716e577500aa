package dji.sdk.key.callback;

import android.support.annotation.NonNull;

import dji.common.error.DJIError;

/**
 * A {@link SetCallback} will be used to process asynchronous responses to a {@link
 * WritableKey}.
 */
public interface SetCallback {
    /**
     * Invoked when the value for a given key is successfully set.
     */
    void onSuccess();

    /**
     * Invoked when there was an error setting the value for a given key.
     *
     * @param error The {@link DJIError} object explaining why the action was not successful.
     */
    void onFailure(@NonNull DJIError error);
}
