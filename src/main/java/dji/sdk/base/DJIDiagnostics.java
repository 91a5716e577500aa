package dji.sdk.base;

import java.util.List;

/** One problem the product reports about itself: its code, what is wrong, and what to do. */
public class DJIDiagnostics {

    /** Receives the product's whole list of problems each time it changes. */
    public interface UpdateDiagnosticsListCallback {
        void onUpdate(List<DJIDiagnostics> diagnosticsList);
    }

    /**
     * These are fixed at construction; reason and solution are kept as given, null included.
     */
    private final int code;
    private final String reason;
    private final String solution;

    public DJIDiagnostics(int code, String reason, String solution) {
        this.code = code;
        this.reason = reason;
        this.solution = solution;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public String getSolution() {
        return solution;
    }
}
