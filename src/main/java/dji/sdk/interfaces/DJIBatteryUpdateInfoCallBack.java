/*
 * Callback interface whose single method receives a DJIBatteryProperty info object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.Battery.DJIBatteryProperty;

public interface DJIBatteryUpdateInfoCallBack {
    public void onResult(DJIBatteryProperty info);

}
