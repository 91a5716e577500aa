package dji.sdk.remotecontroller;

import dji.sdk.base.DJIBaseComponent;

/** The remote controller of the Mavic. */
public class FoldingDroneRemoteController extends DJIBaseComponent {
}
