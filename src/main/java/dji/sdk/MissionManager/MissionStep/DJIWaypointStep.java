package dji.sdk.MissionManager.MissionStep;

import de.greenrobot.event.EventBus;
import dji.common.error.DJIError;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFlightControllerFlightMode;
import dji.sdk.MissionManager.DJIMission;
import dji.sdk.MissionManager.DJIMissionManager;
import dji.sdk.MissionManager.DJIWaypointMission;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

/**
 * A step that flies a waypoint mission through the mission manager: it prepares and starts the
 * mission, and completes when the aircraft leaves the waypoint flight mode it flew it in.
 */
public class DJIWaypointStep extends DJIMissionStep {
    protected DJIWaypointMission mWaypointMission;
    private volatile boolean mStarted;
    private volatile boolean mInWaypointMode;

    public DJIWaypointStep(DJIWaypointMission mission, DJIBaseComponent.DJICompletionCallback callback) {
        super(callback);
        mWaypointMission = mission;
    }

    @Override
    public void run() {
        // Reset so that running the step again starts from a clean state.
        mStarted = false;
        mInWaypointMode = false;
        // Registered before prepareMission, because end() completes only while registered. Without
        // this, a failure reported at once would never complete the step.
        EventBus.getDefault().register(this);
        final DJIMissionManager manager = DJIMissionManager.getInstance();
        manager.prepareMission(mWaypointMission, new DJIMission.DJIMissionProgressHandler() {
            @Override
            public void onProgress(DJIMission.DJIProgressType type, float progress) {
            }
        }, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                if (error != null) {
                    end(DJIMissionManagerError.MISSION_RESULT_FAILED);
                    return;
                }
                manager.startMissionExecution(new DJIBaseComponent.DJICompletionCallback() {
                    @Override
                    public void onResult(DJIError error) {
                        if (error != null) {
                            end(DJIMissionManagerError.MISSION_RESULT_FAILED);
                        } else {
                            // Pushes are ignored until the start succeeded, so the flight mode
                            // from before the mission cannot end the step.
                            mStarted = true;
                        }
                    }
                });
            }
        });
    }

    public void onEventBackgroundThread(DataOsdGetPushCommon data) {
        if (!mStarted) {
            return;
        }
        // The step ends on the change from GPSWaypoint to another mode. If the aircraft never
        // enters waypoint mode, no push ends the step.
        boolean inWaypointMode = DJIFlightControllerFlightMode.find(data.getFlycState().value()) == DJIFlightControllerFlightMode.GPSWaypoint;
        if (mInWaypointMode && !inWaypointMode) {
            end(null);
        }
        mInWaypointMode = inWaypointMode;
    }

    /**
     * The isRegistered check under the lock completes the step at most once. A failure arriving
     * together with a mode change, or two pushes, cannot call stepComplete twice.
     */
    private synchronized void end(DJIError error) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            mStarted = false;
            stepComplete(error);
        }
    }

    @Override
    public void onPause(DJIBaseComponent.DJICompletionCallback callback) {
        DJIMissionManager.getInstance().pauseMissionExecution(callback);
    }

    @Override
    public void onResume(DJIBaseComponent.DJICompletionCallback callback) {
        DJIMissionManager.getInstance().resumeMissionExecution(callback);
    }

    @Override
    public void onCancel(DJIBaseComponent.DJICompletionCallback callback) {
        // Stops the waypoint mission. If the aircraft then leaves waypoint mode, a push ends the
        // step without an error.
        DJIMissionManager.getInstance().stopMissionExecution(callback);
    }
}
