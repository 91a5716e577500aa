package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The landing gear's state, pushed. Payload: status (1), mode (1), protected 1 or 0 (1).
 */
public class DataFlycGetPushDeformStatus extends DataBase {

    private static DataFlycGetPushDeformStatus instance = null;

    public static synchronized DataFlycGetPushDeformStatus getInstance() {
        if (instance == null) {
            instance = new DataFlycGetPushDeformStatus();
        }
        return instance;
    }

    public enum TRIPOD_STATUS {
        UNKNOWN(0),
        FOLD_COMPELTE(1),
        FOLDING(2),
        STRETCH_COMPELTE(3),
        STRETCHING(4),
        STOP_DEFORMATION(5);

        private final int data;

        TRIPOD_STATUS(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Codes outside 0 to 5 map to UNKNOWN, the same as a received 0.
         */
        public static TRIPOD_STATUS find(int value) {
            for (TRIPOD_STATUS item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return UNKNOWN;
        }
    }

    public enum DEFORM_MODE {
        PACK(0),
        PROTECT(1),
        NORMAL(2),
        OTHER(3);

        private final int data;

        DEFORM_MODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Unknown codes map to OTHER, which is also code 3, so a received 3 and an unknown code
         * read alike.
         */
        public static DEFORM_MODE find(int value) {
            for (DEFORM_MODE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    public TRIPOD_STATUS getDeformStatus() {
        return TRIPOD_STATUS.find(get(0, 1, Integer.class));
    }

    public DEFORM_MODE getDeformMode() {
        return DEFORM_MODE.find(get(1, 1, Integer.class));
    }

    /**
     * Only exactly 1 counts as protected; any other byte reads as not protected.
     */
    public boolean isDeformProtected() {
        return get(2, 1, Integer.class) == 1;
    }
}
