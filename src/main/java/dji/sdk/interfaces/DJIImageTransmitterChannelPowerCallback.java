/*
 * Callback interface receiving an int array chPower plus an int packetIndex.
 */
package dji.sdk.interfaces;

public interface DJIImageTransmitterChannelPowerCallback {
    void onResult(int[] chPower, int packetIndex);
}
