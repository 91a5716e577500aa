/*
 * Callback interface whose one method receives a GroundStationGoHomeResult value.
 */
package dji.sdk.interfaces;

import dji.sdk.api.GroundStation.DJIGroundStationTypeDef;

public interface DJIGroundStationGoHomeCallBack {
    public void onResult(DJIGroundStationTypeDef.GroundStationGoHomeResult result);
}
