package dji.sdk.interfaces;

import dji.sdk.api.RemoteController.DJIRemoteControllerCustomerPreference;
import dji.sdk.api.RemoteController.DJIRemoteControllerTypeDef;

import java.util.ArrayList;

/**
 * Receives the control mode and the customer preferences that go with it, both in one call.
 */
public interface DJIRemoteControllerModeCallBack {
    /**
     * @param mode the control mode.
     * @param preferences the customer preferences.
     */
    public void onResult(
            DJIRemoteControllerTypeDef.DJIRemoteControllerControlMode mode,
            ArrayList<DJIRemoteControllerCustomerPreference> preferences);
}
