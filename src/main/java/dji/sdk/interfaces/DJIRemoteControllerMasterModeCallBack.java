/*
 * Callback interface receiving a boolean supportMasterMode flag and a DJIRemoteControllerType
 * value.
 */
package dji.sdk.interfaces;

import dji.sdk.api.RemoteController.DJIRemoteControllerTypeDef;

public interface DJIRemoteControllerMasterModeCallBack {
    public void onResult(boolean supportMasterMode, DJIRemoteControllerTypeDef.DJIRemoteControllerType remoteControllerType);
}
