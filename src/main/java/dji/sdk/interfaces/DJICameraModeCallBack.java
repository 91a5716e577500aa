package dji.sdk.interfaces;

import dji.sdk.api.Camera.DJICameraSettingsTypeDef;

/**
 * Takes the camera's mode as the result of a request.
 */
public interface DJICameraModeCallBack {

    public void onResult(DJICameraSettingsTypeDef.CameraMode mode);

}
