package dji.hotpoint.mission;

import dji.common.missionmanager.HotPointMission;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.midware.data.model.P3.DataOsdGetPushCommon;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Caches HotPointMission and update state
 */
public class HotPointState {
    private Integer rcModeChannel;
    private DataOsdGetPushCommon.FLYC_STATE flycState;
    private boolean active;
    private DataFlycGetPushWayPointMissionInfo waypointInfo;

    private HotPointMission mission;
    private Date lastUpdate;

    // Age before we consider a mission update state stale
    private static final double STALE_MS = 5000;

    public HotPointState() {
        reset();
    }

    /**
     * Clears telemetry and the timestamp but keeps the cached mission, so isFresh stays false
     * until updateTimestamp runs again.
     */
    public void reset() {
        rcModeChannel = null;
        flycState = null;
        active = false;
        lastUpdate = null;
        waypointInfo = null;
    }

    public boolean hasWaypointInfo() {
        return waypointInfo != null;
    }

    public boolean isWaypointInfoChanged(DataFlycGetPushWayPointMissionInfo newWaypointInfo) {
        boolean ret = false;
        if (this.waypointInfo == null && newWaypointInfo != null) {
            // This covers transition from null -> known value
            ret = true;
        } else if (newWaypointInfo == null && this.waypointInfo != null) {
            // This covers transition from known value -> null
            ret = true;
        } else if (waypointInfo == null && newWaypointInfo == null) {
            ret = false;
        } else {
            // Both sides are non-null here; compares the raw received bytes, so two distinct
            // objects with the same payload count as unchanged.
            if (Arrays.equals(this.waypointInfo.getRecData(), newWaypointInfo.getRecData())) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    public void setMission(HotPointMission mission) {
        this.mission = mission;
        // A newly set mission has no update yet and is reported stale until updateTimestamp is
        // called.
        this.lastUpdate = null;
    }

    public void updateTimestamp() {
        // With no mission the timestamp is left untouched, so updates never make an empty state
        // look fresh.
        if (mission != null) {
            lastUpdate = Calendar.getInstance().getTime();
        }
    }

    /**
     * Fresh only when a mission is cached and was updated under five seconds ago.
     */
    public boolean isFresh() {
        if (mission == null) {
            return false;
        }

        if (lastUpdate == null) {
            return false;
        }

        // Absolute difference, so a timestamp ahead of the clock also counts as age; 4999 ms
        // either way is fresh, 5000 ms is stale.
        double age = Math.abs(lastUpdate.getTime() - System.currentTimeMillis());
        if (age < STALE_MS) {
            return true;
        } else {
            return false;
        }

    }

    public Integer getRcModeChannel() {
        return rcModeChannel;
    }

    public void setRcModeChannel(Integer rcModeChannel) {
        this.rcModeChannel = rcModeChannel;
    }

    public DataOsdGetPushCommon.FLYC_STATE getFlycState() {
        return flycState;
    }

    public void setFlycState(DataOsdGetPushCommon.FLYC_STATE flycState) {
        this.flycState = flycState;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public DataFlycGetPushWayPointMissionInfo getWaypointInfo() {
        return waypointInfo;
    }

    public void setWaypointInfo(DataFlycGetPushWayPointMissionInfo waypointInfo) {
        this.waypointInfo = waypointInfo;
    }
}
