package dji.sdk.flightcontroller;

import dji.sdk.flightcontroller.rtk.RtkHandler;

/** The flight controller of the Matrice 600 and 600 Pro, which carry RTK. */
public class M600FlightController extends InspireFlightController {

    public M600FlightController() {
        // The M600 carries RTK, so its controller gets an RTK handler.
        rtkHandler = new RtkHandler();
    }
}
