/*
 * Callback interface whose one method receives a DJIGroundStationExecutionPushInfo object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.GroundStation.DJIGroundStationExecutionPushInfo;

public interface DJIGroundStationExecutionPushInfoCallBack {
    void onResult(DJIGroundStationExecutionPushInfo info);

}
