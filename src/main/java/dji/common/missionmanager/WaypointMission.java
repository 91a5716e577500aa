package dji.common.missionmanager;

import dji.common.error.DJIError;
import dji.common.flightcontroller.LocationCoordinate2D;
import dji.common.util.CallbackUtils;
import dji.internal.mission.operator.BaseMission;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.midware.data.model.P3.DataFlycSetFlightIdleSpeed;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg;
import dji.midware.data.model.P3.DataFlycUploadWayPointMsgByIndex;
import dji.midware.data.model.P3.DataFlycWayPointMissionPauseOrResume;
import dji.midware.data.model.P3.DataFlycWayPointMissionSwitch;
import dji.mission.operator.CoordinateUtils;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The waypoints the aircraft flies one after the other (coordinates in degrees, altitudes in
 * metres), at the auto flight speed and no faster than the maximum speed (metres per second). It
 * is uploaded as its header, then one waypoint after the other.
 */
public class WaypointMission extends BaseMission {
    /**
     * The mission type of the aircraft's push while this mission flies; getPushedType returns it.
     */
    private static final int WAYPOINT_MISSION = 1;
    /**
     * The list is kept after upload; adding to it later changes getProgress's divisor, not what
     * the aircraft has.
     */
    private final List<Waypoint> waypoints = new ArrayList<Waypoint>();
    /**
     * Defaults in metres per second: 14 maximum, 3 auto; neither setter checks its value.
     */
    private float maxFlightSpeed = 14;
    private float autoFlightSpeed = 3;

    /**
     * A coordinate in degrees and an altitude in metres; waypoints are uploaded in the order
     * added.
     */
    public static class Waypoint {
        final LocationCoordinate2D coordinate;
        final float altitude;

        public Waypoint(LocationCoordinate2D coordinate, float altitude) {
            this.coordinate = coordinate;
            this.altitude = altitude;
        }
    }

    public void addWaypoint(Waypoint waypoint) {
        waypoints.add(waypoint);
    }

    public int getWaypointCount() {
        return waypoints.size();
    }

    public void setMaxFlightSpeed(float maxFlightSpeed) {
        this.maxFlightSpeed = maxFlightSpeed;
    }

    public void setAutoFlightSpeed(float autoFlightSpeed) {
        this.autoFlightSpeed = autoFlightSpeed;
    }

    @Override
    protected int getPushedType() {
        return WAYPOINT_MISSION;
    }

    @Override
    protected void upload(final ProgressListener progress, final DJICompletionCallback callback) {
        // With no waypoints there is nothing to index; uploadWaypoint(0) would fail on get(0).
        if (waypoints.isEmpty()) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        // Header first, with the count and both speeds; waypoints follow only after the aircraft
        // accepts it.
        DataFlycUploadWayPointMissionMsg.getInstance().setWayPointCount(waypoints.size())
                .setRemoteControlVelocity(maxFlightSpeed).setMovingVelocity(autoFlightSpeed)
                .start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        // Waypoints go strictly one at a time, each sent from the previous one's
                        // success callback.
                        uploadWaypoint(0, progress, callback);
                    }

                    @Override
                    public void onFailure(dji.midware.data.a.a.DataError error) {
                        CallbackUtils.onFailure(callback, DJIError.getDJIError(error));
                    }
                });
    }

    /** Sends the waypoint of that index, then, once the aircraft took it, the next one. */
    private void uploadWaypoint(final int index, final ProgressListener progress, final DJICompletionCallback callback) {
        // Coordinates are sent in radians: 90 degrees becomes about 1.5708.
        Waypoint waypoint = waypoints.get(index);
        DataFlycUploadWayPointMsgByIndex.getInstance().setIndex(index)
                .setLatitude(CoordinateUtils.degreeToRadian(waypoint.coordinate.getLatitude()))
                .setLongtitude(CoordinateUtils.degreeToRadian(waypoint.coordinate.getLongitude()))
                .setAltitude(waypoint.altitude)
                .start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        // Progress after each waypoint: with 4 waypoints, 0.25, 0.5, 0.75, then 1.
                        progress.onProgress((index + 1) / (float) waypoints.size());
                        // Success is reported only after the last index; any failure ends the
                        // upload there, later waypoints unsent.
                        if (index + 1 < waypoints.size()) {
                            uploadWaypoint(index + 1, progress, callback);
                        } else {
                            CallbackUtils.onSuccess(callback);
                        }
                    }

                    @Override
                    public void onFailure(dji.midware.data.a.a.DataError error) {
                        CallbackUtils.onFailure(callback, DJIError.getDJIError(error));
                    }
                });
    }

    @Override
    protected void start(DJICompletionCallback callback) {
        // START and CANCEL share one switch command; pause and resume share another.
        DataFlycWayPointMissionSwitch.getInstance().setCMD(DataFlycWayPointMissionSwitch.CMD.START).start(CallbackUtils.getDJIDataCallback(callback));
    }

    @Override
    protected void pause(DJICompletionCallback callback) {
        DataFlycWayPointMissionPauseOrResume.getInstance().setCMD(DataFlycWayPointMissionPauseOrResume.CMD.PAUSE).start(CallbackUtils.getDJIDataCallback(callback));
    }

    @Override
    protected void resume(DJICompletionCallback callback) {
        DataFlycWayPointMissionPauseOrResume.getInstance().setCMD(DataFlycWayPointMissionPauseOrResume.CMD.RESUME).start(CallbackUtils.getDJIDataCallback(callback));
    }

    @Override
    protected void stop(DJICompletionCallback callback) {
        DataFlycWayPointMissionSwitch.getInstance().setCMD(DataFlycWayPointMissionSwitch.CMD.CANCEL).start(CallbackUtils.getDJIDataCallback(callback));
    }

    @Override
    protected void setSpeed(float speed, DJICompletionCallback callback) {
        // Sent as the idle speed command; the stored autoFlightSpeed is left as it was.
        DataFlycSetFlightIdleSpeed.getInstance().setIdleSpeed(speed).start(CallbackUtils.getDJIDataCallback(callback));
    }

    /** The share of the waypoints passed: the target waypoint's index over their count. */
    @Override
    protected float getProgress(DataFlycGetPushWayPointMissionInfo info) {
        // With 8 waypoints and target index 2, progress is 0.25; index 0 gives 0.
        return info.getTargetWayPoint() / (float) waypoints.size();
    }

    @Override
    protected boolean isPaused(DataFlycGetPushWayPointMissionInfo info) {
        // Only the Paused running status counts as paused.
        return info.getRunningStatus() == DataFlycGetPushWayPointMissionInfo.RunningStatus.Paused;
    }
}
