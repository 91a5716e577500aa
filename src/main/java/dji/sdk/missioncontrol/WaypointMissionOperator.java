package dji.sdk.missioncontrol;

import dji.internal.mission.operator.MissionOperator;

/** The operator of waypoint missions that MissionControl holds. */
public class WaypointMissionOperator extends MissionOperator {

    public WaypointMissionState getState() {
        // Maps the operator's generic current state to a waypoint mission state.
        return WaypointMissionState.find(getCurrentState());
    }
}
