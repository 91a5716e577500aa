package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The flight controller's battery reckoning, pushed. Payload: remaining flight time s (2), time to
 * go home s (2), time to land s (2), battery % needed to go home (2), battery % needed to land (2),
 * radius it can still fly and come back m (4), battery % (1), go-home request (1), go-home
 * countdown s (1), battery % from voltage (1), low warning % (1), serious low warning % (1).
 */
public class DataFlycGetPushSmartBattery extends DataBase {

    private static DataFlycGetPushSmartBattery instance = null;

    public static synchronized DataFlycGetPushSmartBattery getInstance() {
        if (instance == null) {
            instance = new DataFlycGetPushSmartBattery();
        }
        return instance;
    }
    /** The flight controller's request to go home on low battery. */
    public enum SmartGoHomeStatus {
        NON_GOHOME(0),
        GOHOME(1),
        GOHOME_ALREADY(2),
        OTHER(100);

        private final int data;

        SmartGoHomeStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * OTHER carries 100, outside the three listed codes. It is what find returns for any code
         * it doesn't know.
         */
        public static SmartGoHomeStatus find(int value) {
            for (SmartGoHomeStatus item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    /**
     * Five 2-byte fields sit at offsets 0, 2, 4, 6 and 8, per the class layout.
     */
    public int getUsefulTime() {
        return get(0, 2, Integer.class);
    }

    public int getGoHomeTime() {
        return get(2, 2, Integer.class);
    }

    public int getLandTime() {
        return get(4, 2, Integer.class);
    }

    public int getGoHomeBattery() {
        return get(6, 2, Integer.class);
    }

    public int getLandBattery() {
        return get(8, 2, Integer.class);
    }

    /**
     * The only 4-byte field, at bytes 10 to 13, so the 1-byte fields begin at 14.
     */
    public int getSafeFlyRadius() {
        return get(10, 4, Integer.class);
    }

    public int getBattery() {
        return get(14, 1, Integer.class);
    }

    public SmartGoHomeStatus getGoHomeStatus() {
        return SmartGoHomeStatus.find(get(15, 1, Integer.class));
    }

    /**
     * In seconds, from byte 16.
     */
    public int getGoHomeCountDown() {
        return get(16, 1, Integer.class);
    }

    public int getVoltagePercent() {
        return get(17, 1, Integer.class);
    }

    public int getLowWarning() {
        return get(18, 1, Integer.class);
    }

    public int getSeriousLowWarning() {
        return get(19, 1, Integer.class);
    }
}
