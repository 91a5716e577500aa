package dji.sdk.interfaces;

import dji.sdk.api.Battery.DJIBatteryErrorType;

/**
 * Takes the error type of a battery as the result of a request.
 */
public interface DJIBatteryGetErrorTypeCallback {
    public void onResult(DJIBatteryErrorType errorType);
}
