package dji.sdk.remotecontroller;

import dji.sdk.base.DJIBaseComponent;

/** The remote controller of the Inspire 2. */
public class Inspire2RemoteController extends DJIBaseComponent {
}
