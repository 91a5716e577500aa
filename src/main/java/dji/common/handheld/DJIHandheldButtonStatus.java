package dji.common.handheld;

/** The handle's record button. */
public enum DJIHandheldButtonStatus {
    Idle(0), SingleClick(1), DoubleClick(2), LongPress(3), Unknown(255);

    private final int value;

    DJIHandheldButtonStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * A number no item carries, 255 or not, gives Unknown; find never returns null.
     */
    public static DJIHandheldButtonStatus find(int value) {
        for (DJIHandheldButtonStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return Unknown;
    }
}
