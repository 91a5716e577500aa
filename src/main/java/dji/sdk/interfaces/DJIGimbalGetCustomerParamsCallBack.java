/*
 * Callback interface whose one method receives an ArrayList of DJIGimbalCustomerParamsCommand
 * entries.
 */
package dji.sdk.interfaces;

import dji.sdk.api.Gimbal.DJIGimbalCustomerParamsCommand;

import java.util.ArrayList;

public interface DJIGimbalGetCustomerParamsCallBack {

    public void onResult(ArrayList<DJIGimbalCustomerParamsCommand> result);
}
