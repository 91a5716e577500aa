package dji.sdk.interfaces;

import dji.sdk.api.RemoteController.DJIRemoteControllerSlaveInfo;

import java.util.ArrayList;

/**
 * Receives the information of the connected slaves.
 */
public interface DJIRemoteControllerSlaveInfoListCallBack {
    /**
     * Used to get the information of slaves
     */
    public void onResult(ArrayList<DJIRemoteControllerSlaveInfo> slaves);
}
