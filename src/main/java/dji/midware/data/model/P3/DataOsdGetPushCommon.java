package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The aircraft's flight state, pushed. Payload: longitude and latitude in degrees (8 each),
 * height in 0.1 m (2), x, y and z speed in 0.1 m/s (2 each, signed), pitch, roll and yaw in 0.1
 * degree (2 each, signed), flight state (1), last app command (1), flags (1: bit 0 motors up,
 * bit 1 ultrasonic working, bit 2 IMU preheated, bit 3 compass error, bit 4 vision positioning used,
 * bit 5 simulator on, bit 6 IMU calibrating),
 * satellites (1), on the ground 1 or in the sky 2 (1), battery % (1), battery type (1), voltage
 * warning level (1), remote controller state (1), go-home state (1), mode channel (1), flight
 * controller version (1), drone type (1, DroneType).
 */
public class DataOsdGetPushCommon extends DataBase {

    private static DataOsdGetPushCommon instance = null;

    public static synchronized DataOsdGetPushCommon getInstance() {
        if (instance == null) {
            instance = new DataOsdGetPushCommon();
        }
        return instance;
    }

    public enum FLYC_STATE {
        Manula(0),
        Atti(1),
        Atti_CL(2),
        Atti_Hover(3),
        Hover(4),
        GPS_Blake(5),
        GPS_Atti(6),
        GPS_CL(7),
        GPS_HomeLock(8),
        GPS_HotPoint(9),
        AssitedTakeoff(10),
        AutoTakeoff(11),
        AutoLanding(12),
        AttiLangding(13),
        NaviGo(14),
        GoHome(15),
        ClickGo(16),
        Joystick(17),
        Atti_Limited(18),
        GPS_Atti_Limited(19),
        NaviFollowMe(25),
        Tracking(26),
        Pointing(27),
        MotorsJustStarted(41),
        OTHER(100);

        private final int data;

        FLYC_STATE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Unlisted codes, such as 20-24, map to OTHER, the same as a raw 100.
         */
        public static FLYC_STATE find(int value) {
            for (FLYC_STATE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    public enum BatteryType {
        Unknown(0),
        NonSmart(1),
        Smart(2);

        private final int data;

        BatteryType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Any code above 2 reads as Unknown, as 0 does.
         */
        public static BatteryType find(int value) {
            for (BatteryType item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    public enum GOHOME_STATUS {
        STANDBY(0),
        PREASCENDING(1),
        ALIGN(2),
        ASCENDING(3),
        CRUISE(4),
        OTHER(7);

        private final int data;

        GOHOME_STATUS(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Codes 5 and 6 are unlisted and read as OTHER, as 7 does.
         */
        public static GOHOME_STATUS find(int value) {
            for (GOHOME_STATUS item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    /**
     * Offsets are 16 bytes of position, then seven shorts at 16-29, then single bytes from 30 to
     * 42. Moving a field shifts every getter after it.
     */
    public double getLongitude() {
        return get(0, 8, Double.class);
    }

    public double getLatitude() {
        return get(8, 8, Double.class);
    }

    /**
     * Signed, in 0.1 m steps: a raw 1234 is 123.4 m.
     */
    public int getHeight() {
        return get(16, 2, Short.class);
    }

    /**
     * Signed, in 0.1 m/s: a raw -25 is 2.5 m/s in the negative direction of the axis.
     */
    public int getXSpeed() {
        return get(18, 2, Short.class);
    }

    public int getYSpeed() {
        return get(20, 2, Short.class);
    }

    public int getZSpeed() {
        return get(22, 2, Short.class);
    }

    public int getPitch() {
        return get(24, 2, Short.class);
    }

    public int getRoll() {
        return get(26, 2, Short.class);
    }

    public int getYaw() {
        return get(28, 2, Short.class);
    }

    public FLYC_STATE getFlycState() {
        return FLYC_STATE.find(get(30, 1, Integer.class));
    }

    public DataFlycFunctionControl.FLYC_COMMEND getAppCommend() {
        return DataFlycFunctionControl.FLYC_COMMEND.find(get(31, 1, Integer.class));
    }

    /**
     * Bit n of byte 32, e.g. 0x05 means motors up and IMU preheated.
     */
    private boolean flag(int bit) {
        return (get(32, 1, Integer.class) >> bit & 1) == 1;
    }

    public boolean isMotorUp() {
        return flag(0);
    }

    public boolean isSwaveWork() {
        return flag(1);
    }

    public boolean isImuPreheatd() {
        return flag(2);
    }

    public boolean getCompassError() {
        return flag(3);
    }

    public boolean isVisionUsed() {
        return flag(4);
    }

    public boolean isSimulatorOn() {
        return flag(5);
    }

    public boolean isImuCalibrating() {
        return flag(6);
    }

    public int getGpsNum() {
        return get(33, 1, Integer.class);
    }

    /**
     * 1 on the ground and 2 in the sky. Other values are passed through unchanged.
     */
    public int groundOrSky() {
        return get(34, 1, Integer.class);
    }

    /**
     * Percent as sent. It is not range-checked here.
     */
    public int getBattery() {
        return get(35, 1, Integer.class);
    }

    public BatteryType getBatteryType() {
        return BatteryType.find(get(36, 1, Integer.class));
    }

    public int getVoltageWarning() {
        return get(37, 1, Integer.class);
    }

    public int getRcState() {
        return get(38, 1, Integer.class);
    }

    public GOHOME_STATUS getGohomeStatus() {
        return GOHOME_STATUS.find(get(39, 1, Integer.class));
    }

    public int getModeChannel() {
        return get(40, 1, Integer.class);
    }

    public int getFlycVersion() {
        return get(41, 1, Integer.class);
    }

    /** The airframe the flight controller flies, or the handheld. */
    public enum DroneType {
        None(0),
        Inspire(1),
        P3S(2),
        P3X(3),
        P3C(4),
        P3W(5),
        P4(6),
        P4P(7),
        M100(8),
        M600(9),
        M600Pro(10),
        A2(11),
        A3(12),
        N3(13),
        FoldingDrone(14),
        Inspire2(15),
        OSMO(16),
        OSMOMobile(17),
        Unknown(100);

        private final int data;

        DroneType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Codes above 17 other than 100 read as Unknown, as 100 itself does.
         */
        public static DroneType find(int value) {
            for (DroneType item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /**
     * Byte 42 is the last one read.
     */
    public DroneType getDroneType() {
        return DroneType.find(get(42, 1, Integer.class));
    }
}
