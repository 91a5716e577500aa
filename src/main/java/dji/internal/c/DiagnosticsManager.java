package dji.internal.c;

import dji.sdk.base.DJIDiagnostics;

import java.util.ArrayList;
import java.util.List;

/** Gathers the handlers' problems into the one list the app receives. */
public class DiagnosticsManager {
    private static DiagnosticsManager instance = null;

    /**
     * Synchronized, so racing first calls make one instance.
     */
    public static synchronized DiagnosticsManager getInstance() {
        if (instance == null) {
            instance = new DiagnosticsManager();
        }
        return instance;
    }

    /** Sends the problems of all handlers, in their order, to the callback (null: no one). */
    public void updateDiagnosticsList(List<DiagnosticsHandler> handlers, DJIDiagnostics.UpdateDiagnosticsListCallback callback) {
        // A fresh list on each call; handlers' lists are copied in, in handler order, duplicates
        // kept.
        List<DJIDiagnostics> list = new ArrayList<DJIDiagnostics>();
        for (DiagnosticsHandler handler : handlers) {
            list.addAll(handler.getDiagnosticsList());
        }
        // The list is built even when no callback takes it.
        if (callback != null) {
            callback.onUpdate(list);
        }
    }
}
