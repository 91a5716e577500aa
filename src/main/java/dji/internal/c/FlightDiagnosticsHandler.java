package dji.internal.c;

/** Problems of the flight controller. */
public class FlightDiagnosticsHandler extends DiagnosticsHandler {

    public FlightDiagnosticsHandler(DiagnosisUpdateListener listener) {
        // The listener may be null; update then only replaces the list.
        super(listener);
    }
}
