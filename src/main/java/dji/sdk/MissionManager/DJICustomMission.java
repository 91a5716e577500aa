package dji.sdk.MissionManager;

import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.sdk.MissionManager.MissionStep.DJIMissionStep;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIMissionManagerError;

import java.util.ArrayList;
import java.util.List;

/**
 * A mission made of steps that run one after another on a thread of their own: the mission ends
 * when the last step has, or with the error of the first step that fails.
 */
public class DJICustomMission extends DJIMission {

    /** What a custom mission reports: the step it runs and the progress of what that step flies. */
    public static class DJICustomMissionProgressStatus extends DJIMissionProgressStatus {
        private DJIMissionStep mCurrentExecutingStep;
        private DJIMissionProgressStatus mProgressStatus;

        public DJICustomMissionProgressStatus(DJIMissionStep step, DJIMissionProgressStatus status) {
            mCurrentExecutingStep = step;
            mProgressStatus = status;
        }

        public DJIMissionStep getCurrentExecutingStep() {
            return mCurrentExecutingStep;
        }

        public DJIMissionProgressStatus getProgressStatus() {
            return mProgressStatus;
        }

        void setmCurrentExecutingStep(DJIMissionStep step) {
            mCurrentExecutingStep = step;
        }

        void setmProgressStatus(DJIMissionProgressStatus status) {
            mProgressStatus = status;
        }
    }

    private final List<DJIMissionStep> mSteps;
    private volatile DJIMissionStep mCurrentStep;
    private volatile boolean mStopped;

    public DJICustomMission(List<DJIMissionStep> steps) {
        super(DJIMissionType.Custom);
        // The list is copied, so later changes to the caller's list do not reach the mission. A
        // null list gives an empty mission, which uploadMission rejects.
        mSteps = steps == null ? new ArrayList<DJIMissionStep>() : new ArrayList<DJIMissionStep>(steps);
    }

    public List<DJIMissionStep> getSteps() {
        return mSteps;
    }

    /** Nothing goes to the aircraft: the steps send their own commands when they run. */
    @Override
    void uploadMission(DJIMissionProgressHandler progressHandler, DJICompletionCallback callback) {
        // An empty mission fails here, before any progress is reported.
        if (mSteps.isEmpty()) {
            DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID);
            return;
        }
        if (progressHandler != null) {
            // Nothing is sent, so progress goes straight to 1.
            progressHandler.onProgress(DJIProgressType.Upload, 1);
        }
        DjiCallbackDispatcher.post(callback, (DJIError) null);
    }

    @Override
    void startMissionExecution(DJICompletionCallback callback) {
        final DJIMissionManager manager = DJIMissionManager.getInstance();
        // Raised before the thread starts, so the missions the steps fly keep their finish to
        // themselves (see DJIMission.execFinishCallback).
        manager.mIsCustomMissionExecuting = true;
        mStopped = false;
        // Success here means only that the steps are being started. A failing step is reported
        // through the finish callback.
        DjiCallbackDispatcher.post(callback, (DJIError) null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DJIError error = null;
                for (DJIMissionStep step : mSteps) {
                    // A stop is seen only between steps. If the cancelled step ends without an
                    // error, this check reports MISSION_RESULT_USER_STOPPED on the next pass.
                    if (mStopped) {
                        error = DJIMissionManagerError.MISSION_RESULT_USER_STOPPED;
                        break;
                    }
                    // Set before the step runs, so pause, resume and stop reach it while it runs.
                    mCurrentStep = step;
                    manager.execCustomMissionProgressStatusCallback(step);
                    step.executeStep();
                    if (step.getError() != null) {
                        error = step.getError();
                        break;
                    }
                }
                // Cleared before the finish is reported. From then on, pause and resume fail and
                // stop succeeds at once.
                mCurrentStep = null;
                manager.mIsCustomMissionExecuting = false;
                execFinishCallback(error);
            }
        }, "custom_mission_thread").start();
    }

    @Override
    void pauseMissionExecution(DJICompletionCallback callback) {
        DJIMissionStep step = mCurrentStep;
        // Before the first step starts or after the last one ends, there is nothing to pause.
        if (step == null) {
            DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
        } else {
            step.onPause(callback);
        }
    }

    @Override
    void resumeMissionExecution(DJICompletionCallback callback) {
        DJIMissionStep step = mCurrentStep;
        if (step == null) {
            DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
        } else {
            step.onResume(callback);
        }
    }

    /** No further step starts; the step running is cancelled. */
    @Override
    void stopMissionExecution(DJICompletionCallback callback) {
        mStopped = true;
        DJIMissionStep step = mCurrentStep;
        // With no step running, stop succeeds at once. mStopped still keeps any later step from
        // starting.
        if (step == null) {
            DjiCallbackDispatcher.post(callback, (DJIError) null);
        } else {
            step.onCancel(callback);
        }
    }

    @Override
    void downloadMission(DJIMissionProgressHandler progressHandler, DJICompletionCallbackWith<DJIMission> callback) {
        // Nothing is read from the aircraft: the callback gets this mission itself, and the
        // progress handler is not told.
        DjiCallbackDispatcher.post(callback, (DJIMission) this);
    }
}
