package dji.internal.c;

/** Problems of the camera. */
public class CameraDiagnosticsHandler extends DiagnosticsHandler {

    public CameraDiagnosticsHandler(DiagnosisUpdateListener listener) {
        // The listener may be null; update then only replaces the list.
        super(listener);
    }
}
