package dji.common.handheld;

/** Where the handle's stick is pushed, up or down. */
public enum JoystickVerticalDirection {
    Middle(0), Up(1), Down(2), Unknown(255);

    private final int value;

    JoystickVerticalDirection(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * A number no item carries, 255 or not, gives Unknown; find never returns null.
     */
    public static JoystickVerticalDirection find(int value) {
        for (JoystickVerticalDirection item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return Unknown;
    }
}
