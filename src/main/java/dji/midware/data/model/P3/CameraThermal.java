package dji.midware.data.model.P3;

/** What a thermal camera's temperature push measures: a spot or an area. */
public class CameraThermal {

    /**
     * NONE (0) is a real code. OTHER is what find returns for a code it does not know.
     */
    public enum ThermometricType {
        NONE(0),
        SPOT(1),
        AREA(2),
        OTHER(100);

        private final int data;

        ThermometricType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static ThermometricType find(int value) {
            for (ThermometricType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }
}
