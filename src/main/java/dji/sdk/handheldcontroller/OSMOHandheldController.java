package dji.sdk.handheldcontroller;

/** The handle of the OSMO. */
public class OSMOHandheldController extends DJITest1TypeHandheldController {
}
