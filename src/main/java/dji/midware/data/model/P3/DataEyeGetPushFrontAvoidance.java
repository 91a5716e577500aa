package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * What one vision sensor sees, pushed. Payload: the sensor (1, SensorType), the number of
 * sectors (1), then each sector's obstacle distance in cm (2 each).
 */
public class DataEyeGetPushFrontAvoidance extends DataBase {

    private static DataEyeGetPushFrontAvoidance instance = null;

    public static synchronized DataEyeGetPushFrontAvoidance getInstance() {
        if (instance == null) {
            instance = new DataEyeGetPushFrontAvoidance();
        }
        return instance;
    }

    public enum SensorType {
        Front(0),
        Back(1),
        Left(2),
        Right(3),
        OTHER(100);

        private final int data;

        SensorType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Unlisted sensor numbers map to OTHER, never null.
         */
        public static SensorType find(int value) {
            for (SensorType item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    public SensorType getSensorType() {
        return SensorType.find(get(0, 1, Integer.class));
    }

    public int getObserveCount() {
        return get(1, 1, Integer.class);
    }

    public int[] getObserveValues() {
        // The count byte sets the array length, so a count of 0 gives an empty array. Sector i
        // sits at offset 2 + 2i, so a count of 3 reads offsets 2, 4 and 6.
        int[] values = new int[get(1, 1, Integer.class)];
        for (int i = 0; i < values.length; i++) {
            values[i] = get(2 + 2 * i, 2, Integer.class);
        }
        return values;
    }
}
