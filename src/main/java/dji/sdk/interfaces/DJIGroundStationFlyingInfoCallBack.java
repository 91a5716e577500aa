/*
 * Callback interface whose one method receives a DJIGroundStationFlyingInfo object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.GroundStation.DJIGroundStationFlyingInfo;

public interface DJIGroundStationFlyingInfoCallBack {
    public void onResult(DJIGroundStationFlyingInfo result);
}
