package dji.midware.data.config.P3;

/** The flags in a pack header. */
public class PackFlags {

    /** A request, or the answer to one. */
    public enum CmdType {
        REQUEST(0),
        ACK(1);

        private final int data;

        CmdType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /** Whether the sender waits for an answer. */
    public enum AckType {
        /**
         * With NO, the pack goes out and no answer is awaited.
         */
        NO(0),
        YES(1);

        private final int data;

        AckType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum EncryptType {
        /**
         * The only encryption type defined.
         */
        NO(0);

        private final int data;

        EncryptType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
