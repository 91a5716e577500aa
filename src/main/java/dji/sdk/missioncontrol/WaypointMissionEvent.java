/*
 * Translates an internal mission operator event into the public waypoint mission event that wraps
 * it. Each constant stores one operator event, and find scans the constants comparing stored
 * events by reference, returning UNKNOWN when none matches.
 */
package dji.sdk.missioncontrol;

import dji.internal.model.mission.MissionOperatorEvent;

/**
 * Each constant wraps the matching operator event; UNKNOWN wraps null and is the fallback when no
 * mapping exists.
 */
public enum WaypointMissionEvent {
    INITIALIZED(MissionOperatorEvent.INITIALIZED),
    NAVIGATION_MODE(MissionOperatorEvent.NAVIGATION_MODE),
    EXIT_NAVIGATION_MODE(MissionOperatorEvent.EXIT_NAVIGATION_MODE),
    RC_MODE_CHANGED(MissionOperatorEvent.RC_MODE_CHANGED),
    SIMULATION_OFF(MissionOperatorEvent.SIMULATION_OFF),
    DISCONNECTED(MissionOperatorEvent.DISCONNECTED),
    UPLOAD_FAILED(MissionOperatorEvent.UPLOAD_FAILED),
    UPLOAD_PROGRESS_UPDATE(MissionOperatorEvent.UPLOAD_PROGRESS_UPDATE),
    UPLOAD_DONE(MissionOperatorEvent.UPLOAD_DONE),
    DOWNLOAD_FAILED(MissionOperatorEvent.DOWNLOAD_FAILED),
    DOWNLOAD_PROGRESS_UPDATE(MissionOperatorEvent.DOWNLOAD_PROGRESS_UPDATE),
    DOWNLOAD_DONE(MissionOperatorEvent.DOWNLOAD_DONE),
    EXECUTION_STARTED(MissionOperatorEvent.EXECUTION_STARTED),
    EXECUTION_START_FAILED(MissionOperatorEvent.EXECUTION_START_FAILED),
    EXECUTION_PAUSED(MissionOperatorEvent.EXECUTION_PAUSED),
    EXECUTION_PAUSE_FAILED(MissionOperatorEvent.EXECUTION_PAUSE_FAILED),
    EXECUTION_STOPPED(MissionOperatorEvent.EXECUTION_STOPPED),
    EXECUTION_STOP_FAILED(MissionOperatorEvent.EXECUTION_STOP_FAILED),
    EXECUTION_RESUMED(MissionOperatorEvent.EXECUTION_RESUMED),
    EXECUTION_RESUME_FAILED(MissionOperatorEvent.EXECUTION_RESUME_FAILED),
    EXECUTION_PROGRESS_UPDATE(MissionOperatorEvent.EXECUTION_PROGRESS_UPDATE),
    EXECUTION_INTERRUPTED(MissionOperatorEvent.EXECUTION_INTERRUPTED),
    EXECUTION_FINISHED(MissionOperatorEvent.EXECUTION_FINISHED),
    /**
     * Because it wraps null, a null argument to find matches this constant.
     */
    UNKNOWN(null);

    private MissionOperatorEvent event;

    WaypointMissionEvent(MissionOperatorEvent event) {
        this.event = event;
    }

    /**
     * Compares by reference, so only the exact instance stored by this constant matches; UNKNOWN
     * returns true for null.
     */
    public boolean _equals(MissionOperatorEvent missionEvent) {
        return this.event == missionEvent;
    }

    /**
     * Returns the first constant in declaration order whose stored event matches, or the preset
     * UNKNOWN if the loop finds none. For example, MissionOperatorEvent.UPLOAD_DONE yields
     * UPLOAD_DONE, and null yields UNKNOWN.
     */
    public static WaypointMissionEvent find(MissionOperatorEvent missionEvent) {
        WaypointMissionEvent event = UNKNOWN;

        for (int i = 0; i < WaypointMissionEvent.values().length; i++) {
            if (WaypointMissionEvent.values()[i]._equals(missionEvent)) {
                event = WaypointMissionEvent.values()[i];
                break;
            }
        }

        return event;
    }
}
