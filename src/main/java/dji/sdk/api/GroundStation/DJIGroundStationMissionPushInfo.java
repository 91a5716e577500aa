package dji.sdk.api.GroundStation;

import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationStatusPushType;

/**
 * The mission state pushed by the aircraft; the fields of the current mission type are filled.
 */
public class DJIGroundStationMissionPushInfo {
    public GroundStationStatusPushType missionType;
    public int reserved;
    public int targetWayPointIndex;
    public int currState;
    public int errorNotification;
    /**
     * The hotPoint fields belong to Navi_Mode_Hotpoint and the followMe fields to
     * Navi_Mode_FollowMe. Read only those of missionType.
     */
    public int hotPointMissionStatus;
    public int hotPointReason;
    public int hotPointRadius;
    public int followMeMissionStatus;
    public int followMeGpsLevel;
    public int followMeDistance;
    public int followMeReason;
}
