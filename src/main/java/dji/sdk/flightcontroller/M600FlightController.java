package dji.sdk.flightcontroller;

import dji.sdk.base.DJIBaseComponent;

/** The flight controller of the M600. */
public class M600FlightController extends DJIBaseComponent {
}
