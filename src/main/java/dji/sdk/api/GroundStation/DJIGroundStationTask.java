package dji.sdk.api.GroundStation;

import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJIGroundStationFinishAction;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJIGroundStationMovingMode;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJIGroundStationPathMode;

import java.util.ArrayList;

/**
 * A waypoint task: its waypoints in flying order and the settings of the whole flight.
 */
public class DJIGroundStationTask {
    /**
     * The list is public, so it can change without addWaypoint. Its order is the flying order.
     */
    public ArrayList<DJIGroundStationWaypoint> mWaypointsList = new ArrayList<DJIGroundStationWaypoint>();
    public float remoteControlSpeed;
    public float movingSpeed;
    /**
     * These defaults stand when a caller sets nothing: no finish action, initial heading and
     * straight segments.
     */
    public DJIGroundStationFinishAction finishAction = DJIGroundStationFinishAction.None;
    public DJIGroundStationMovingMode movingMode = DJIGroundStationMovingMode.GSHeadingUsingInitialDirection;
    public DJIGroundStationPathMode pathMode = DJIGroundStationPathMode.Point_To_Point;
    public int repeatNum;
    public boolean isLoop;

    public void addWaypoint(DJIGroundStationWaypoint waypoint) {
        mWaypointsList.add(waypoint);
    }

    public void RemoveAllWaypoint() {
        mWaypointsList.clear();
    }

    /**
     * Nothing checks for empty or duplicate waypoints, so the count may be 0.
     */
    public int getWayPointCount() {
        return mWaypointsList.size();
    }
}
