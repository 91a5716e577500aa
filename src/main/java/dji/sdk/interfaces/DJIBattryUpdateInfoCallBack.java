/*
 * Callback interface whose single method receives a DJIBatteryProperty object, for implementers to
 * handle battery information.
 */
package dji.sdk.interfaces;

import dji.sdk.api.Battery.DJIBatteryProperty;

public interface DJIBattryUpdateInfoCallBack {
    void onResult(DJIBatteryProperty djiBatteryProperty);
}
