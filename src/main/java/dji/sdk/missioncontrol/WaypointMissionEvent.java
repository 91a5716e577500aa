package dji.sdk.missioncontrol;

import dji.missionmanager.a.a.a_2;

/**
 * Each constant wraps the matching a_2 event; UNKNOWN wraps null and is the fallback when no
 * mapping exists.
 */
public enum WaypointMissionEvent {
    INITIALIZED(a_2.INITIALIZED),
    NAVIGATION_MODE(a_2.NAVIGATION_MODE),
    EXIT_NAVIGATION_MODE(a_2.EXIT_NAVIGATION_MODE),
    RC_MODE_CHANGED(a_2.RC_MODE_CHANGED),
    SIMULATION_OFF(a_2.SIMULATION_OFF),
    DISCONNECTED(a_2.DISCONNECTED),
    UPLOAD_FAILED(a_2.UPLOAD_FAILED),
    UPLOAD_PROGRESS_UPDATE(a_2.UPLOAD_PROGRESS_UPDATE),
    UPLOAD_DONE(a_2.UPLOAD_DONE),
    DOWNLOAD_FAILED(a_2.DOWNLOAD_FAILED),
    DOWNLOAD_PROGRESS_UPDATE(a_2.DOWNLOAD_PROGRESS_UPDATE),
    DOWNLOAD_DONE(a_2.DOWNLOAD_DONE),
    EXECUTION_STARTED(a_2.EXECUTION_STARTED),
    EXECUTION_START_FAILED(a_2.EXECUTION_START_FAILED),
    EXECUTION_PAUSED(a_2.EXECUTION_PAUSED),
    EXECUTION_PAUSE_FAILED(a_2.EXECUTION_PAUSE_FAILED),
    EXECUTION_STOPPED(a_2.EXECUTION_STOPPED),
    EXECUTION_STOP_FAILED(a_2.EXECUTION_STOP_FAILED),
    EXECUTION_RESUMED(a_2.EXECUTION_RESUMED),
    EXECUTION_RESUME_FAILED(a_2.EXECUTION_RESUME_FAILED),
    EXECUTION_PROGRESS_UPDATE(a_2.EXECUTION_PROGRESS_UPDATE),
    EXECUTION_INTERRUPTED(a_2.EXECUTION_INTERRUPTED),
    EXECUTION_FINISHED(a_2.EXECUTION_FINISHED),
    UNKNOWN(null);

    private a_2 event;

    WaypointMissionEvent(a_2 event) {
        this.event = event;
    }

    /**
     * Identity comparison, which holds for enum constants; a null argument matches UNKNOWN.
     */
    public boolean _equals(a_2 missionEvent) {
        return this.event == missionEvent;
    }

    /**
     * Linear scan in declaration order, returning the first match; an unmapped event yields
     * UNKNOWN, and null also yields UNKNOWN through its null wrapper.
     */
    public static WaypointMissionEvent find(a_2 missionEvent) {
        WaypointMissionEvent event = UNKNOWN;

        // values() clones the array on every call, so each iteration allocates up to two copies.
        for (int i = 0; i < WaypointMissionEvent.values().length; i++) {
            if (WaypointMissionEvent.values()[i]._equals(missionEvent)) {
                event = WaypointMissionEvent.values()[i];
                break;
            }
        }

        return event;
    }
}
