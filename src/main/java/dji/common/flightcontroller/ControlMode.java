package dji.common.flightcontroller;

/** How the flight controller takes the sticks: with its automatic assistance or without. */
public enum ControlMode {
    SMART(0),
    MANUAL(1),
    UNKNOWN(0xFF);

    private final int value;

    ControlMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * A value other than 0 or 1 gives UNKNOWN, as 0xFF itself does.
     */
    public static ControlMode find(int value) {
        for (ControlMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
