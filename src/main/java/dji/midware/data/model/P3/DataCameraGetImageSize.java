package dji.midware.data.model.P3;

/** The camera's photo sizes and aspect ratios. */
public class DataCameraGetImageSize {

    public enum SizeType {
        DEFAULT(0),
        SMALLEST(1),
        SMALL(2),
        MIDDLE(3),
        LARGE(4),
        OTHER(100);

        private final int data;

        SizeType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static SizeType find(int value) {
            for (SizeType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    public enum RatioType {
        R_4_3(0),
        R_16_9(1),
        OTHER(100);

        private final int data;

        RatioType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static RatioType find(int value) {
            for (RatioType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }
}
