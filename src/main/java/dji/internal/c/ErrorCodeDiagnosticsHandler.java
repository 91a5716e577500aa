package dji.internal.c;

/** Problems of the error codes the aircraft reports, beside the error handler. */
public class ErrorCodeDiagnosticsHandler extends DiagnosticsHandler {
    private final ErrorDiagnosticsHandler errorDiagnosticsHandler;

    public ErrorCodeDiagnosticsHandler(ErrorDiagnosticsHandler errorDiagnosticsHandler, DiagnosisUpdateListener listener) {
        super(listener);
        // Keeps the error handler it is built with; the listener goes to the base class.
        this.errorDiagnosticsHandler = errorDiagnosticsHandler;
    }
}
