package dji.sdk.base;

import dji.common.error.DJIError;

/** The battery's errors; a failed battery command becomes one through getDJIError. */
public class DJIBatteryError extends DJIError {

    /**
     * The constructor is private, so only this class can create instances.
     */
    private DJIBatteryError(String description) {
        super(description);
    }
}
