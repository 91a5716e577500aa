package dji.sdk.MissionManager;

import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;

/**
 * A mission the aircraft flies: DJIMissionManager uploads it, starts, pauses, resumes and stops
 * it, downloads the one the aircraft runs, and tells the app of its progress and of its end.
 */
public abstract class DJIMission {

    public enum DJIMissionType {
        Waypoint,
        Hotpoint,
        Followme,
        ActiveTrack,
        TapFly,
        Panorama,
        Custom
    }

    public enum DJIProgressType {
        Upload,
        Download
    }

    /** Told how far an upload or a download has come, from 0 to 1. */
    public interface DJIMissionProgressHandler {
        void onProgress(DJIProgressType type, float progress);
    }

    /** What the aircraft reports of a running mission; each kind of mission adds its own. */
    public static class DJIMissionProgressStatus {
        private DJIError mError;

        public DJIMissionProgressStatus() {
        }

        public DJIMissionProgressStatus(DJIError error) {
            mError = error;
        }

        /** The error the aircraft reports, null while all is well. */
        public DJIError getError() {
            return mError;
        }

        void setError(DJIError error) {
            mError = error;
        }
    }

    private final DJIMissionType mMissionType;

    /**
     * Package-private, so only classes in this package can be missions.
     */
    DJIMission(DJIMissionType type) {
        mMissionType = type;
    }

    public DJIMissionType getMissionType() {
        return mMissionType;
    }

    /**
     * A mission says it cannot be paused unless its class overrides this.
     */
    public boolean isPausable() {
        return false;
    }

    abstract void uploadMission(DJIMissionProgressHandler progressHandler, DJICompletionCallback callback);

    abstract void startMissionExecution(DJICompletionCallback callback);

    abstract void pauseMissionExecution(DJICompletionCallback callback);

    abstract void resumeMissionExecution(DJICompletionCallback callback);

    abstract void stopMissionExecution(DJICompletionCallback callback);

    abstract void downloadMission(DJIMissionProgressHandler progressHandler, DJICompletionCallbackWith<DJIMission> callback);

    /**
     * The mission has ended: the callback hears it. While a custom mission runs, the end of a
     * mission one of its steps flies is that step's, and the app hears only the custom mission's.
     */
    void execFinishCallback(DJICompletionCallback callback, DJIError error) {
        // The manager's flag is read when the mission ends. A step's mission that ends after the
        // custom mission lowered the flag reaches the app's callback.
        if (DJIMissionManager.getInstance().mIsCustomMissionExecuting && !(this instanceof DJICustomMission)) {
            return;
        }
        DjiCallbackDispatcher.post(callback, error);
    }

    /** The mission has ended: the manager's finish callback hears it. */
    void execFinishCallback(DJIError error) {
        execFinishCallback(DJIMissionManager.getInstance().mFinishedCallback, error);
    }
}
