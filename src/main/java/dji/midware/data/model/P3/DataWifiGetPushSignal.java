package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/** The Wi-Fi link's signal, pushed. Payload: the signal strength (1, 0-100). */
public class DataWifiGetPushSignal extends DataBase {

    private static DataWifiGetPushSignal instance = null;

    public static synchronized DataWifiGetPushSignal getInstance() {
        if (instance == null) {
            instance = new DataWifiGetPushSignal();
        }
        return instance;
    }

    public int getSignal() {
        // Byte 0 of the latest push, passed on without a range check.
        return get(0, 1, Integer.class);
    }
}
