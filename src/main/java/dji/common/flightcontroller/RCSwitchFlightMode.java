package dji.common.flightcontroller;

/** The flight mode one position of the remote controller's mode switch selects. */
public enum RCSwitchFlightMode {
    /**
     * These values must stay unique, because find returns the first constant that matches.
     */
    POSITIONING(0),
    ATTI(1),
    FUNCTION(2),
    SPORT(3),
    UNKNOWN(0xFF);

    private final int value;

    RCSwitchFlightMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * A value other than 0–3 gives UNKNOWN, as 0xFF itself does.
     */
    public static RCSwitchFlightMode find(int value) {
        for (RCSwitchFlightMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
