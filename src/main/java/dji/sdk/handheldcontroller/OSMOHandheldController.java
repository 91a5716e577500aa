package dji.sdk.handheldcontroller;

import dji.sdk.base.DJIBaseComponent;

/** The handle of the OSMO. */
public class OSMOHandheldController extends DJIBaseComponent {
}
