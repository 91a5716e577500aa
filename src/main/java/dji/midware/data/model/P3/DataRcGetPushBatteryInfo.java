package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * Push: the remote controller's battery. Layout: the energy left (2, mAh), the percent left (1).
 */
public class DataRcGetPushBatteryInfo extends DataBase {

    private static DataRcGetPushBatteryInfo instance = null;

    public static synchronized DataRcGetPushBatteryInfo getInstance() {
        if (instance == null) {
            instance = new DataRcGetPushBatteryInfo();
        }
        return instance;
    }

    /**
     * A push has no result byte, so its fields start at offset 0.
     */
    public int getBatteryVolume() {
        return get(0, 2, Integer.class);
    }

    /**
     * The percent left is byte 2, right after the 2-byte energy value.
     */
    public int getBattery() {
        return get(2, 1, Integer.class);
    }
}
