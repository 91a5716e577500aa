/*
 * Builds BatteryKey objects that name battery parameters. Each one wraps a CacheKey that
 * KeyHelper.get builds from the component name "Battery", a battery index and one of the string
 * constants below. The one-argument create uses index 0 and forwards to the two-argument create.
 * That method is public too, so callers can address other indexes directly. BatteryParamKey lists
 * the accepted names, so lint can check the paramKey argument at compile time.
 */
package dji.sdk.key;

import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.extension.KeyHelper;

/**
 * The private constructor leaves the static create methods as the only way to obtain an instance.
 */
public class BatteryKey extends DJIKey {

    private BatteryKey(@NonNull CacheKey cacheKey) {
        super(cacheKey);
    }

    @CheckResult
    private static BatteryKey createWithCacheKey(@NonNull CacheKey cacheKey) {
        return new BatteryKey(cacheKey);
    }

    /**
     * Each value is passed verbatim as the parameter name to KeyHelper.get, so changing a string
     * changes which cache entry the key refers to.
     */
    public static final String FULL_CHARGE_CAPACITY = "FullChargeCapacity";
    public static final String CHARGE_REMAINING = "ChargeRemaining";
    public static final String VOLTAGE = "Voltage";
    public static final String CURRENT = "Current";
    public static final String LIFETIME_REMAINING = "LifetimeRemaining";
    public static final String CHARGE_REMAINING_IN_PERCENT = "ChargeRemainingInPercent";
    public static final String TEMPERATURE = "Temperature";
    public static final String NUMBER_OF_DISCHARGES = "NumberOfDischarges";
    public static final String LATEST_WARNING_RECORD = "LatestWarningRecord";
    public static final String HISTORICAL_WARNING_RECORDS = "HistoricalWarningRecords";
    public static final String SELF_DISCHARGE_IN_DAYS = "SelfDischargeInDays";
    public static final String SERIAL_NUMBER = "SerialNumber";
    public static final String CELL_VOLTAGES = "CellVoltages";
    public static final String NUMBER_OF_CELLS = "NumberOfCells";
    /**
     * Unlike the others, this value starts with a lowercase letter; because the string is used
     * verbatim in the CacheKey, changing its case would build a different key.
     */
    public static final String IS_SMART_BATTERY = "isSmartBattery";

    /**
     * These names go through the same create methods and index as every other battery name here.
     */
    public static final String OVERVIEWS = "Overviews";
    public static final String HIGHEST_TEMPERATURE = "HighestTemperature";
    public static final String IS_ANY_BATTERY_DISCONNECTED = "IsAnyBatteryDisconnected";
    public static final String IS_VOLTAGE_DIFFERENCE_DETECTED = "IsVoltageDifferenceDetected";
    public static final String IS_LOW_CELL_VOLTAGE_DETECTED = "IsLowCellVoltageDetected";
    public static final String IS_CELL_DAMAGED = "IsCellDamaged";
    public static final String IS_FIRMWARE_DIFFERENCE_DETECTED = "IsFirmwareDifferenceDetected";
    public static final String NUMBER_OF_CONNECTED_BATTERIES = "NumberOfConnectedBatteries";

    /**
     * The two levels are separate names, so each threshold and behavior is its own key.
     */
    public static final String LEVEL_1_CELL_VOLTAGE_THRESHOLD = "Level1CellVoltageThreshold";
    public static final String LEVEL_2_CELL_VOLTAGE_THRESHOLD = "Level2CellVoltageThreshold";
    public static final String LEVEL_1_CELL_VOLTAGE_BEHAVIOR = "Level1CellVoltageBehavior";
    public static final String LEVEL_2_CELL_VOLTAGE_BEHAVIOR = "Level2CellVoltageBehavior";

    public static final String IS_BEING_CHARGED = "IsBeingCharged";

    public static final String FIRMWARE_VERSION = "FirmwareVersion";
    public static final String STATUS = "Status";

    public static final String PAIR_BATTERIES = "PairBatteries";
    public static final String PAIRING_STATE = "PairingState";
    public static final String CELL_VOLTAGE_LEVEL = "CellVoltageLevel";
    public static final String AGGREGATION_STATE = "AggregationState";

    /**
     * For example, create(VOLTAGE) becomes KeyHelper.get("Battery", 0, "Voltage").
     */
    public static BatteryKey create(@BatteryParamKey @NonNull String paramKey) {
        return create(paramKey, 0);
    }

    /**
     * The index is checked only by lint against 0 to 10; at run time any int, including a negative
     * one, reaches KeyHelper.get unchanged. For example, create(CURRENT, 1) builds
     * KeyHelper.get("Battery", 1, "Current").
     */
    public static BatteryKey create(@BatteryParamKey @NonNull String paramKey,
                                    @IntRange(from = 0, to = 10) int index) {
        return createWithCacheKey(KeyHelper.get("Battery", index, paramKey));
    }

    /**
     * Lists all 34 constants declared in this class, though in a different order; a new constant
     * must also be added here, or lint will flag it as a create argument.
     */
    @StringDef(
            value = {
                    IS_SMART_BATTERY,
                    FULL_CHARGE_CAPACITY,
                    CHARGE_REMAINING,
                    VOLTAGE,
                    CURRENT,
                    TEMPERATURE,
                    CHARGE_REMAINING_IN_PERCENT,
                    LIFETIME_REMAINING,
                    NUMBER_OF_DISCHARGES,
                    HISTORICAL_WARNING_RECORDS,
                    SELF_DISCHARGE_IN_DAYS,
                    SERIAL_NUMBER,
                    CELL_VOLTAGES,
                    LATEST_WARNING_RECORD,
                    NUMBER_OF_CELLS,
                    IS_ANY_BATTERY_DISCONNECTED,
                    HIGHEST_TEMPERATURE,
                    IS_VOLTAGE_DIFFERENCE_DETECTED,
                    IS_LOW_CELL_VOLTAGE_DETECTED,
                    IS_CELL_DAMAGED,
                    IS_FIRMWARE_DIFFERENCE_DETECTED,
                    NUMBER_OF_CONNECTED_BATTERIES,
                    OVERVIEWS,
                    LEVEL_1_CELL_VOLTAGE_THRESHOLD,
                    LEVEL_2_CELL_VOLTAGE_THRESHOLD,
                    LEVEL_1_CELL_VOLTAGE_BEHAVIOR,
                    LEVEL_2_CELL_VOLTAGE_BEHAVIOR,
                    IS_BEING_CHARGED,
                    FIRMWARE_VERSION,
                    STATUS,
                    PAIR_BATTERIES,
                    PAIRING_STATE,
                    CELL_VOLTAGE_LEVEL,
                    AGGREGATION_STATE
            })
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    public @interface BatteryParamKey {
    }
}
