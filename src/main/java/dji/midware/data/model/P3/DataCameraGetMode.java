package dji.midware.data.model.P3;

/** The camera's work modes. */
public class DataCameraGetMode {

    public enum MODE {
        TAKEPHOTO(0),
        RECORD(1),
        PLAYBACK(2),
        DOWNLOAD(3),
        NEW_PLAYBACK(4),
        OTHER(100);

        private final int data;

        MODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static MODE find(int value) {
            for (MODE t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }
}
