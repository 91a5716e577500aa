package dji.midware.data.model.P3;

/** The camera's photo types: what a "Photo" setting shoots (0 stops the shooting). */
public class ad {

    public enum a_2 {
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

        a_2(int value) {
            data = value;
        }

        public int a() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static a_2 find(int value) {
            for (a_2 t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }
}
