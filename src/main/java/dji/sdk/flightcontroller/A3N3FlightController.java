package dji.sdk.flightcontroller;

/** The flight controller of an airframe flown by an A3 or N3, which carry RTK as the M600 does. */
public class A3N3FlightController extends M600FlightController {
}
