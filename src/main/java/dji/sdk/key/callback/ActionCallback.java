package dji.sdk.key.callback;

import android.support.annotation.NonNull;

import dji.common.error.DJIError;

/**
 * An {@link ActionCallback} will be used to process asynchronous responses to an {@link
 * ActionKey}.
 */
public interface ActionCallback {
    /**
     * Invoked when the action is successfully executed on the target aircraft.
     */
    void onSuccess();

    /**
     * Invoked when an error occurs while performing this action on the target aircraft.
     *
     * @param error The {@link DJIError} object explaining why the action was not successful.
     */
    void onFailure(@NonNull DJIError error);
}
