package dji.sdk.handheldcontroller;

/** The handle of the OSMO Mobile. */
public class OSMOMobileHandheldController extends DJITest1TypeHandheldController {
}
