/*
 * Callback interface whose one method receives a DJIGroundStationMissionPushInfo object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.GroundStation.DJIGroundStationMissionPushInfo;

public interface DJIGroundStationMissionPushInfoCallBack {
    void onResult(DJIGroundStationMissionPushInfo info);
}
