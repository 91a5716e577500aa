package dji.internal.c;

import dji.sdk.base.DJIDiagnostics;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the problems of one part of the product. A handler that finds its list changed sets it
 * with update, which tells the listener.
 */
public abstract class DiagnosticsHandler {
    private final DiagnosisUpdateListener listener;
    private List<DJIDiagnostics> diagnosticsList = new ArrayList<DJIDiagnostics>();

    public DiagnosticsHandler(DiagnosisUpdateListener listener) {
        this.listener = listener;
    }

    public List<DJIDiagnostics> getDiagnosticsList() {
        // Returns the held list itself; after update, an earlier reference still points to the old
        // list.
        return diagnosticsList;
    }

    /**
     * The list is set before the listener runs.
     */
    protected void update(List<DJIDiagnostics> diagnosticsList) {
        this.diagnosticsList = diagnosticsList;
        if (listener != null) {
            listener.onDiagnosisUpdate();
        }
    }
}
