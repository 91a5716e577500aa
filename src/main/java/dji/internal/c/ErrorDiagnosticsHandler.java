package dji.internal.c;

/** Problems of the errors the aircraft reports. */
public class ErrorDiagnosticsHandler extends DiagnosticsHandler {

    public ErrorDiagnosticsHandler(DiagnosisUpdateListener listener) {
        // The listener may be null; update then only replaces the list.
        super(listener);
    }
}
