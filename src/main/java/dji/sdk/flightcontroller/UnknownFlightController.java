package dji.sdk.flightcontroller;

/** The flight controller of an airframe of unknown type, taken as the Inspire's. */
public class UnknownFlightController extends InspireFlightController {
}
