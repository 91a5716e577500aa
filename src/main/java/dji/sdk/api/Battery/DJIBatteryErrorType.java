package dji.sdk.api.Battery;

/**
 * The battery's error flags.
 */
public class DJIBatteryErrorType {
    /**
     * Each warning has a first and a second level as separate flags, and both may be set at once.
     */
    public boolean firstCurrentLevelWarning;
    public boolean secondCurrentLevelWarning;
    public boolean firstOverHeatLevelWarning;
    public boolean secondOverHeatLevelWarning;
    public boolean firstLowTemperatureLevelWarning;
    public boolean secondLowTemperatureLevelWarning;
    public boolean shortCircuit;
    /** Cells under voltage (a 3-bit field). */
    public byte cellLowVoltage;
    /** Damaged cells (a 3-bit field). */
    public byte cellInvalid;
}
