package dji.internal.c;

/** Problems of the gimbal. */
public class GimbalDiagnosticsHandler extends DiagnosticsHandler {

    public GimbalDiagnosticsHandler(DiagnosisUpdateListener listener) {
        // The listener may be null; update then only replaces the list.
        super(listener);
    }
}
