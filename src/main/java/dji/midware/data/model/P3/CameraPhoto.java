package dji.midware.data.model.P3;

/** The camera's photo types: what a "Photo" setting shoots (0 stops the shooting). */
public class CameraPhoto {

    /**
     * Values are the codes on the wire. find maps any unknown code to OTHER, so code 100 and an
     * unknown code look the same.
     */
    public enum PhotoType {
        SINGLE(1),
        HDR(2),
        FULLVIEW(3),
        BURST(4),
        AEB(5),
        TIME(6),
        APP_FULLVIEW(7),
        TIMELAPSE(8),
        RAW_BURST(9),
        OTHER(100);

        private final int data;

        PhotoType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static PhotoType find(int value) {
            for (PhotoType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }
}
