package dji.sdk.remotecontroller;

import dji.sdk.RemoteController.DJIRemoteControllerComponent;

/** The remote controller of the Phantom 3 Standard. */
public class P3cRemoteController extends DJIRemoteControllerComponent {
}
