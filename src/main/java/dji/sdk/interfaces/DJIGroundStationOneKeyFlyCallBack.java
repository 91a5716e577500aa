/*
 * Callback interface whose one method receives a GroundStationOneKeyFlyResult value.
 */
package dji.sdk.interfaces;

import dji.sdk.api.GroundStation.DJIGroundStationTypeDef;

public interface DJIGroundStationOneKeyFlyCallBack {
    public void onResult(DJIGroundStationTypeDef.GroundStationOneKeyFlyResult result);
}
