package dji.sdk.api.GroundStation;

import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationOnWayPointAction;

import java.util.ArrayList;

/**
 * One waypoint, in degrees and meters. The longitude is held under two names: the Inspire reads
 * longitude, the Phantom lontitude; the constructor sets both.
 */
public class DJIGroundStationWaypoint {
    public double latitude;
    public double longitude;
    /**
     * Only the constructor keeps this equal to longitude. A later write to either field leaves the
     * other stale.
     */
    public double lontitude;
    public float altitude;
    public float speed;
    /**
     * Held as a short, so the heading is a whole number no greater than 32767.
     */
    public short heading;
    public int maxReachTime;
    public int stayTime;
    /** 0 turns clockwise, 1 anticlockwise. */
    public int turnMode;
    public float dampingDistance;
    public boolean hasAction;
    public int actionTimeout;
    public DJIGroundStationWayPointAction action = new DJIGroundStationWayPointAction();

    public DJIGroundStationWaypoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.lontitude = longitude;
    }

    /**
     * The actions done at the waypoint; paramList holds one parameter per action.
     */
    public static class DJIGroundStationWayPointAction {
        /**
         * actionList and paramList are parallel: the i-th parameter belongs to the i-th action.
         * Adding to them does not update actionNum.
         */
        public ArrayList<GroundStationOnWayPointAction> actionList = new ArrayList<GroundStationOnWayPointAction>();
        public ArrayList<Integer> paramList = new ArrayList<Integer>();
        public int actionNum;
        public int actionRepeat;
    }
}
