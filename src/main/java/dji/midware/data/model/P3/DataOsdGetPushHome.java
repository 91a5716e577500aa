package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The home point and the modes around it, pushed. Payload: longitude and latitude in degrees (8
 * each), flags (1: bit 0 multiple flight modes open, bit 1 IOC enabled, bit 2 compass calibrating,
 * bit 3 navigation mode open, bit 4 home point recorded), compass calibration status (1).
 */
public class DataOsdGetPushHome extends DataBase {

    private static DataOsdGetPushHome instance = null;

    public static synchronized DataOsdGetPushHome getInstance() {
        if (instance == null) {
            instance = new DataOsdGetPushHome();
        }
        return instance;
    }

    public double getLongitude() {
        return get(0, 8, Double.class);
    }

    public double getLatitude() {
        return get(8, 8, Double.class);
    }

    /**
     * Byte 16. Bit 3 is navigation mode and bit 4 home recorded, so 0x18 means both.
     */
    private boolean flag(int bit) {
        return (get(16, 1, Integer.class) >> bit & 1) == 1;
    }

    public boolean isMultipleModeOpen() {
        return flag(0);
    }

    public boolean isIOCEnabled() {
        return flag(1);
    }

    public boolean isCompassCeleing() {
        return flag(2);
    }

    public boolean isHomeRecorded() {
        return flag(4);
    }

    public boolean isFlycInNavigationMode() {
        return flag(3);
    }

    /**
     * Byte 17, after the flags. Its codes are not mapped here.
     */
    public int getCompassCeleStatus() {
        return get(17, 1, Integer.class);
    }
}
