package dji.mission.state.hotpoint;

/** The states of the hot point mission controller. */
public enum OperatorState {
    /**
     * Which moves between these states are allowed is set by an operator's transition table.
     */
    DISCONNECTED,
    RECOVERING,
    NOT_READY,
    READY_TO_EXECUTE,
    EXECUTION_STARTING,
    EXECUTING,
    EXECUTION_PAUSING,
    EXECUTION_PAUSED,
    EXECUTION_RESUMING,
    EXECUTION_STOPPING,
    UNKNOWN
}
