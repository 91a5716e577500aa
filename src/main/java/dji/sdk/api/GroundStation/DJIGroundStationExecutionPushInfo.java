package dji.sdk.api.GroundStation;

import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationExecutionPushType;

/**
 * A mission event pushed by the aircraft: upload finished, mission finished or waypoint reached.
 */
public class DJIGroundStationExecutionPushInfo {
    /**
     * eventType decides which other fields carry data; wayPointIndex goes with the
     * waypoint-reached event.
     */
    public GroundStationExecutionPushType eventType;
    public boolean isMissionValid;
    public int estimateRunTime;
    public int isRepeat;
    public int reserved;
    public int wayPointIndex;
    public int currentState;
}
