package dji.sdk.interfaces;

import dji.sdk.api.DJIError;
import dji.sdk.api.MainController.DJIFlyLimitParameter;

/**
 * Takes the fly limit parameters together with the error of the request.
 */
public interface DJIMainControllerFlyLimitParameterCallBack {
    public void onResult(DJIFlyLimitParameter parameter, DJIError djiError);
}
