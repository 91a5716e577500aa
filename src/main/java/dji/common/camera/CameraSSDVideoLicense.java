package dji.common.camera;

/** A licence that lets the camera record a video format on its solid-state drive. */
public enum CameraSSDVideoLicense implements SettingsDefinitions.Valued {
    CINEMA_DNG(0), PRORES_422_HQ(1), PRORES_4444_XQ(2), UNKNOWN(255);

    private final int value;

    CameraSSDVideoLicense(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Gives the constant with this number, or UNKNOWN, never null, for any number without one.
     */
    public static CameraSSDVideoLicense find(int value) {
        return SettingsDefinitions.find(values(), value, UNKNOWN);
    }
}
