package dji.internal.c;

/** Problems of the remote controller. */
public class RemoteDiagnosticsHandler extends DiagnosticsHandler {

    public RemoteDiagnosticsHandler(DiagnosisUpdateListener listener) {
        // The listener may be null; update then only replaces the list.
        super(listener);
    }
}
