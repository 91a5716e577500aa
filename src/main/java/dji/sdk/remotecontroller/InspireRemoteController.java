package dji.sdk.remotecontroller;

import dji.sdk.RemoteController.DJIRemoteControllerComponent;

/** The remote controller of the Inspire, the M100 and the M600: it can be a master or a slave. */
public class InspireRemoteController extends DJIRemoteControllerComponent {

    @Override
    public boolean isMasterSlaveModeSupported() {
        // This is always true for the remote controllers of the Inspire, the M100 and the M600.
        return true;
    }
}
