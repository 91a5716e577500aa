/*
 * Callback interface whose one method receives a DJIRemoteControllerPermission object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.RemoteController.DJIRemoteControllerPermission;

public interface DJIRemoteControllerPermissionCallBack {

    public void onResult(DJIRemoteControllerPermission result);
}
