package dji.sdk.mission;

import dji.internal.model.mission.MissionOperatorEvent;

/**
 * This enum represents the mission events, each one mapped to an event of the mission operator.
 */
public enum MissionEvent
{
    /**
     * SDK is initialized.
     */
    INITIALIZED(MissionOperatorEvent.INITIALIZED),
    /**
     * Product entered navigation mode.
     */
    NAVIGATION_MODE(MissionOperatorEvent.NAVIGATION_MODE),
    /**
     * Product exited navigation mode.
     */
    EXIT_NAVIGATION_MODE(MissionOperatorEvent.EXIT_NAVIGATION_MODE),
    /**
     * Remote controller mode changed.
     */
    RC_MODE_CHANGED(MissionOperatorEvent.RC_MODE_CHANGED),
    /**
     * Simulation mode is off.
     */
    SIMULATION_OFF(MissionOperatorEvent.SIMULATION_OFF),
    /**
     * SDK is disconnected.
     */
    DISCONNECTED(MissionOperatorEvent.DISCONNECTED),
    /**
     * Uploading a mission has failed.
     */
    UPLOAD_FAILED(MissionOperatorEvent.UPLOAD_FAILED),
    /**
     * Uploading mission progress update.
     */
    UPLOAD_PROGRESS_UPDATE(MissionOperatorEvent.UPLOAD_PROGRESS_UPDATE),
    /**
     * Upload mission done successfully.
     */
    UPLOAD_DONE(MissionOperatorEvent.UPLOAD_DONE),
    /**
     * Downloading a mission has failed.
     */
    DOWNLOAD_FAILED(MissionOperatorEvent.DOWNLOAD_FAILED),
    /**
     * Download mission progress update.
     */
    DOWNLOAD_PROGRESS_UPDATE(MissionOperatorEvent.DOWNLOAD_PROGRESS_UPDATE),
    /**
     * Download mission done successfully.
     */
    DOWNLOAD_DONE(MissionOperatorEvent.DOWNLOAD_DONE),
    /**
     * Execution of a mission has started.
     */
    EXECUTION_STARTED(MissionOperatorEvent.EXECUTION_STARTED),
    /**
     * Execution of a mission has failed to start.
     */
    EXECUTION_START_FAILED(MissionOperatorEvent.EXECUTION_START_FAILED),
    /**
     * Execution of a mission has paused.
     */
    EXECUTION_PAUSED(MissionOperatorEvent.EXECUTION_PAUSED),
    /**
     * Execution of a mission has failed to pause.
     */
    EXECUTION_PAUSE_FAILED(MissionOperatorEvent.EXECUTION_PAUSE_FAILED),
    /**
     * Execution of a mission has stopped.
     */
    EXECUTION_STOPPED(MissionOperatorEvent.EXECUTION_STOPPED),
    /**
     * Execution of a mission has failed to stop.
     */
    EXECUTION_STOP_FAILED(MissionOperatorEvent.EXECUTION_STOP_FAILED),
    /**
     * Execution of a mission has resumed.
     */
    EXECUTION_RESUMED(MissionOperatorEvent.EXECUTION_RESUMED),
    /**
     * Execution of a mission has failed to resume.
     */
    EXECUTION_RESUME_FAILED(MissionOperatorEvent.EXECUTION_RESUME_FAILED),
    /**
     * Execution of a mission is in progress.
     */
    EXECUTION_PROGRESS_UPDATE(MissionOperatorEvent.EXECUTION_PROGRESS_UPDATE),
    /**
     * Execution of a mission was interrupted.
     */
    EXECUTION_INTERRUPTED(MissionOperatorEvent.EXECUTION_INTERRUPTED),
    /**
     * Execution of a mission has finished.
     */
    EXECUTION_FINISHED(MissionOperatorEvent.EXECUTION_FINISHED),

    /**
     * Has no operator event, so find(null) returns UNKNOWN through this entry rather than by
     * fallback.
     */
    UNKNOWN(null);

    private MissionOperatorEvent sdkEvent;

    private MissionEvent(MissionOperatorEvent sdkEvent) {
        this.sdkEvent = sdkEvent;
    }


    /**
     * Compares by identity, which is exact for enum constants and also matches null against
     * UNKNOWN.
     */
    public boolean matchesSdkEvent(MissionOperatorEvent sdkEvent) {
        return this.sdkEvent == sdkEvent ? true : false;
    }

    /**
     * Maps an operator event to the public event; any operator event not listed here yields
     * UNKNOWN. The scan stops at the first match, so each operator event must appear at most once
     * above.
     */
    public static MissionEvent find(MissionOperatorEvent sdkEvent) {
        MissionEvent missionEvent = UNKNOWN;
        for (int i = 0; i < values().length; i++) {
            if (values()[i].matchesSdkEvent(sdkEvent)) {
                missionEvent = values()[i];
                break;
            }
        }
        return missionEvent;
    }

}
