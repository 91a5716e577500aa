package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * Push: the state of the running mission. Layout: mission type (1), then for attitude reserved
 * (2); for waypoint target waypoint (1), status (1), error (1), paused (1); for hot point status (1),
 * radius (2, cm), reason (1), speed (2); for follow me status (1), GPS level (1), distance (2), reason (1).
 */
public class DataFlycGetPushWayPointMissionInfo extends DataBase {

    private static DataFlycGetPushWayPointMissionInfo instance = null;

    public static synchronized DataFlycGetPushWayPointMissionInfo getInstance() {
        if (instance == null) {
            instance = new DataFlycGetPushWayPointMissionInfo();
        }
        return instance;
    }

    /** 0 attitude, 1 waypoint, 2 hot point, 3 follow me; the bytes after it depend on it. */
    public int getMissionType() {
        return get(0, 1, Integer.class);
    }

    /**
     * Attitude missions only, type 0. Every getter below rereads bytes from 1 onward under its own
     * mission type.
     */
    public int getReserved() {
        return get(1, 2, Integer.class);
    }

    public int getTargetWayPoint() {
        return get(1, 1, Integer.class);
    }

    public int getCurrentStatus() {
        return get(2, 1, Integer.class);
    }

    public int getErrorNotification() {
        return get(3, 1, Integer.class);
    }

    /**
     * Waypoint type only. Byte 4 equal to 1 means paused; any other value reads as running.
     */
    public RunningStatus getRunningStatus() {
        return get(4, 1, Integer.class) == 1 ? RunningStatus.Paused : RunningStatus.Running;
    }

    public enum RunningStatus {
        Running,
        Paused
    }

    public int getHotPointMissionStatus() {
        return get(1, 1, Integer.class);
    }

    public int getHotPointRadius() {
        // In centimetres, so 1500 is 15 m.
        return get(2, 2, Integer.class);
    }

    public int getHotPointReason() {
        return get(4, 1, Integer.class);
    }

    /** The speed along the circle, in tenths of a metre per second. */
    public int getHotPointSpeed() {
        // For example, 25 is 2.5 m/s.
        return get(5, 2, Integer.class);
    }

    public int getFollowMeStatus() {
        return get(1, 1, Integer.class);
    }

    public int getFollowMeGpsLevel() {
        return get(2, 1, Integer.class);
    }

    public int getFollowMeDistance() {
        // Follow me type only, bytes 3 and 4.
        return get(3, 2, Integer.class);
    }

    public int getFollowMeReason() {
        return get(5, 1, Integer.class);
    }
}
