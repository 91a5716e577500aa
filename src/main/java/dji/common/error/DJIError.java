package dji.common.error;

/**
 * An SDK error: what went wrong, for the app. The errors are the constants below and those of the
 * subclasses; a failure of a command to the aircraft is turned into one by getDJIError.
 */
public class DJIError {

    /**
     * equals is not overridden, so errors are equal only when they are the same object. Callers
     * compare against these constants by reference, never by description.
     */
    public static final DJIError COMMON_EXECUTION_FAILED = new DJIError("Execution of this process has failed");
    public static final DJIError COMMON_UNSUPPORTED = new DJIError("Not supported");
    public static final DJIError COMMON_TIMEOUT = new DJIError("Execution of this process has timed out");
    public static final DJIError COMMON_PARAM_ILLEGAL = new DJIError("The value is of the wrong type or out of range");
    public static final DJIError COMMON_DISCONNECTED = new DJIError("The product is not connected");
    public static final DJIError COMMON_UNKNOWN = new DJIError("Unknown error");

    private final String description;

    /**
     * The constructor is protected, so new kinds of error come from subclasses or this package.
     */
    protected DJIError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** The error for a command's failure: no answer is a timeout, any other result a failed execution. */
    public static DJIError getDJIError(dji.midware.data.a.a.DataError error) {
        // Any value other than TIMEOUT, null included, maps to COMMON_EXECUTION_FAILED.
        return error == dji.midware.data.a.a.DataError.TIMEOUT ? COMMON_TIMEOUT : COMMON_EXECUTION_FAILED;
    }

    @Override
    public String toString() {
        return description;
    }
}
