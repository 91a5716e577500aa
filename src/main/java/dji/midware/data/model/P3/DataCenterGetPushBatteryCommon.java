package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The battery's state, pushed by the center board. Payload: relative capacity % (1), voltage mV (4),
 * remaining capacity mAh (4), full capacity mAh (4), life % (1), charge cycles (2), error type (4),
 * current mA (4, signed), six cell voltages mV (2 each), temperature in 0.1 K (2), connection
 * status (1).
 */
public class DataCenterGetPushBatteryCommon extends DataBase {

    private static DataCenterGetPushBatteryCommon instance = null;

    public static synchronized DataCenterGetPushBatteryCommon getInstance() {
        if (instance == null) {
            instance = new DataCenterGetPushBatteryCommon();
        }
        return instance;
    }
    /** How the battery is connected. */
    public enum ConnStatus {
        NORMAL(0),
        INVALID(1),
        EXCEPTION(2),
        OTHER(100);

        private final int data;

        ConnStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static ConnStatus find(int value) {
            for (ConnStatus item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            // A status that no constant has gives OTHER, never null.
            return OTHER;
        }
    }

    /**
     * Fields start at byte 0 here, with no leading byte to skip. The last field ends at byte 38,
     * so the whole push is 39 bytes.
     */
    public int getRelativeCapacity() {
        return get(0, 1, Integer.class);
    }

    public int getCurrentPV() {
        return get(1, 4, Integer.class);
    }

    public int getCurrentCapacity() {
        return get(5, 4, Integer.class);
    }

    public int getFullCapacity() {
        return get(9, 4, Integer.class);
    }

    public int getLife() {
        return get(13, 1, Integer.class);
    }

    public int getLoopNum() {
        return get(14, 2, Integer.class);
    }

    public int getErrorType() {
        return get(16, 4, Integer.class);
    }

    public int getCurrent() {
        return get(20, 4, Integer.class);
    }

    /**
     * The six two-byte cells sit at offsets 24, 26, ..., 34, and the temperature follows at 36.
     */
    public int[] getPartVoltages() {
        int[] voltages = new int[6];
        for (int i = 0; i < voltages.length; i++) {
            voltages[i] = get(24 + i * 2, 2, Integer.class);
        }
        return voltages;
    }

    /**
     * The temperature is in tenths of a kelvin, so 2982 is 298.2 K, about 25 °C.
     */
    public int getTemperature() {
        return get(36, 2, Integer.class);
    }

    public ConnStatus getConnStatus() {
        return ConnStatus.find(get(38, 1, Integer.class));
    }
}
