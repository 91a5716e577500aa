package dji.sdk.interfaces;

import dji.sdk.api.DJIError;

/**
 * Delivers a double result together with an error in the same call.
 */
public interface DJISmartBatteryExecuteResultCallback {

    /**
     * Used to provide execute result to the caller
     *
     * @param djiError Error description.
     */
    public void onResult(double getResult, DJIError djiError);
}
