package dji.sdk.interfaces;

import dji.sdk.api.RemoteController.DJIRemoteControllerSlaveControlMode;

import java.util.ArrayList;

/**
 * Delivers slave support and the list of slave control modes in one call.
 */
public interface DJIRemoteControllerSlaveModeCallBack {
    /**
     * @param supportSlave whether slave mode is supported.
     * @param slaveControlModes the slave control modes.
     */
    public void onResult(
            boolean supportSlave,
            ArrayList<DJIRemoteControllerSlaveControlMode> slaveControlModes);
}
