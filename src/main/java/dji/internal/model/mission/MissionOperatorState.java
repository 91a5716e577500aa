package dji.internal.model.mission;

/**
 * The states of a mission operator; the public mission states fold the passing ones (starting,
 * pausing, resuming, recovering, disconnected) into the state they come from or lead to.
 */
public enum MissionOperatorState {
    /**
     * The declaration order sets each ordinal, so insert new states with care if any code stores
     * or compares ordinals.
     */
    DISCONNECTED,
    RECOVERING,
    NOT_READY,
    READY_TO_UPLOAD,
    UPLOAD_STARTING,
    UPLOADING,
    READY_TO_RETRY_UPLOAD,
    READY_TO_EXECUTE,
    EXECUTION_STARTING,
    EXECUTING,
    EXECUTION_PAUSING,
    EXECUTION_PAUSED,
    EXECUTION_RESUMING,
    EXECUTION_STOPPING,
    UNKNOWN
}
