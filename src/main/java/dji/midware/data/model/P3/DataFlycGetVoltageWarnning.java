package dji.midware.data.model.P3;

/** The flight controller's low-voltage warning levels. */
public class DataFlycGetVoltageWarnning {

    public enum WarnningLevel {
        First(1),
        Second(2);

        private final int data;

        WarnningLevel(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
