package dji.midware.data.config.file;

/** The values of a file request's header (FileRequestPack). */
public class FileConfig {

    /** Which files a list request asks for. */
    public enum FileType {
        /**
         * The only list filter defined; its value is 0.
         */
        ALL(0);

        private final int data;

        FileType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /** A request starts a transfer; an ack confirms (or asks again for) its packets; an abort ends it. */
    public enum MessageType {
        /**
         * Each type goes into the header as value(); keep the numbers as they are.
         */
        REQUEST(0),
        ACK(1),
        ABORT(2);

        private final int data;

        MessageType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
