package dji.sdk.remotecontroller;

import dji.sdk.RemoteController.DJIRemoteControllerComponent;

/** The remote controller of the Phantom 3 Professional, Advanced and 4K and the Phantom 4. */
public class P3P4RemoteController extends DJIRemoteControllerComponent {
}
