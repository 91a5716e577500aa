package dji.sdk.remotecontroller;

import dji.sdk.RemoteController.DJIRemoteControllerComponent;

/** The remote controller of the Mavic. */
public class FoldingDroneRemoteController extends DJIRemoteControllerComponent {
}
