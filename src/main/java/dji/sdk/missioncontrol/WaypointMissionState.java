package dji.sdk.missioncontrol;

import dji.missionmanager.a.a.b;

/**
 * Public mission state, each constant wrapping one value of the internal b state; several internal
 * values can map to one public constant.
 */
public enum WaypointMissionState {
    NOT_READY(b.NOT_READY),
    READY_TO_UPLOAD(b.READY_TO_UPLOAD),
    READY_TO_RETRY_UPLOAD(b.READY_TO_RETRY_UPLOAD),
    UPLOADING(b.UPLOADING),
    READY_TO_EXECUTE(b.READY_TO_EXECUTE),
    EXECUTING(b.EXECUTING),
    EXECUTION_PAUSED(b.EXECUTION_PAUSED),
    EXECUTION_STOPPING(b.EXECUTION_STOPPING),
    UNKNOWN(b.UNKNOWN);
    
    private b state;

    private WaypointMissionState(b value) {
        this.state = value;
    }

    public boolean _equals(b value) {
        return this.state == value;
    }

    /**
     * Converts an internal state to the public one; any value with no match is reported as
     * UNKNOWN.
     */
    public static WaypointMissionState find(b value) {
        WaypointMissionState result = UNKNOWN;
        // Transitional internal states are reported as the state they come from or lead to.
        switch (value) {
            case DISCONNECTED:
                return NOT_READY;
            case RECOVERING:
                return NOT_READY;
            case UPLOAD_STARTING:
                return UPLOADING;
            case EXECUTION_STARTING:
                return EXECUTING;
            case EXECUTION_PAUSING:
                return EXECUTING;
            case EXECUTION_RESUMING:
                return EXECUTION_PAUSED;
            default:
                // Linear search is enough for nine constants; the first constant wrapping value
                // wins.
                WaypointMissionState[] values = values();
                int length = values.length;
                for (int i = 0; i < length; i++) {
                    if (values[i]._equals(value)) {
                        return values()[i];
                    }
                }
                return result;
        }
    }
}
