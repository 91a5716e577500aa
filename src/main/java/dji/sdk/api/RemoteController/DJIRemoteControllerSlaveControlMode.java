/*
 * Pairs a control-mode function with a direction flag; setSlaveMode takes a list of these.
 */
package dji.sdk.api.RemoteController;

public class DJIRemoteControllerSlaveControlMode {
    public DJIRemoteControllerTypeDef.ControlModeFunction function;
    public boolean isBackward;
}
