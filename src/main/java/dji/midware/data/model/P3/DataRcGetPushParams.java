package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The remote controller's sticks and switches, pushed. Payload: aileron, elevator, throttle and
 * rudder (2 each), gyro wheel (2), flight mode switch (1), the share of the link's bandwidth
 * given to the video (1, in tenths), the buttons (1: bit 0 custom 1, 1 custom 2, 2 shutter, 3
 * record, 4 playback, 5 landing gear up, 6 go home), the right wheel (1: bit 0 pushed, bit 1
 * turned, bit 2 turned clockwise), how far it turned (1).
 */
public class DataRcGetPushParams extends DataBase {

    /**
     * Every reader shares this one instance and the fields it holds.
     */
    private static DataRcGetPushParams instance = null;

    public static synchronized DataRcGetPushParams getInstance() {
        if (instance == null) {
            instance = new DataRcGetPushParams();
        }
        return instance;
    }

    public int getAileron() {
        return get(0, 2, Integer.class);
    }

    public int getElevator() {
        return get(2, 2, Integer.class);
    }

    public int getThrottle() {
        return get(4, 2, Integer.class);
    }

    public int getRudder() {
        return get(6, 2, Integer.class);
    }

    public int getGyroValue() {
        return get(8, 2, Integer.class);
    }

    /**
     * Byte 12 holds one bit per button. For example, 36 (bits 2 and 5) means the shutter is
     * pressed and the landing gear switch is up. Some of these getters return 0 or 1 and others
     * return a boolean.
     */
    public int getCustom1() {
        return (get(12, 1, Integer.class) >> 0) & 1;
    }

    public int getCustom2() {
        return (get(12, 1, Integer.class) >> 1) & 1;
    }

    public boolean getShutterStatus() {
        return ((get(12, 1, Integer.class) >> 2) & 1) == 1;
    }

    public boolean getRecordStatus() {
        return ((get(12, 1, Integer.class) >> 3) & 1) == 1;
    }

    public int getPlayback() {
        return (get(12, 1, Integer.class) >> 4) & 1;
    }

    public boolean getFootStool() {
        return ((get(12, 1, Integer.class) >> 5) & 1) == 1;
    }

    public int getGoHome() {
        return (get(12, 1, Integer.class) >> 6) & 1;
    }

    /**
     * Byte 13 is the right wheel. Bit 0 means pushed, bit 1 means turned, and bit 2 means turned
     * clockwise.
     */
    public int getIsPushCorona() {
        return get(13, 1, Integer.class) & 1;
    }

    public boolean getCoronaChange() {
        return (get(13, 1, Integer.class) & 2) != 0;
    }

    /**
     * This returns 1 for clockwise and 0 otherwise. Check it only when getCoronaChange is true.
     */
    public int getChangeDirection() {
        return (get(13, 1, Integer.class) >> 2) & 1;
    }

    /**
     * Byte 14 is how far the wheel turned. It is separate from the direction bit in byte 13.
     */
    public int getOffset() {
        return get(14, 1, Integer.class);
    }

    /** The flight mode switch: 0, 1 or 2. */
    public int getMode() {
        return get(10, 1, Integer.class);
    }

    /** The share of the link's bandwidth the main video takes, in tenths (0-10). */
    public int getBandWidth() {
        return get(11, 1, Integer.class);
    }
}
