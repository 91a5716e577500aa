package dji.internal.c;

/** Problems of the firmware versions. */
public class VersionDiagnosticsHandler extends DiagnosticsHandler {

    public VersionDiagnosticsHandler(DiagnosisUpdateListener listener) {
        // The listener may be null; update then only replaces the list.
        super(listener);
    }
}
