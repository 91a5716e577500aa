package dji.common.handheld;

/** The handle's trigger. */
public enum DJIHandheldTriggerStatus {
    Idle(0), SingleClick(1), DoubleClick(2), TripleClick(3), Unknown(255);

    private final int value;

    DJIHandheldTriggerStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * A number no item carries, 255 or not, gives Unknown; find never returns null.
     */
    public static DJIHandheldTriggerStatus find(int value) {
        for (DJIHandheldTriggerStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return Unknown;
    }
}
