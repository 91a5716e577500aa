/*
 * Callback interface whose one method receives a GroundStationTakeOffResult value.
 */
package dji.sdk.interfaces;

import dji.sdk.api.GroundStation.DJIGroundStationTypeDef;

public interface DJIGroundStationTakeOffCallBack {
    public void onResult(DJIGroundStationTypeDef.GroundStationTakeOffResult result);

}
