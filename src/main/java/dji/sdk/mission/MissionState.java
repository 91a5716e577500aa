package dji.sdk.mission;

import dji.internal.model.mission.MissionOperatorState;

/**
 * This enum represents the current state of the mission.
 */
public enum MissionState {
    /**
     * The current Mission is not ready.
     */
    NOT_READY(MissionOperatorState.NOT_READY),

    /**
     * The current Mission is ready to upload.
     */
    READY_TO_UPLOAD(MissionOperatorState.READY_TO_UPLOAD),

    /**
     * The current Mission is ready to retry the upload.
     */
    READY_TO_RETRY_UPLOAD(MissionOperatorState.READY_TO_RETRY_UPLOAD),

    /**
     * The current mission is being uploaded to the aircraft.
     */
    UPLOADING(MissionOperatorState.UPLOADING),

    /**
     * The current Mission is ready to execute.
     */
    READY_TO_EXECUTE(MissionOperatorState.READY_TO_EXECUTE),

    /**
     * The current Mission is being executed.
     */
    EXECUTING(MissionOperatorState.EXECUTING),

    /**
     * The current Mission execution is paused.
     */
    EXECUTION_PAUSED(MissionOperatorState.EXECUTION_PAUSED),

    /**
     * The current Mission execution is in the process of stopping.
     */
    EXECUTION_STOPPING(MissionOperatorState.EXECUTION_STOPPING),

    /**
     * The current status is unknown.
     */
    UNKNOWN(MissionOperatorState.UNKNOWN);

    private MissionOperatorState sdkState;

    private MissionState(MissionOperatorState sdkState) {
        this.sdkState = sdkState;
    }


    public boolean matchesSdkState(MissionOperatorState sdkState) {
        return this.sdkState == sdkState ? true : false;
    }

    /**
     * Transient operator states fold into stable public ones: starting states read as their
     * target, pausing still reads as executing, resuming still reads as paused, disconnected and
     * recovering read as not ready.
     */
    public static MissionState find(MissionOperatorState sdkState) {
        MissionState state;
        // A null sdkState throws NullPointerException here, since switching on an enum calls
        // ordinal().
        switch (sdkState) {
            case UPLOAD_STARTING: {
                state = UPLOADING;
                break;
            }
            case EXECUTION_STARTING: {
                state = EXECUTING;
                break;
            }
            case DISCONNECTED: {
                state = NOT_READY;
                break;
            }
            case RECOVERING: {
                state = NOT_READY;
                break;
            }
            case EXECUTION_PAUSING: {
                state = EXECUTING;
                break;
            }
            case EXECUTION_RESUMING: {
                state = EXECUTION_PAUSED;
                break;
            }
            // Remaining operator states map one to one by identity; any without a public
            // counterpart becomes UNKNOWN.
            default: {
                state = UNKNOWN;
                for (int i = 0; i < values().length; i++) {
                    if (values()[i].matchesSdkState(sdkState)) {
                        state = values()[i];
                        break;
                    }
                }
            }
        }

        return state;
    }

}
