package dji.midware.data.model.b;

/**
 * The kinds of request about a part's activation record.
 */
public class a_2 {

    public enum b {
        GET(0);

        private final int data;

        b(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
