package dji.midware.data.model.P3;

/** The camera's ISO settings. */
public class DataCameraGetIso {

    public enum TYPE {
        AUTO(0),
        AUTOHIGH(1),
        ISO50(2),
        ISO100(3),
        ISO200(4),
        ISO400(5),
        ISO800(6),
        ISO1600(7),
        ISO3200(8),
        ISO6400(9),
        ISO12800(10),
        ISO25600(11),
        OTHER(100);

        private final int data;

        TYPE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
