package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The state of the vision system's tracking, pushed. Payload: the target rectangle's state (1),
 * the tracking mode (1, DataEyeTrackParams.TrackMode), the tracking exception (1), then the
 * rectangle's centre x and y, width and height (4 each, float, as fractions of the view), and
 * whether the target is a person (1). The rectangle's state is a TrackMode, the exception a
 * TrackException (signed: the ones that stop the tracking are -11 to -17).
 */
public class DataEyeGetPushTrackStatus extends DataBase {

    private static DataEyeGetPushTrackStatus instance = null;

    public static synchronized DataEyeGetPushTrackStatus getInstance() {
        if (instance == null) {
            instance = new DataEyeGetPushTrackStatus();
        }
        return instance;
    }

    public enum TrackMode {
        LOST(0),
        NORMAL(1),
        WEAK(2),
        DETECT_AFTER_LOST(3),
        TRACKING(4),
        CONFIRM(5),
        OTHER(100);

        private final int data;

        TrackMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Unlisted values map to OTHER, never null.
         */
        public static TrackMode find(int value) {
            for (TrackMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    public enum TrackException {
        NONE(0),
        LOW_DETECT(1),
        SHAKE(2),
        TOO_SMALL(3),
        TOO_LARGE(4),
        NO_FEATURE(5),
        RC_HALT(10),
        TOO_FAR(-11),
        TOO_CLOSE(-12),
        TOO_HIGH(-13),
        OBSTACLE(-14),
        PITCH_LOW(-15),
        DRONE_TOO_HIGH(-16),
        DRONE_TOO_LOW(-17),
        OTHER(100);

        private final int data;

        TrackException(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static TrackException find(int value) {
            for (TrackException item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    public TrackMode getRectMode() {
        // The rectangle's state is at offset 0 and the tracking mode at offset 1, and the two use
        // different enums.
        return TrackMode.find(get(0, 1, Integer.class));
    }

    public TrackException getException() {
        // The exception byte is signed. Casting to byte first turns 0xF5 (245) into -11, which is
        // TOO_FAR. Without the cast, no negative constant could match and the result would be
        // OTHER.
        return TrackException.find((byte) (int) get(2, 1, Integer.class));
    }

    /**
     * The four floats follow the three status bytes at offsets 3, 7, 11 and 15, so the person flag
     * is at 19.
     */
    public float getCenterX() {
        return get(3, 4, Float.class);
    }

    public float getCenterY() {
        return get(7, 4, Float.class);
    }

    public float getWidth() {
        return get(11, 4, Float.class);
    }

    public float getHeight() {
        return get(15, 4, Float.class);
    }

    /**
     * Only a byte of exactly 1 counts as a person. Any other value reads false.
     */
    public boolean isHumanTarget() {
        return get(19, 1, Integer.class) == 1;
    }

    public DataEyeTrackParams.TrackMode getTrackingMode() {
        return DataEyeTrackParams.TrackMode.find(get(1, 1, Integer.class));
    }
}
