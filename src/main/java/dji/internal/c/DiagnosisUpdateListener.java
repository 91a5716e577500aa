package dji.internal.c;

/** Told by a diagnostics handler when its list of problems changes. */
public interface DiagnosisUpdateListener {
    /**
     * Called after the new list is set, so getDiagnosticsList already returns it.
     */
    void onDiagnosisUpdate();
}
