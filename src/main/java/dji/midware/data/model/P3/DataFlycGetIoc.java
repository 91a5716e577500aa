package dji.midware.data.model.P3;

/** The flight controller's intelligent orientation control modes. */
public class DataFlycGetIoc {

    public enum MODE {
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
    }
}
