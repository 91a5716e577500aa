package dji.internal.c;

/** Problems of the aircraft as a whole. */
public class AircraftDiagnosticsHandler extends DiagnosticsHandler {

    public AircraftDiagnosticsHandler(DiagnosisUpdateListener listener) {
        // The listener may be null; update then only replaces the list.
        super(listener);
    }
}
