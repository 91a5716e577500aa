/*
 * Callback interface whose one method receives a DJIBatteryWarningParameter object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.MainController.DJIBatteryWarningParameter;

public interface DJIMcBatteryWarningParamCallBack {

    public void onResult(DJIBatteryWarningParameter param);

}
