package dji.sdk.api.Battery;

/**
 * The battery's current discharge warnings and the cells they concern.
 */
public class DJIBatteryState {
    public boolean dischargeOver;
    public boolean dischargeOverHeat;
    public boolean dischargeLowTemperature;
    public boolean dischargeShortCut;
    /**
     * These are shorts, while DJIBatteryErrorType keeps its cell fields as 3-bit bytes.
     */
    public short underVoltageCellIndex;
    public short damagedCellIndex;
}
