/*
 * Callback interface whose one method receives a GroundStationResult value.
 */
package dji.sdk.interfaces;

import dji.sdk.api.GroundStation.DJIGroundStationTypeDef;

public interface DJIGroundStationExecuteCallBack {
    public void onResult(DJIGroundStationTypeDef.GroundStationResult result);
}
