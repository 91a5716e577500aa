package dji.common.camera;

/** What a thermal camera measures: nothing, the temperature at a spot, or over an area. */
public enum ThermalMeasurementMode implements SettingsDefinitions.Valued {
    /**
     * UNKNOWN is 255. Its value is distinct from the real modes, so it can stand for a report that
     * matches none of them.
     */
    DISABLED(0), SPOT_METERING(1), AREA_METERING(2), UNKNOWN(255);

    private final int value;

    ThermalMeasurementMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * UNKNOWN is passed as the fallback for a value that no constant carries.
     */
    public static ThermalMeasurementMode find(int value) {
        return SettingsDefinitions.find(values(), value, UNKNOWN);
    }
}
