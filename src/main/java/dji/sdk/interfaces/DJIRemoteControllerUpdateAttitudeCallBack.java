/*
 * Concrete class whose empty onResutl does nothing unless a subclass overrides it.
 */
package dji.sdk.interfaces;

import dji.sdk.api.RemoteController.DJIRemoteControllerAttitude;

public class DJIRemoteControllerUpdateAttitudeCallBack {

    public void onResutl(DJIRemoteControllerAttitude attitude) {}
}
