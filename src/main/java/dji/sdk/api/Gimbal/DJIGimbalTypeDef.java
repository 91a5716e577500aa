package dji.sdk.api.Gimbal;

public class DJIGimbalTypeDef {

    /**
     * The codes follow declaration order, so ordinal() equals value() here (0 to 2). Reordering
     * the constants would break that, but value() would stay correct.
     */
    public enum GimbalWorkMode {
        Free_Mode(0),
        FPV_Mode(1),
        Yaw_Follow_Mode(2);

        private final int data;

        GimbalWorkMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /*
     * The calibration flags below are single bits of the pushed status byte: find() takes the
     * masked bit, 0 for the first value and any set bit for the second.
     */

    public enum InstallationDirection {
        Normal,
        Upside_Down;

        /**
         * find() tests only for zero, so a masked bit such as 0x04 can be passed without shifting.
         */
        public static InstallationDirection find(int bit) {
            return bit == 0 ? Normal : Upside_Down;
        }
    }

    public enum CalibrationResult {
        Success,
        Failure;

        public static CalibrationResult find(int bit) {
            return bit == 0 ? Success : Failure;
        }
    }

    public enum SelfCalibrationMark {
        Not_Calibrating,
        Calibrating;

        public static SelfCalibrationMark find(int bit) {
            return bit == 0 ? Not_Calibrating : Calibrating;
        }
    }

    public enum HasReachedMax {
        No,
        Yes;

        public static HasReachedMax find(int bit) {
            return bit == 0 ? No : Yes;
        }
    }
}
