/*
 * Callback interface whose one method receives a GroundStationHoverResult value.
 */
package dji.sdk.interfaces;

import dji.sdk.api.GroundStation.DJIGroundStationTypeDef;

public interface DJIGroundStationHoverCallBack {
    public void onResult(DJIGroundStationTypeDef.GroundStationHoverResult result);
}
