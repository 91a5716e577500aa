package dji.sdk.interfaces;

import dji.sdk.api.RemoteController.DJIRemoteControllerTypeDef.ControlModeFunction;

/**
 * Receives the gimbal axis that the wheel of the remote controller turns.
 */
public interface DJIRemotControllerGimbalDirectionCallBack {
    /**
     * The axis arrives as a control mode function value.
     */
    public void onResult(ControlModeFunction direction);
}
