/*
 * Callback interface whose one method receives a DJICameraSDCardInfo object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.Camera.DJICameraSDCardInfo;

public interface DJICameraSdCardInfoCallBack {

    public void onResult(DJICameraSDCardInfo info);

}
