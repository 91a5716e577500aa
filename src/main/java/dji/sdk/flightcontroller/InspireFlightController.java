package dji.sdk.flightcontroller;

import dji.sdk.base.DJIBaseComponent;

/** The flight controller of the Inspire, the M100 and the Phantom 3. */
public class InspireFlightController extends DJIBaseComponent {
}
