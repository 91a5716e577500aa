/*
 * Callback interface whose one method receives a DJIMcIocType value.
 */
package dji.sdk.interfaces;

import dji.sdk.api.MainController.DJIMainControllerTypeDef;

public interface DJIMcIocTypeCallBack {

    public void onResult(DJIMainControllerTypeDef.DJIMcIocType result);

}
