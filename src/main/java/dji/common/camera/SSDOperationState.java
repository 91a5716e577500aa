package dji.common.camera;

/** What the camera's solid-state drive is doing. */
public enum SSDOperationState implements SettingsDefinitions.Valued {
    /**
     * NOT_FOUND is 0 and is a real state, unlike UNKNOWN, which find also returns for any number
     * without a constant.
     */
    NOT_FOUND(0), IDLE(1), SAVING(2), FORMATTING(3), INITIALIZING(4), ERROR(5), FULL(6), UNKNOWN(255);

    private final int value;

    SSDOperationState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static SSDOperationState find(int value) {
        return SettingsDefinitions.find(values(), value, UNKNOWN);
    }
}
