/*
 * Callback interface whose single method receives a DJIBatteryState object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.Battery.DJIBatteryState;

public interface DJIBatteryGetCurrentStateCallBack {
    public void onResult(DJIBatteryState state);

}
