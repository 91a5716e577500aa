package dji.sdk.api.RemoteController;

public class DJIRemoteControllerTypeDef {

    /** Whether this remote controller is the master or a slave. */
    public enum DJIRemoteControllerType {
        Master(0),
        Slave(1),
        Unknown(255);

        private final int data;

        DJIRemoteControllerType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Codes other than 0 and 1 give Unknown (255).
         */
        public static DJIRemoteControllerType find(int value) {
            for (DJIRemoteControllerType item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    /** The stick mode of the master; Custom takes one DJIRemoteControllerCustomerPreference per stick channel. */
    public enum DJIRemoteControllerControlMode {
        /**
         * These are numbered from 1, so find(0) gives Unknown.
         */
        Japanese(1),
        American(2),
        Chinese(3),
        Custom(4),
        Unknown(255);

        private final int data;

        DJIRemoteControllerControlMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * This compares the code with a raw int without calling find; e.g. Custom._equals(4) is
         * true.
         */
        public boolean _equals(int value) {
            return data == value;
        }

        public static DJIRemoteControllerControlMode find(int value) {
            for (DJIRemoteControllerControlMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    public enum DJIRemoteControllerChannelType {
        /**
         * None is code 0 and is also what find gives for any code not listed.
         */
        None(0),
        Aileron(1),
        Elevator(2),
        Throttle(3),
        Rudder(4);

        private final int data;

        DJIRemoteControllerChannelType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            return data == value;
        }

        public static DJIRemoteControllerChannelType find(int value) {
            for (DJIRemoteControllerChannelType item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return None;
        }
    }

    public enum ControlModeFunction {
        /**
         * Unknown is code 0 and is also the fallback of find.
         */
        Unknown(0),
        Pitch(1),
        Roll(2),
        Yaw(3);

        private final int data;

        ControlModeFunction(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            return data == value;
        }

        public static ControlModeFunction find(int value) {
            for (ControlModeFunction item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }

    public enum DJIRemoteControllerCalibrationStatus {
        Start(0),
        Middle(1),
        Limits(2),
        Quit(3),
        Unknown(255);

        private final int data;

        DJIRemoteControllerCalibrationStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public boolean _equals(int value) {
            return data == value;
        }

        public static DJIRemoteControllerCalibrationStatus find(int value) {
            for (DJIRemoteControllerCalibrationStatus item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Unknown;
        }
    }
}
