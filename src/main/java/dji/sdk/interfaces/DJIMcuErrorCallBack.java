/*
 * Callback interface whose single method, onError, receives a DJIMcErrorType value.
 */
package dji.sdk.interfaces;

import dji.sdk.api.MainController.DJIMainControllerTypeDef;

public interface DJIMcuErrorCallBack {

    public void onError(DJIMainControllerTypeDef.DJIMcErrorType error);

}
