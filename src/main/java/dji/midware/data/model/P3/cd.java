package dji.midware.data.model.P3;

/** What a thermal camera's temperature push measures: a spot or an area. */
public class cd {

    public enum a_2 {
        NONE(0),
        SPOT(1),
        AREA(2),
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
