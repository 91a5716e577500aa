package dji.sdk.remotecontroller;

import dji.sdk.RemoteController.DJIRemoteControllerComponent;

/** The remote controller of the Inspire, the M100 and the M600. */
public class InspireRemoteController extends DJIRemoteControllerComponent {
}
