package dji.common.flightcontroller;

/** What the aircraft does when it loses the remote controller's signal. */
public enum ConnectionFailSafeBehavior {
    HOVER(0),
    LANDING(1),
    GO_HOME(2),
    /**
     * 0xFF is 255. find returns UNKNOWN both for 255 and for any value that no constant has.
     */
    UNKNOWN(0xFF);

    private final int value;

    ConnectionFailSafeBehavior(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * The first constant with a matching value wins, so every value must stay unique.
     */
    public static ConnectionFailSafeBehavior find(int value) {
        for (ConnectionFailSafeBehavior item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
