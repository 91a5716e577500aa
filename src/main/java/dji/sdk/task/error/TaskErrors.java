package dji.sdk.task.error;

import dji.common.error.DJIError;

/** Why a photo task cannot run. */
public class TaskErrors extends DJIError {

    public static final TaskErrors INVALID_INTERVAL = new TaskErrors("The interval is outside what the photo format allows");
    public static final TaskErrors INVALID_PHOTO_COUNT = new TaskErrors("The photo count is negative");

    /**
     * The constructor is private, so INVALID_INTERVAL and INVALID_PHOTO_COUNT are the only
     * instances.
     */
    private TaskErrors(String description) {
        super(description);
    }
}
