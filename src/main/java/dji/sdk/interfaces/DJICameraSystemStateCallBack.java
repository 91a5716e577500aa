/*
 * Callback interface whose one method receives a DJICameraSystemState object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.Camera.DJICameraSystemState;

public interface DJICameraSystemStateCallBack {

    public void onResult(DJICameraSystemState state);

}
