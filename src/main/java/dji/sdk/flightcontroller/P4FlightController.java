package dji.sdk.flightcontroller;

/** The flight controller of the Phantom 4, whose vision sensors feed the flight assistant. */
public class P4FlightController extends InspireFlightController {

    public P4FlightController() {
        // P4PFlightController inherits this constructor, so it also gets a flight assistant.
        assistant = new FlightAssistantManager();
    }
}
