package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The camera's state, pushed by the aircraft: mode (byte 0), flags (byte 1: bit 0 SD card
 * inserted, 1 interval shooting, 2 overheated, 3 sensor error, 4 storing a photo), SD card state
 * (2), photo state (3), record state (4), camera type (5), version of this push (6), SD card total
 * and free MB (7-10, 11-14), photos and recording seconds left (15-18, 19-22), seconds recorded
 * (23-24), more flags (25: bit 0 upgrading its firmware, 1 gimbal busy, 2 quick playback on), the
 * quick playback's seconds (26).
 */
public class DataCameraGetPushStateInfo extends DataBase {
    private static DataCameraGetPushStateInfo instance = null;

    public static synchronized DataCameraGetPushStateInfo getInstance() {
        if (instance == null) {
            instance = new DataCameraGetPushStateInfo();
        }
        return instance;
    }

    public enum CameraType {
        /**
         * Values 0-10. Any other value gives OTHER, never null.
         */
        DJICameraTypeFC350(0),
        DJICameraTypeFC550(1),
        DJICameraTypeFC550Raw(2),
        DJICameraTypeFC6520(3),
        DJICameraTypeFC260(4),
        DJICameraTypeFC300S(5),
        DJICameraTypeFC300X(6),
        DJICameraTypeFC300XW(7),
        DJICameraTypeFC330X(8),
        DJICameraTypeTau640(9),
        DJICameraTypeTau336(10),
        OTHER(100);

        private final int data;

        CameraType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static CameraType find(int value) {
            for (CameraType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    public enum RecordType {
        /**
         * Values 0-3. Any other value gives OTHER.
         */
        NO(0),
        STARTING(1),
        START(2),
        STOPPING(3),
        OTHER(100);

        private final int data;

        RecordType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static RecordType find(int value) {
            for (RecordType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    private boolean flag(int bit) {
        // Bit of byte 1, counting from 0 at the lowest. For example, 0x11 sets bits 0 and 4: card
        // inserted and storing.
        return (get(1, 1, Integer.class) >> bit & 1) == 1;
    }

    public DataCameraGetMode.MODE getMode() {
        // Byte 0 uses the same numbering as DataCameraGetMode's reply.
        return DataCameraGetMode.MODE.find(get(0, 1, Integer.class));
    }

    public boolean getSDCardInsertState() {
        return flag(0);
    }

    public boolean getIsTimePhotoing() {
        return flag(1);
    }

    public boolean getHotState() {
        return flag(2);
    }

    public boolean getSensorState() {
        return flag(3);
    }

    public boolean getIsStoring() {
        return flag(4);
    }

    public boolean getUsbState() {
        // Bits 5, 6 and 7. The class comment names only bits 0-4.
        return flag(5);
    }

    public boolean getTimeSyncState() {
        return flag(6);
    }

    public boolean getEnabledPhoto() {
        return flag(7);
    }

    public DataCameraGetStateInfo.SDCardState getSDCardState() {
        return DataCameraGetStateInfo.SDCardState.find(get(2, 1, Integer.class));
    }

    public DataCameraGetStateInfo.PhotoState getPhotoState() {
        return DataCameraGetStateInfo.PhotoState.find(get(3, 1, Integer.class));
    }

    public RecordType getRecordState() {
        return RecordType.find(get(4, 1, Integer.class));
    }

    public CameraType getCameraType() {
        return CameraType.find(get(5, 1, Integer.class));
    }

    public int getVerstion() {
        return get(6, 1, Integer.class);
    }

    public int getSDCardTotalSize() {
        // Megabytes, 4 bytes each, held in an int.
        return get(7, 4, Integer.class);
    }

    public int getSDCardFreeSize() {
        return get(11, 4, Integer.class);
    }

    public int getRemainedShots() {
        return get(15, 4, Integer.class);
    }

    public int getRemainedTime() {
        return get(19, 4, Integer.class);
    }

    public boolean getFirmUpgradeState() {
        // Byte 25 is a second set of flags, apart from byte 1. Only bits 0-2 are read.
        return (get(25, 1, Integer.class) & 1) == 1;
    }

    public boolean getIsGimbalBusy() {
        return (get(25, 1, Integer.class) >> 1 & 1) == 1;
    }

    public boolean getFastPlayBackEnabled() {
        return (get(25, 1, Integer.class) >> 2 & 1) == 1;
    }

    public int getFastPlayBackTime() {
        return get(26, 1, Integer.class);
    }

    public int getVideoRecordTime() {
        // Two bytes at 23, between the time left (19-22) and the flags (25).
        return get(23, 2, Integer.class);
    }
}
