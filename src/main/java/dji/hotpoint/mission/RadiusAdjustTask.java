/*
 * Checks, once a radius change was requested, whether the stored waypoint info now shows the
 * requested radius and reports success or failure to the caller; it also clears the controller's
 * paramAdjusting guard so another adjustment can start.
 */
package dji.hotpoint.mission;

import dji.common.error.DJIError;
import dji.common.util.CallbackUtils;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;

final class RadiusAdjustTask implements Runnable {
    private final HotPointMissionController controller;
    private final float value;
    private final DJICompletionCallback callback;

    private RadiusAdjustTask(HotPointMissionController controller, float value, DJICompletionCallback callback) {
        this.controller = controller;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        controller.paramAdjusting = false;
        // The stored radius is divided by 100 and must be within 0.1 of the request: raw 2000
        // gives 20.0, which matches a requested 20 or 20.05.
        if (Math.abs((double) (controller.missionStatus.getWaypointInfo().getHotPointRadius() / 100.0f) - value) < 0.1) {
            CallbackUtils.onSuccess(callback);
        } else {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
        }
    }

    public static Runnable create(HotPointMissionController controller, float value, DJICompletionCallback callback) {
        return new RadiusAdjustTask(controller, value, callback);
    }
}
