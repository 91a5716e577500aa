package dji.internal.c;

/** Problems of the radio links. */
public class AirLinkDiagnosticsHandler extends DiagnosticsHandler {

    public AirLinkDiagnosticsHandler(DiagnosisUpdateListener listener) {
        // The listener may be null; update then only replaces the list.
        super(listener);
    }
}
