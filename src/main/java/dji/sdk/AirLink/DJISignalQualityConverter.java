package dji.sdk.AirLink;

/** Turns the link's quality readings into percent. */
public class DJISignalQualityConverter {

    /** The LightBridge reports its downlink quality on a scale of 0 to 127. */
    public static int transLightBridgeSingalQuality(int quality) {
        // Integer division: 64 gives 50. Negatives give 0, and anything above 127 gives at most
        // 100.
        return Math.min(100, Math.max(0, quality) * 100 / 127);
    }
}
