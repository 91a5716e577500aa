/*
 * Maps internal mission operator states onto this public waypoint mission state enum. Each
 * constant wraps one internal state, and find turns an internal value into a public constant,
 * folding some internal states into neighbouring ones and falling back to UNKNOWN.
 */
package dji.sdk.missioncontrol;

import dji.internal.model.mission.MissionOperatorState;

public enum WaypointMissionState {
    NOT_READY(MissionOperatorState.NOT_READY),
    READY_TO_UPLOAD(MissionOperatorState.READY_TO_UPLOAD),
    READY_TO_RETRY_UPLOAD(MissionOperatorState.READY_TO_RETRY_UPLOAD),
    UPLOADING(MissionOperatorState.UPLOADING),
    READY_TO_EXECUTE(MissionOperatorState.READY_TO_EXECUTE),
    EXECUTING(MissionOperatorState.EXECUTING),
    EXECUTION_PAUSED(MissionOperatorState.EXECUTION_PAUSED),
    EXECUTION_STOPPING(MissionOperatorState.EXECUTION_STOPPING),
    UNKNOWN(MissionOperatorState.UNKNOWN);
    
    /**
     * The internal state this constant stands for; each constant wraps a different one.
     */
    private MissionOperatorState state;

    private WaypointMissionState(MissionOperatorState value) {
        this.state = value;
    }

    public boolean _equals(MissionOperatorState value) {
        // Identity comparison is enough because enum constants are singletons.
        return this.state == value;
    }

    public static WaypointMissionState find(MissionOperatorState value) {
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
            // For example, EXECUTION_PAUSING reports EXECUTING until the pause completes.
            case EXECUTION_PAUSING:
                return EXECUTING;
            case EXECUTION_RESUMING:
                return EXECUTION_PAUSED;
            default:
                // Linear scan for the constant wrapping the same internal state.
                WaypointMissionState[] values = values();
                int length = values.length;
                for (int i = 0; i < length; i++) {
                    if (values[i]._equals(value)) {
                        return values()[i];
                    }
                }
                // Reached only when no constant wraps the given state.
                return result;
        }
    }
}
