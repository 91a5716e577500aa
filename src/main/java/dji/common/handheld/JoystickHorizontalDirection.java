package dji.common.handheld;

/** Where the handle's stick is pushed, left or right. */
public enum JoystickHorizontalDirection {
    Middle(0), Left(1), Right(2), Unknown(255);

    private final int value;

    JoystickHorizontalDirection(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * A number no item carries, 255 or not, gives Unknown; find never returns null.
     */
    public static JoystickHorizontalDirection find(int value) {
        for (JoystickHorizontalDirection item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return Unknown;
    }
}
