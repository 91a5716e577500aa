package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The flight controller's obstacle avoidance, pushed. Payload: flags (1: bit 0 avoiding obstacles
 * enabled).
 */
public class DataFlycGetPushAvoidParam extends DataBase {

    private static DataFlycGetPushAvoidParam instance = null;

    public static synchronized DataFlycGetPushAvoidParam getInstance() {
        if (instance == null) {
            instance = new DataFlycGetPushAvoidParam();
        }
        return instance;
    }

    public boolean isAvoidObstacleEnable() {
        // Only bit 0 counts, so a flag byte of 0x03 still reads as enabled and 0x02 as disabled.
        return (get(0, 1, Integer.class) & 1) == 1;
    }
}
