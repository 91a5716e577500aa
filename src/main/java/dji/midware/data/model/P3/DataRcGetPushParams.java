package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The remote controller's sticks and switches, pushed. Payload: aileron, elevator, throttle and
 * rudder (2 each), gyro wheel (2), flight mode switch (1).
 */
public class DataRcGetPushParams extends DataBase {

    private static DataRcGetPushParams instance = null;

    public static synchronized DataRcGetPushParams getInstance() {
        if (instance == null) {
            instance = new DataRcGetPushParams();
        }
        return instance;
    }

    /** The flight mode switch: 0, 1 or 2. */
    public int getMode() {
        return get(10, 1, Integer.class);
    }
}
