/*
 * Callback interface receiving a boolean isOpened flag together with a DJIError.
 */
package dji.sdk.interfaces;

import dji.sdk.api.DJIError;

public interface DJIImageTransmitterDoubleOutputStateCallback {
    public void onResult(boolean isOpened, DJIError error);
}
