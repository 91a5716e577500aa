package dji.sdk.flightcontroller;

/** The flight controller of the Phantom 4 Pro, the Mavic Pro and the Inspire 2, with vision sensors as the Phantom 4. */
public class P4PFlightController extends P4FlightController {
}
