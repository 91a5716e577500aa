package dji.sdk.api.ImageTransmitter;

public class DJIImageTransmitterTypeDef {

    /** The video rate of the HD link; value() is the link's modulation and coding scheme. */
    public enum DJIImageTransmitterBandwidth {
        ImageTransmitter_Bandwidth_4Mbps(0),
        ImageTransmitter_Bandwidth_6Mbps(1),
        ImageTransmitter_Bandwidth_8Mbps(2),
        ImageTransmitter_Bandwidth_10Mbps(3),
        /**
         * 255 lies outside the codes 0 to 3, so find() of any unmatched value, such as 4, returns
         * Unknown.
         */
        ImageTransmitter_Bandwidth_Unknown(255);

        private final int data;

        DJIImageTransmitterBandwidth(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static DJIImageTransmitterBandwidth find(int value) {
            for (DJIImageTransmitterBandwidth item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return ImageTransmitter_Bandwidth_Unknown;
        }
    }
}
