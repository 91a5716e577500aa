/*
 * Callback interface whose one method receives a DJIImageTransmitterChannelInfo object and a
 * DJIError.
 */
package dji.sdk.interfaces;

import dji.sdk.api.DJIError;
import dji.sdk.api.ImageTransmitter.DJIImageTransmitterChannelInfo;

public interface DJIImageTransmitterChannelInfoCallback {
    void onResult(DJIImageTransmitterChannelInfo channelInfo, DJIError error);
}
