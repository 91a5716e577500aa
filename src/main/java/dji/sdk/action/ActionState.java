/*
 * Maps integer action-state codes to enum constants. find returns the first constant whose code
 * matches, or UNKNOWN if none does.
 */
package dji.sdk.action;

public enum ActionState {
    /**
     * Action has been started.
     */
    STARTED(0),
    /**
     * Action triggered
     */
    ACTION_TRIGGERED(1),
    /**
     * Action stopped.
     */
    STOPPED(2),
    /**
     * The current action's state is unknown
     */
    UNKNOWN(0xFF);

    private int code;

    private ActionState(int typeCode) {
        this.code = typeCode;
    }

    private boolean matchesCode(int code) {
        return this.code == code ? true : false;
    }

    /**
     * The scan runs in declaration order, so code 0 yields STARTED. An unmatched code such as 7
     * stays UNKNOWN.
     */
    public static ActionState find(int code) {
        ActionState state = UNKNOWN;
        for (int j = 0; j < values().length; j++) {
            if (values()[j].matchesCode(code)) {
                state = values()[j];
                break;
            }
        }
        return state;
    }

}
