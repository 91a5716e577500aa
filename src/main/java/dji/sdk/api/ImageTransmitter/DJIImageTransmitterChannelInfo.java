package dji.sdk.api.ImageTransmitter;

/**
 * The channel of the HD video link, and whether the link picks it by itself.
 */
public class DJIImageTransmitterChannelInfo {
    public int channel;
    /**
     * isAuto is true for setImageTransmitterChannelAutoSelect and false for a fixed channel.
     */
    public boolean isAuto;
}
