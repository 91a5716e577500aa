package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The result of the battery's self-check, pushed. Payload: status (1), 0 when the check passed.
 */
public class DataBatteryGetPushCheckStatus extends DataBase {

    private static DataBatteryGetPushCheckStatus instance = null;

    public static synchronized DataBatteryGetPushCheckStatus getInstance() {
        if (instance == null) {
            instance = new DataBatteryGetPushCheckStatus();
        }
        return instance;
    }

    /**
     * A push has no result byte, so the status is at byte 0. Returns false whenever isGetted() is
     * false.
     */
    public boolean isOK() {
        return isGetted() && get(0, 1, Integer.class) == 0;
    }
}
