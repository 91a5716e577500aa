package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * Push: the remote controller's GPS. Layout: latitude and longitude (8 each, double, degrees), speed
 * along x and y (2 each, signed), satellites (1), GPS valid (1).
 */
public class DataRcGetPushGpsInfo extends DataBase {

    private static DataRcGetPushGpsInfo instance = null;

    public static synchronized DataRcGetPushGpsInfo getInstance() {
        if (instance == null) {
            instance = new DataRcGetPushGpsInfo();
        }
        return instance;
    }

    /**
     * A push has no result byte, so latitude starts at offset 0 and longitude follows it at 8.
     */
    public double getLatitude() {
        return get(0, 8, Double.class);
    }

    public double getLongitude() {
        return get(8, 8, Double.class);
    }

    /**
     * The speeds are read as Short, so a negative speed stays negative in the int.
     */
    public int getXSpeed() {
        return get(16, 2, Short.class);
    }

    public int getYSpeed() {
        return get(18, 2, Short.class);
    }

    public int getGpsNum() {
        return get(20, 1, Integer.class);
    }

    /**
     * Only the value 1 counts as valid.
     */
    public boolean getGpsStatus() {
        return get(21, 1, Integer.class) == 1;
    }
}
