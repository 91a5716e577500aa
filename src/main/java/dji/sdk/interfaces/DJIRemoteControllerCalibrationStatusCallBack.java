/*
 * Callback interface whose one method, onReslt, receives a DJIRemoteControllerCalibrationStatus
 * value.
 */
package dji.sdk.interfaces;

import dji.sdk.api.RemoteController.DJIRemoteControllerTypeDef;

public interface DJIRemoteControllerCalibrationStatusCallBack {

    public void onReslt(DJIRemoteControllerTypeDef.DJIRemoteControllerCalibrationStatus status);
}
