package dji.common.error;

/** The errors of the mission operators' own checks. */
public class DJIMissionError extends DJIError {

    public static final DJIMissionError NULL_MISSION = new DJIMissionError("No mission is set");
    public static final DJIMissionError MISSION_PARAMETERS_INVALID = new DJIMissionError("The mission's parameters are invalid");

    /**
     * The constructor is private, so these two constants are the only instances.
     */
    private DJIMissionError(String description) {
        super(description);
    }
}
