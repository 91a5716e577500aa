/*
 * Checks whether the stored hot point speed matches a requested angular velocity, reports the
 * outcome to the caller and clears the controller's paramAdjusting guard.
 */
package dji.hotpoint.mission;

import dji.common.error.DJIError;
import dji.common.util.CallbackUtils;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.mission.operator.CoordinateUtils;

final class SpeedAdjustTask implements Runnable {
    private final HotPointMissionController controller;
    private final float value;
    private final DJICompletionCallback callback;

    private SpeedAdjustTask(HotPointMissionController controller, float value, DJICompletionCallback callback) {
        this.controller = controller;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        controller.paramAdjusting = false;
        // Raw speed times 0.1 is divided by raw radius over 100, converted from radians to degrees
        // and rounded by adding 0.5; e.g. speed 50 and radius 2000 give 5/20 = 0.25 rad, about
        // 14.3 degrees, so 14.
        int speed = (int)(CoordinateUtils.radianToDegree((controller.missionStatus.getWaypointInfo().getHotPointSpeed() * 0.1) / (controller.missionStatus.getWaypointInfo().getHotPointRadius() / 100.0f)) + 0.5);
        // Only magnitudes are compared, as direction is sent separately; a requested -14.7
        // truncates to 14 and matches.
        if (Math.abs(speed - (int)(Math.abs(value))) < 0.1) {
            CallbackUtils.onSuccess(callback);
        } else {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
        }
    }

    public static Runnable create(HotPointMissionController controller, float value, DJICompletionCallback callback) {
        return new SpeedAdjustTask(controller, value, callback);
    }
}
