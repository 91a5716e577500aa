/*
 * Callback interface receiving two ints, leftCustomerButton and rightCustomerButton.
 */
package dji.sdk.interfaces;

public interface DJIRemoteControllerCustomerButtonFunctionCallBack {

    public void onResult(int leftCustomerButton, int rightCustomerButton);
}
