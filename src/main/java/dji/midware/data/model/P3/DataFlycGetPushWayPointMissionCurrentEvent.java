package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * Push: a waypoint mission event. Layout: event type (1), then for upload finished validity (1,
 * 0 valid) and estimated time (2); for mission finished repeat (1) and reserved (2); for waypoint
 * reached the waypoint index (1), status (1) and reserved (2).
 */
public class DataFlycGetPushWayPointMissionCurrentEvent extends DataBase {

    private static DataFlycGetPushWayPointMissionCurrentEvent instance = null;

    public static synchronized DataFlycGetPushWayPointMissionCurrentEvent getInstance() {
        if (instance == null) {
            instance = new DataFlycGetPushWayPointMissionCurrentEvent();
        }
        return instance;
    }

    /** 0 upload finished, 1 mission finished, 2 waypoint reached; the bytes after it depend on it. */
    public int getEventType() {
        return get(0, 1, Integer.class);
    }

    /**
     * Meaningful only when getEventType is 0. The other event getters reread these same bytes
     * under their own types, so check the type first.
     */
    public int getUploadIncidentIsValid() {
        return get(1, 1, Integer.class);
    }

    public int getUploadIncidentEstimatedTime() {
        return get(2, 2, Integer.class);
    }

    public int getFinishIncidentIsRepeat() {
        return get(1, 1, Integer.class);
    }

    /**
     * Bytes 2 and 3, valid only for event type 1.
     */
    public int getFinishIncidentResrved() {
        return get(2, 2, Integer.class);
    }

    public int getReachIncidentWayPointIndex() {
        return get(1, 1, Integer.class);
    }

    /**
     * For event type 2, byte 2 is the status and bytes 3 and 4 are reserved, so this event reads
     * one byte further than the other two.
     */
    public int getReachIncidentCurrentStatus() {
        return get(2, 1, Integer.class);
    }

    public int getReachIncidentReserved() {
        return get(3, 2, Integer.class);
    }
}
