package dji.sdk.base;

import dji.common.error.DJIError;

/** The errors of the flight controller. */
public class DJIFlightControllerError extends DJIError {

    /** The result code with which the flight controller refuses to take off while it flies. */
    public static final int RESULT_ALREADY_IN_THE_AIR = 0x61;

    public static final DJIFlightControllerError ALREADY_IN_THE_AIR = new DJIFlightControllerError("The aircraft is already in the air");

    public static final DJIFlightControllerError FLIGHT_CONTROLLER_INVALID_PARAMETER = new DJIFlightControllerError("The value is out of the range the flight controller takes");

    private DJIFlightControllerError(String description) {
        super(description);
    }

    /** The error for a flight controller command's failure. */
    public static DJIError getDJIError(dji.midware.data.a.a.DataError error) {
        // Only code 0x61 (97) is mapped here; every other code goes to DJIError.getDJIError. A
        // null error throws.
        return error.getErrorCode() == RESULT_ALREADY_IN_THE_AIR ? ALREADY_IN_THE_AIR : DJIError.getDJIError(error);
    }
}
