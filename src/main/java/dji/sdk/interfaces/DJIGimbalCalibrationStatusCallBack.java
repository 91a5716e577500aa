/*
 * Callback interface whose one method receives a DJIGimbalCalibrationStatus object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.Gimbal.DJIGimbalCalibrationStatus;

public interface DJIGimbalCalibrationStatusCallBack {

    public void onResult(DJIGimbalCalibrationStatus status);

}
