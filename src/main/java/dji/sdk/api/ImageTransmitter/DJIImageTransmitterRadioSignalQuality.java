package dji.sdk.api.ImageTransmitter;

/**
 * The quality of one direction of the radio link, in percent.
 */
public class DJIImageTransmitterRadioSignalQuality {
    public int mPercent;
    /**
     * Needed because the uplink and downlink callbacks share this type.
     */
    public boolean mUpLink;
}
