package dji.sdk.api.MainController;

public class DJIMainControllerTypeDef {

    /**
     * No codes are attached here; the order of declaration is all that sets each ordinal(), so
     * inserting a value shifts every later one.
     */
    public enum DJIMcErrorType {
        Mc_No_Error,
        Mc_Config_Error,
        Mc_SerialNum_Error,
        Mc_Imu_Error,
        Mc_X1_Error,
        Mc_X2_Error,
        Mc_Pmu_Error,
        Mc_Transmitter_Error,
        Mc_Sensor_Error,
        Mc_Compass_Error,
        Mc_Imu_Calibration_Error,
        Mc_Compass_Calibration_Error,
        Mc_Transmitter_Calibration_Error,
        Mc_Invalid_Battery_Error,
        Mc_Invalid_Battery_Communication_Error,
        Mc_Unknown_Error
    }

    /** The flight mode; 11 to 13 are 8 to 10 with the mode switch of the remote controller in its third position. */
    public enum DJIFlightControlState {
        Manual(0),
        Atti(1),
        Landing(2),
        Takeoff(3),
        GoHome(4),
        Joystick(5),
        Navigation(6),
        ClickGo(7),
        P_Atti(8),
        P_Opti(9),
        P_GPS(10),
        F_Atti(11),
        F_Opti(12),
        F_GPS(13),
        Unknown(255);

        private final int data;

        DJIFlightControlState(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * This scans values() in order. Any code not listed, e.g. 14 or 254, gives Unknown, whose
         * value() is 255, so the raw code is lost.
         */
        public static DJIFlightControlState find(int value) {
            for (DJIFlightControlState item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** The intelligent orientation lock in use. */
    public enum DJIIOCState {
        CourseLock(0),
        HomeLock(1),
        PointLock(2),
        None(255);

        private final int data;

        DJIIOCState(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Any code not listed gives None (255), so None covers both no lock and a code that
         * matched nothing.
         */
        public static DJIIOCState find(int value) {
            for (DJIIOCState item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return None;
        }
    }

    /** The last command the app gave the flight controller. */
    public enum DJIFlightControlCommend {
        None(0),
        StartMotor(1),
        StopMotor(2),
        TakeOff(3),
        Landing(4),
        GoHome(5),
        DropTakeOff(6),
        DropLanding(7),
        DropGoHome(8),
        CompassCalibration(9),
        DropCompassCalibration(10),
        DeformProtectOpen(11),
        DeformProtectClose(12);

        private final int data;

        DJIFlightControlCommend(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * A code not listed also gives None, the same as code 0, so a bad code and no command
         * cannot be told apart.
         */
        public static DJIFlightControlCommend find(int value) {
            for (DJIFlightControlCommend item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return None;
        }
    }

    /** A command for setAircraftFuctionType; the same numbers as DJIFlightControlCommend. */
    public enum DJIMcFunctionType {
        /**
         * There is no find here and no code 0, so a received code cannot be turned back into this
         * type.
         */
        StartMotor(1),
        StopMotor(2),
        TakeOff(3),
        Landing(4),
        GoHome(5),
        DropTakeOff(6),
        DropLanding(7),
        DropGoHome(8),
        CompassCalibration(9),
        DropCompassCalibration(10),
        DeformProtectOpen(11),
        DeformProtectClose(12);

        private final int data;

        DJIMcFunctionType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum DJIGoHomeState {
        Standby(0),
        Preascending(1),
        Align(2),
        Ascending(3),
        Cruise(4),
        /**
         * Codes 5 and 6 are not listed: find(5) gives Unknown, whose value() is 7.
         */
        Unknown(7);

        private final int data;

        DJIGoHomeState(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static DJIGoHomeState find(int value) {
            for (DJIGoHomeState item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    public enum DJICompassCalibrationStatus {
        None(0),
        Horizontal(1),
        Vertical(2),
        Succeeded(3),
        Failed(4),
        Unknown(255);

        private final int data;

        DJICompassCalibrationStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static DJICompassCalibrationStatus find(int value) {
            for (DJICompassCalibrationStatus item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** The landing gear's mode. */
    public enum DJIMcDeformMode {
        Pack(0),
        Protect(1),
        Normal(2),
        /**
         * Unknown is code 3, so find(3) and any code not listed both give it.
         */
        Unknown(3);

        private final int data;

        DJIMcDeformMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static DJIMcDeformMode find(int value) {
            for (DJIMcDeformMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** What the landing gear is doing. */
    public enum DJIMcDeformStatus {
        /**
         * Unknown is also code 0, so code 0 and any code not listed give the same value.
         */
        Unknown(0),
        FoldComplete(1),
        Folding(2),
        StretchComplete(3),
        Stretching(4),
        Stopped(5);

        private final int data;

        DJIMcDeformStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static DJIMcDeformStatus find(int value) {
            for (DJIMcDeformStatus item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** An intelligent orientation control mode. */
    public enum DJIMcIocType {
        /**
         * These are numbered from 1, unlike DJIIOCState, where CourseLock is 0; the value() of one
         * must not be passed as the other.
         */
        CourseLock(1),
        HomeLock(2),
        HotPointSurround(3);

        private final int data;

        DJIMcIocType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
