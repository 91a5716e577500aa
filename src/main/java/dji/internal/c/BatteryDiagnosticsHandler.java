package dji.internal.c;

/** Problems of the batteries. */
public class BatteryDiagnosticsHandler extends DiagnosticsHandler {

    public BatteryDiagnosticsHandler(DiagnosisUpdateListener listener) {
        // The listener may be null; update then only replaces the list.
        super(listener);
    }
}
