package dji.sdk.flightcontroller;

import dji.sdk.base.DJIBaseComponent;

/** The flight controller of the Phantom 4 Pro, the Mavic and the Inspire 2. */
public class P4PFlightController extends DJIBaseComponent {
}
