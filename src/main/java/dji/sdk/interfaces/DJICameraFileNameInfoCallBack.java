/*
 * Callback interface whose one method receives a DJICameraFileNamePushInfo object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.Camera.DJICameraFileNamePushInfo;

public interface DJICameraFileNameInfoCallBack {

    public void onResult(DJICameraFileNamePushInfo info);

}
