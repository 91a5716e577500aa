package dji.sdksharedlib.listener;

import dji.common.error.DJIError;

/** The result of a set. */
public interface DJISetCallback {
    void onSuccess();

    void onFails(DJIError error);
}
