package dji.sdk.api.ImageTransmitter;

import dji.sdk.api.DJIObject;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIExecuteStringResultCallback;
import dji.sdk.interfaces.DJIImageTransmitterBandwidthCallback;
import dji.sdk.interfaces.DJIImageTransmitterChannelInfoCallback;
import dji.sdk.interfaces.DJIImageTransmitterChannelPowerCallback;
import dji.sdk.interfaces.DJIImageTransmitterDoubleOutputStateCallback;
import dji.sdk.interfaces.DJIImageTransmitterRadioSignalQualityCallback;

/**
 * No-op base of the image transmitter (the HD video link): the calls do nothing and never invoke
 * the callback. DJIInspireImageTransmitter overrides them.
 */
public class DJIImageTransmitter extends DJIObject {

    /**
     * This is a separate method from destory() below. A subclass that overrides only destory()
     * leaves this one a no-op.
     */
    public void destroy() {
    }

    /** The spelling DJIInspireImageTransmitter overrides. */
    public void destory() {
    }

    /**
     * Uplink and downlink take the same callback type; mUpLink in each report tells which link it
     * describes.
     */
    public void setImageTransmitterUplinkRadioSignalQualityCallback(DJIImageTransmitterRadioSignalQualityCallback cb) {
    }

    public void setImageTransmitterDownlinkRadioSignalQualityCallback(DJIImageTransmitterRadioSignalQualityCallback cb) {
    }

    public void setImageTransmitterChannelPowerCallback(DJIImageTransmitterChannelPowerCallback cb) {
    }

    /**
     * This start/stop pair governs the reports to the channel power callback set above.
     */
    public void startNeedChannelPowerUpdates(DJIExecuteResultCallback callback) {
    }

    public void stopNeedChannelPowerUpdates(DJIExecuteResultCallback callback) {
    }

    /**
     * Choosing a fixed channel and choosing auto select are separate calls;
     * getImageTransmitterChannel reports which one applies through isAuto.
     */
    public void setImageTransmitterChannel(int channel, DJIExecuteResultCallback callback) {
    }

    public void setImageTransmitterChannelAutoSelect(DJIExecuteResultCallback callback) {
    }

    public void getImageTransmitterChannel(DJIImageTransmitterChannelInfoCallback callback) {
    }

    public void setImageTransmitterBandWidth(DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth bandwidth,
            DJIExecuteResultCallback callback) {
    }

    public void getImageTransmitterBandwidth(DJIImageTransmitterBandwidthCallback callback) {
    }

    public void setImageTransmitterDoubleOutput(boolean enabled, DJIExecuteResultCallback callback) {
    }

    public void getImageTransmitterDoubleOutput(DJIImageTransmitterDoubleOutputStateCallback callback) {
    }

    public void getFirmwareVersion(DJIExecuteStringResultCallback callback) {
    }
}
