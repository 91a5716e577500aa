package dji.sdk.base;

import dji.common.error.DJIError;

/** The air link's errors; a failed link command becomes one through getDJIError. */
public class DJIAirLinkError extends DJIError {

    /**
     * The constructor is private, so only this class can create instances.
     */
    private DJIAirLinkError(String description) {
        super(description);
    }
}
