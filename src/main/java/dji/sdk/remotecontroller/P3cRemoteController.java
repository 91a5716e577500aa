package dji.sdk.remotecontroller;

import dji.sdk.base.DJIBaseComponent;

/** The remote controller of the Phantom 3 Standard. */
public class P3cRemoteController extends DJIBaseComponent {
}
