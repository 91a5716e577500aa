package dji.common.mission;

/** Where the aircraft joins the circle around the hot point. */
public enum HotPointStartPoint {
    NORTH(0),
    SOUTH(1),
    WEST(2),
    EAST(3),
    NEAREST(4);

    private final int value;

    HotPointStartPoint(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * An unmatched number gives NEAREST, value 4, also the default start point of HotPointMission.
     */
    public static HotPointStartPoint find(int value) {
        for (HotPointStartPoint item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return NEAREST;
    }
}
