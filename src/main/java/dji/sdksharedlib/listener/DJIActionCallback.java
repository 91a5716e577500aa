package dji.sdksharedlib.listener;

import dji.common.error.DJIError;

/** The result of an action. */
public interface DJIActionCallback {
    void onSuccess();

    void onFails(DJIError error);
}
