package dji.sdk.task.error;

import dji.common.error.DJIError;

/** Why a gimbal task cannot run. */
public class GimbalErrors extends DJIError {

    /**
     * These are shared instances, so a task's error can be compared with them by reference.
     */
    public static final GimbalErrors INVALID_YAW = new GimbalErrors("The yaw is outside the gimbal's range");
    public static final GimbalErrors INVALID_PITCH = new GimbalErrors("The pitch is outside the gimbal's range");
    public static final GimbalErrors INVALID_ROLL = new GimbalErrors("The roll is outside the gimbal's range");
    public static final GimbalErrors INVALID_DURATION = new GimbalErrors("The duration is negative");

    /**
     * The constructor is private, so these four are the only instances.
     */
    private GimbalErrors(String description) {
        super(description);
    }
}
