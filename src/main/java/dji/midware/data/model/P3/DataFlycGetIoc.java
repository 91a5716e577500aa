package dji.midware.data.model.P3;

/** The flight controller's intelligent orientation control modes. */
public class DataFlycGetIoc {

    public enum MODE {
        Off(0),
        CourseLock(1),
        HomeLock(2),
        HotspotSurround(3);

        private final int data;

        MODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * An unknown code maps to Off, so "off" and an unrecognised mode read alike.
         */
        public static MODE find(int value) {
            for (MODE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Off;
        }
    }
}
