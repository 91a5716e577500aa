package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The vision system's flight towards a tapped point, pushed. Payload: the target's state (1,
 * PointMode), the direction of flight north, east and down (4 each, float), then flags (2: bit 0
 * not flying, 1 front sensor calibration error, 2 front images differ, 3 front image underexposed,
 * 4 overexposed, 5 running late, 6 cannot go round the obstacle, 7 the user pulled the pitch
 * stick, 8 remote controller not in F mode).
 */
public class DataEyeGetPushPointState extends DataBase {

    private static DataEyeGetPushPointState instance = null;

    public static synchronized DataEyeGetPushPointState getInstance() {
        if (instance == null) {
            instance = new DataEyeGetPushPointState();
        }
        return instance;
    }

    public enum PointMode {
        HIDE(0),
        CANNOT_FLY(1),
        FLYING(2),
        OTHER(100);

        private final int data;

        PointMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Unlisted values map to OTHER, never null.
         */
        public static PointMode find(int value) {
            for (PointMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    public PointMode getTragetMode() {
        return PointMode.find(get(0, 1, Integer.class));
    }

    /**
     * North, east and down follow the mode byte at offsets 1, 5 and 9, four bytes each, so the
     * flags start at 13.
     */
    public float getAxisX() {
        return get(1, 4, Float.class);
    }

    public float getAxisY() {
        return get(5, 4, Float.class);
    }

    public float getAxisZ() {
        return get(9, 4, Float.class);
    }

    /**
     * The flags are 2 bytes at offset 13, read on each call, and bits 0 to 8 are named. For
     * example, flags 0x0101 set bits 0 and 8, so not flying and remote controller not in F mode
     * both read true.
     */
    private boolean flag(int bit) {
        return (get(13, 2, Integer.class) >> bit & 1) == 1;
    }

    public boolean isNonInFlying() {
        return flag(0);
    }

    public boolean isFrontDemarkError() {
        return flag(1);
    }

    public boolean isFrontImageDiff() {
        return flag(2);
    }

    public boolean isFrontImageUnderExposure() {
        return flag(3);
    }

    public boolean isFrontImageOverExposure() {
        return flag(4);
    }

    public boolean isRunningDelay() {
        return flag(5);
    }

    public boolean cantDetour() {
        return flag(6);
    }

    public boolean isUserQuickPullPitch() {
        return flag(7);
    }

    public boolean rcNotInFMode() {
        return flag(8);
    }
}
