package dji.sdk.flightcontroller;

import dji.common.flightcontroller.VisionDetectionState;
import dji.midware.data.model.P3.DataEyeGetPushAvoidanceParam;
import dji.midware.data.model.P3.DataEyeGetPushFrontAvoidance;
import dji.sdk.flightcontroller.vision.LegacyObstacleTracker;

/**
 * The intelligent flight assistant of the aircraft with vision sensors: it tells its callback what
 * each sensor's push shows of the obstacles around.
 */
public class FlightAssistantManager {
    /**
     * One tracker per manager, kept across pushes.
     */
    private final LegacyObstacleTracker tracker = new LegacyObstacleTracker();
    private VisionDetectionState.Callback callback;

    public void setVisionDetectionStateUpdatedCallback(VisionDetectionState.Callback callback) {
        this.callback = callback;
    }

    void onAvoidance(DataEyeGetPushFrontAvoidance push) {
        // Read once, so a callback cleared during the call is not used.
        VisionDetectionState.Callback callback = this.callback;
        if (callback != null) {
            // With no callback set, the push is dropped and the tracker is not updated.
            tracker.updateStates(DataEyeGetPushAvoidanceParam.getInstance(), push, callback);
        }
    }
}
