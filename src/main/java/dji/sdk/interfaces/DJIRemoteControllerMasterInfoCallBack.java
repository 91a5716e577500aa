package dji.sdk.interfaces;

import dji.sdk.api.RemoteController.DJIRemoteControllerMasterInfo;

/**
 * Receives master info of the connected remote controller.
 */
public interface DJIRemoteControllerMasterInfoCallBack {

    /**
     * Used to get master info which is connected.
     */
    public void onResult(DJIRemoteControllerMasterInfo info);
}
