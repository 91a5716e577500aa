package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The state of the vision system's obstacle avoidance, pushed. Payload: flags (1: bit 0 braking,
 * bit 1 visual sensor working, bits 2, 3, 4, 5 front, left, right and behind avoidance working),
 * then the front, left, right and behind alert levels (1 each).
 */
public class DataEyeGetPushAvoidanceParam extends DataBase {

    private static DataEyeGetPushAvoidanceParam instance = null;

    public static synchronized DataEyeGetPushAvoidanceParam getInstance() {
        if (instance == null) {
            instance = new DataEyeGetPushAvoidanceParam();
        }
        return instance;
    }

    /**
     * Reads the flags byte at offset 0 again on each call. For example, a flags byte of 0x05 sets
     * bits 0 and 2, so braking and front avoidance read true and the rest false.
     */
    private boolean flag(int bit) {
        return (get(0, 1, Integer.class) >> bit & 1) == 1;
    }

    public boolean isBraking() {
        return flag(0);
    }

    public boolean isVisualSensorWorking() {
        return flag(1);
    }

    public boolean isAvoidFrontWork() {
        return flag(2);
    }

    public int getAvoidFrontAlertLevel() {
        return get(1, 1, Integer.class);
    }

    public boolean isAvoidLeftWork() {
        return flag(3);
    }

    public boolean isAvoidRightWork() {
        return flag(4);
    }

    public boolean isAvoidBehindWork() {
        return flag(5);
    }

    /**
     * The alert levels follow the flags byte, at offsets 1 to 4 in the order front, left, right,
     * behind.
     */
    public int getAvoidLeftAlertLevel() {
        return get(2, 1, Integer.class);
    }

    public int getAvoidRightAlertLevel() {
        return get(3, 1, Integer.class);
    }

    public int getAvoidBehindAlertLevel() {
        return get(4, 1, Integer.class);
    }
}
