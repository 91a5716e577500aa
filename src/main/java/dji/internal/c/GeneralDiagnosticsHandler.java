package dji.internal.c;

/** Problems of the product in general. */
public class GeneralDiagnosticsHandler extends DiagnosticsHandler {

    public GeneralDiagnosticsHandler(DiagnosisUpdateListener listener) {
        // The listener may be null; update then only replaces the list.
        super(listener);
    }
}
