package dji.midware.data.model.b;

/**
 * The kinds of request about a part's activation record.
 */
public class DataActiveStatus {

    public enum TYPE {
        /**
         * GET is the only kind here, with value 0.
         */
        GET(0);

        private final int data;

        TYPE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
