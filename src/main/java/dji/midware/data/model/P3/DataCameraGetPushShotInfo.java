package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The camera's lens and focus, pushed by the aircraft: flags (byte 0: bit 0 lens mounted, 1 focus
 * assistant on for AF, 2 for MF), the lens's focus switch (1), the manual focus assistant's status
 * (2), the focus status (3) and the body's focus mode (4).
 */
public class DataCameraGetPushShotInfo extends DataBase {
    private static DataCameraGetPushShotInfo instance = null;

    public static synchronized DataCameraGetPushShotInfo getInstance() {
        if (instance == null) {
            instance = new DataCameraGetPushShotInfo();
        }
        return instance;
    }

    /**
     * The lens switch at byte 1 and the body's mode at byte 4 number differently: 1 is Auto for
     * the lens but OneAuto for the body.
     */
    public enum ShotFocusMode {
        Manual(0),
        Auto(1),
        OTHER(100);

        private final int data;

        ShotFocusMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static ShotFocusMode find(int value) {
            for (ShotFocusMode t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    public enum FuselageFocusMode {
        Manual(0),
        OneAuto(1),
        ContinuousAuto(2),
        OTHER(100);

        private final int data;

        FuselageFocusMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static FuselageFocusMode find(int value) {
            for (FuselageFocusMode t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    public boolean isShotConnected() {
        // Bits 0-2 of byte 0. For example, 0x03 gives lens mounted and AF assistant on, with the
        // MF assistant off.
        return (get(0, 1, Integer.class) >> 0 & 1) == 1;
    }

    public boolean isDigitalFocusAEnable() {
        return (get(0, 1, Integer.class) >> 1 & 1) == 1;
    }

    public boolean isDigitalFocusMEnable() {
        return (get(0, 1, Integer.class) >> 2 & 1) == 1;
    }

    public ShotFocusMode getShotFocusMode() {
        return ShotFocusMode.find(get(1, 1, Integer.class));
    }

    public int getMFFocusStatus() {
        // Raw codes, mapped to no enum.
        return get(2, 1, Integer.class);
    }

    public int getFocusStatus() {
        return get(3, 1, Integer.class);
    }

    public FuselageFocusMode getFuselageFocusMode() {
        // Values 0-2. Any other value gives OTHER, never null.
        return FuselageFocusMode.find(get(4, 1, Integer.class));
    }
}
