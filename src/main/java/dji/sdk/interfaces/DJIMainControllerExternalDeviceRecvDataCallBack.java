/*
 * Callback interface whose one method receives a byte array named recvData.
 */
package dji.sdk.interfaces;

public interface DJIMainControllerExternalDeviceRecvDataCallBack {

    public void onResult(byte[] recvData);
}
