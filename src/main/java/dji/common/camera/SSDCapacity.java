package dji.common.camera;

/** The size of the camera's solid-state drive. */
public enum SSDCapacity implements SettingsDefinitions.Valued {
    CAPACITY_256_GB(0), CAPACITY_512_GB(1), CAPACITY_1_TB(2), UNKNOWN(255);

    private final int value;

    SSDCapacity(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * 0 gives CAPACITY_256_GB. Any number without a constant gives UNKNOWN, never null.
     */
    public static SSDCapacity find(int value) {
        return SettingsDefinitions.find(values(), value, UNKNOWN);
    }
}
