package dji.sdk.flightcontroller;

import dji.sdk.base.DJIBaseComponent;

/** The flight controller of an airframe flown by an A3 or N3. */
public class A3N3FlightController extends DJIBaseComponent {
}
