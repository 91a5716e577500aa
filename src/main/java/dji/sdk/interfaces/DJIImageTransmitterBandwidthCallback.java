/*
 * Callback interface whose one method receives a DJIImageTransmitterBandwidth value together with
 * a DJIError.
 */
package dji.sdk.interfaces;

import dji.sdk.api.DJIError;
import dji.sdk.api.ImageTransmitter.DJIImageTransmitterTypeDef;

public interface DJIImageTransmitterBandwidthCallback {
    void onResult(DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth bandwidth, DJIError error);
}
