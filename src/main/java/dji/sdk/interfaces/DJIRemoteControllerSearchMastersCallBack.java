package dji.sdk.interfaces;

import dji.sdk.api.RemoteController.DJIRemoteControllerMasterInfo;

import java.util.ArrayList;

/**
 * Receives every master that the remote controller can link to.
 */
public interface DJIRemoteControllerSearchMastersCallBack {
    /**
     * Used to get all the master which can be linked.
     */
    public void onResult(ArrayList<DJIRemoteControllerMasterInfo> masters);
}
