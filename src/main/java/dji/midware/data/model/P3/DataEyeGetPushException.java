package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * What the vision system is flying and what keeps it from it, pushed. Payload: the vision status
 * (1, AircraftVisionStatus), the tracking status (1, TrackExceptionStatus), then flags (4: bit 0
 * fused data abnormal, 1 in a no-fly zone, 2 out of control, 3 not flying, 4 front sensor
 * calibration abnormal, 5 front images differ, 6 front image underexposed, 7 overexposed, 8 visual
 * data abnormal, 9 running late, 10 cannot go round the obstacle, 11 the user pulled the pitch
 * stick, 12 remote controller not in F mode, 13 the user tapped stop, 14 going round on the left,
 * 15 on the right, 16 over it, 17 moving-object detection on).
 */
public class DataEyeGetPushException extends DataBase {

    private static DataEyeGetPushException instance = null;

    /**
     * Created on first use. Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized DataEyeGetPushException getInstance() {
        if (instance == null) {
            instance = new DataEyeGetPushException();
        }
        return instance;
    }

    public enum AircraftVisionStatus {
        NONE(0),
        TRACKING_CONTROL(1),
        POINTING_CONTROL(2),
        OTHER(100);

        private final int data;

        AircraftVisionStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Any value without its own constant maps to OTHER, and a raw 100 does too. The result is
         * never null.
         */
        public static AircraftVisionStatus find(int value) {
            for (AircraftVisionStatus item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    public enum TrackExceptionStatus {
        NORMAL(0),
        LOST_TIMEOUT(1),
        INVALID_SPEED(2),
        NONE_IMAGE(3),
        LOW_FRAME(4),
        NFZ(5),
        OTHER(100);

        private final int data;

        TrackExceptionStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Same rule as AircraftVisionStatus.find: unlisted values map to OTHER, never null.
         */
        public static TrackExceptionStatus find(int value) {
            for (TrackExceptionStatus item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    /**
     * The vision status is at offset 0 and the tracking status at offset 1, so the flags start at
     * 2.
     */
    public AircraftVisionStatus getVisionStatus() {
        return AircraftVisionStatus.find(get(0, 1, Integer.class));
    }

    public TrackExceptionStatus getTrackStatus() {
        return TrackExceptionStatus.find(get(1, 1, Integer.class));
    }

    /**
     * The flags are a 4-byte field from offset 2, read again on each call, and bits 0 to 17 are
     * named. For example, flags 0x4008 set bits 3 and 14, so not flying and going round on the
     * left both read true.
     */
    private boolean flag(int bit) {
        return (get(2, 4, Integer.class) >> bit & 1) == 1;
    }

    public boolean isFusionDataAbnormal() {
        return flag(0);
    }

    public boolean isInNonFlyZone() {
        return flag(1);
    }

    public boolean isOutOfControl() {
        return flag(2);
    }

    public boolean isNonFlying() {
        return flag(3);
    }

    public boolean isFrontSensorDemarkAbnormal() {
        return flag(4);
    }

    public boolean isFrontImageDiff() {
        return flag(5);
    }

    public boolean isFronImageUnderExposure() {
        return flag(6);
    }

    public boolean isFronImageOverExposure() {
        return flag(7);
    }

    public boolean isVisualDataAbnormal() {
        return flag(8);
    }

    public boolean isRunningDelay() {
        return flag(9);
    }

    public boolean cantDetour() {
        return flag(10);
    }

    public boolean isUserQuickPullPitch() {
        return flag(11);
    }

    public boolean rcNotInFMode() {
        return flag(12);
    }

    public boolean isUserTapStop() {
        return flag(13);
    }

    public boolean detourLeft() {
        return flag(14);
    }

    public boolean detourRight() {
        return flag(15);
    }

    public boolean detourUp() {
        return flag(16);
    }

    public boolean isMovingObjectDetectEnable() {
        return flag(17);
    }
}
