package dji.sdk.api.Battery;

/**
 * The battery's state as the update timer reports it.
 */
public class DJIBatteryProperty {
    /** mAh */
    public int designedVolume;
    public int fullChargeVolume;
    public int currentElectricity;
    /** mV */
    public int currentVoltage;
    /** mA, negative while discharging */
    public short currentCurrent;
    /**
     * Both percentages are plain ints; nothing here bounds them to 0 to 100.
     */
    public int remainLifePercent;
    public int remainPowerPercent;
    /** °C */
    public float batteryTemperature;
    public int dischargeCount;
}
