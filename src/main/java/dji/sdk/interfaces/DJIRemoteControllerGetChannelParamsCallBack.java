/*
 * Callback interface whose one method, onResutl, receives an ArrayList of
 * DJIRemoteControllerChannelParams.
 */
package dji.sdk.interfaces;

import dji.sdk.api.RemoteController.DJIRemoteControllerChannelParams;

import java.util.ArrayList;

public interface DJIRemoteControllerGetChannelParamsCallBack {

    public void onResutl(ArrayList<DJIRemoteControllerChannelParams> result);
}
