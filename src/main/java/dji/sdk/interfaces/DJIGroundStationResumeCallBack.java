/*
 * Callback interface whose one method receives a GroundStationResumeResult value.
 */
package dji.sdk.interfaces;

import dji.sdk.api.GroundStation.DJIGroundStationTypeDef;

public interface DJIGroundStationResumeCallBack {
    public void onResult(DJIGroundStationTypeDef.GroundStationResumeResult result);
}
