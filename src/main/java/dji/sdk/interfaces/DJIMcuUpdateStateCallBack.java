/*
 * Callback interface whose one method receives a DJIMainControllerSystemState object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.MainController.DJIMainControllerSystemState;

public interface DJIMcuUpdateStateCallBack {

    public void onResult(DJIMainControllerSystemState state);

}
