package dji.common.mission;

/** Where the aircraft looks while it circles the hot point. */
public enum HotPointHeading {
    ALONG_CIRCLE_LOOKING_FORWARDS(0),
    TOWARDS_HOT_POINT(1),
    AWAY_FROM_HOT_POINT(2),
    CONTROLLED_BY_REMOTE_CONTROLLER(3),
    USING_INITIAL_HEADING(4),
    ALONG_CIRCLE_LOOKING_BACKWARDS(5);

    private final int value;

    HotPointHeading(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * An unmatched number gives ALONG_CIRCLE_LOOKING_FORWARDS, value 0, also the default heading
     * of HotPointMission.
     */
    public static HotPointHeading find(int value) {
        for (HotPointHeading item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return ALONG_CIRCLE_LOOKING_FORWARDS;
    }
}
