package dji.sdk.remotecontroller;

import dji.sdk.RemoteController.DJIRemoteControllerComponent;

/** The remote controller of the Inspire 2. */
public class Inspire2RemoteController extends DJIRemoteControllerComponent {
}
