package dji.midware.data.model.P3;

/** The states the camera's state push reports: its SD card's and its shooting's. */
public class DataCameraGetStateInfo {

    public enum SDCardState {
        /**
         * Values 0-10. Any other value, 100 included, gives OTHER.
         */
        Normal(0),
        None(1),
        Invalid(2),
        WriteProtection(3),
        Unformat(4),
        Formating(5),
        Illegal(6),
        Busy(7),
        Full(8),
        Initialzing(9),
        Unknow(10),
        OTHER(100);

        private final int data;

        SDCardState(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Compares with a raw value, so no find is needed first. OTHER matches only 100.
         */
        public boolean _equals(int value) {
            return data == value;
        }

        /** The constant of that value; OTHER when none has it. */
        public static SDCardState find(int value) {
            for (SDCardState t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    public enum PhotoState {
        /**
         * Values 0-3. Any other value gives OTHER, never null.
         */
        NO(0),
        Single(1),
        Multiple(2),
        RawBurst(3),
        OTHER(100);

        private final int data;

        PhotoState(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static PhotoState find(int value) {
            for (PhotoState t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }
}
