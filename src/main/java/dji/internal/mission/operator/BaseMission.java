package dji.internal.mission.operator;

import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;

/**
 * A mission a MissionOperator runs: the mission sends its own commands to the aircraft, and reads
 * its own part of the aircraft's mission push.
 */
public abstract class BaseMission {

    /** Told how far an upload has come, from 0 to 1. */
    protected interface ProgressListener {
        /**
         * The operator posts each value as an upload progress event, staying in UPLOADING.
         */
        void onProgress(float progress);
    }

    /** The mission type of the mission push while the aircraft flies this mission. */
    protected abstract int getPushedType();

    /** Sends the mission to the aircraft. */
    protected abstract void upload(ProgressListener progress, DJICompletionCallback callback);

    /**
     * The operator reaches its next state by the push, not by these callbacks; an error here takes
     * it back.
     */
    protected abstract void start(DJICompletionCallback callback);

    protected abstract void pause(DJICompletionCallback callback);

    protected abstract void resume(DJICompletionCallback callback);

    protected abstract void stop(DJICompletionCallback callback);

    /** Sets the speed of the running mission. */
    protected abstract void setSpeed(float speed, DJICompletionCallback callback);

    /** How far the running mission has come, from 0 to 1, by the aircraft's push. */
    protected abstract float getProgress(DataFlycGetPushWayPointMissionInfo info);

    /** Whether the aircraft's push shows the mission paused. */
    protected abstract boolean isPaused(DataFlycGetPushWayPointMissionInfo info);
}
