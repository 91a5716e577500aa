package dji.sdk.flightcontroller;

import dji.sdk.base.DJIBaseComponent;

/** The flight controller of the Phantom 4. */
public class P4FlightController extends DJIBaseComponent {
}
