package dji.sdk.api.Camera;

/**
 * Who decodes the live video.
 */
public class DJICameraDecodeTypeDef {

    /**
     * value() is the number passed on. There is no find, so nothing here maps a number back.
     */
    public enum DecoderType {
        Software(0),
        Hardware(1);

        private final int data;

        DecoderType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
