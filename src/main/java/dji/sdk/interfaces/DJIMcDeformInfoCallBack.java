/*
 * Callback interface whose one method receives a DJIDeformInfo object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.MainController.DJIDeformInfo;

public interface DJIMcDeformInfoCallBack {

    public void onResult(DJIDeformInfo info);

}
