package dji.sdk.handheldcontroller;

import dji.sdk.base.DJIBaseComponent;

/** The handle of the OSMO Mobile. */
public class OSMOMobileHandheldController extends DJIBaseComponent {
}
