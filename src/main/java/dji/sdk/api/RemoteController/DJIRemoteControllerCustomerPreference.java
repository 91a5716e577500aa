/*
 * Pairs a channel-type value with a direction flag; setMasterControlMode takes a list of these.
 */
package dji.sdk.api.RemoteController;

public class DJIRemoteControllerCustomerPreference {
    public DJIRemoteControllerTypeDef.DJIRemoteControllerChannelType function;
    public boolean isBackward;

}
