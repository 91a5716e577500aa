package dji.sdk.mission;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dji.common.error.DJIError;
import dji.common.error.DJIMissionError;
import dji.common.product.Model;
import dji.common.util.CallbackUtils;
import dji.bus.EventBus;
import dji.internal.mission.operator.BaseMission;
import dji.internal.mission.operator.MissionDownloadEvent;
import dji.internal.mission.operator.MissionEventBase;
import dji.internal.mission.operator.MissionExecutionEvent;
import dji.internal.mission.operator.MissionOperator;
import dji.internal.mission.operator.MissionUploadEvent;
import dji.midware.data.manager.P3.ServiceManager;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdksharedlib.cache.SharedCache;
import rx.Subscription;
import rx.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  The class used to operate the mission. This class contains interfaces to set, start, stop or
 *  pause the mission the user will use to operate the aircraft.
 */
public class MissionManager {
    private BaseMission mission;
    private MissionOperator operator;
    /**
     * Keyed by listener, so subscribing the same listener twice replaces the stored subscription
     * and cancels the first one.
     */
    private final Map<MissionListener, Subscription> subscriptions;

    public MissionManager() {
        subscriptions = new ConcurrentHashMap<>();
        operator = new MissionOperator();
    }

    /**
     * Resets the operator first, then drops the mission and cancels every listener subscription;
     * listeners must subscribe again afterwards.
     */
    public void reset() {
        operator.reset();
        mission = null;

        // Assigning null to the loop variable has no effect on the map; clear() below is what
        // removes the entries.
        for (Subscription sub : subscriptions.values()) {
            if (sub != null && !sub.isUnsubscribed()) {
                sub.unsubscribe();
                sub = null;
            }
        }

        subscriptions.clear();
    }

    /**
     * Subscribe a listener to the mission events.
     *
     * @param listener The listener that will receive the events
     */
    public void subscribeListener(@NonNull MissionListener listener) {
        // The null check keeps a null key out of the map, which ConcurrentHashMap would reject.
        if (listener != null) {
            // Every listener receives every mission event from the shared dispatcher, delivered on
            // the computation scheduler, not the caller's thread.
            Subscription sub = EventBus.getInstance().register(MissionEventBase.class)
                    .observeOn(Schedulers.computation())
                    .subscribe(EventForwarder.create(this, listener));

            Subscription old = subscriptions.put(listener, sub);
            if (old != null && !old.isUnsubscribed()) {
                old.unsubscribe();
            }
        }
    }

    /*package*/ void dispatchEvent(@NonNull MissionListener listener, @NonNull MissionEventBase event) {
        // Events of any other MissionEventBase subtype are dropped silently.
        if (event instanceof MissionUploadEvent) {
            listener.onMissionEvent((MissionUploadEvent) event);
        } else if (event instanceof MissionExecutionEvent) {
            listener.onMissionEvent((MissionExecutionEvent) event);
        } else if(event instanceof MissionDownloadEvent) {
            listener.onMissionEvent((MissionDownloadEvent) event);
        }
    }

    /**
     * Remove a listener which is already subscribed. This will unsubscribe the listener which was
     * originally subscribed to
     *
     * @param listener The listener to remove.
     */
    public void unsubscribeListener(MissionListener listener) {
        // Removing an unknown or already removed listener returns null and does nothing.
        Subscription sub = subscriptions.remove(listener);
        if (sub != null && !sub.isUnsubscribed()) {
            sub.unsubscribe();
        }
    }

    /**
     * This method sets the selected mission that the aircraft will fly.
     * @param newMission The selected mission.
     * @param callback Called with no error once the mission is set.
     * @see #startMission
     */
    public void setMission(@NonNull BaseMission newMission, @Nullable DJICompletionCallback callback) {
        // Replaces any previous mission without checking state; the callback always reports
        // success.
        mission = newMission;
        if (callback != null) {
            callback.onResult(null);
        }
    }

    /**
     * This method will start the mission. If {@link #setMission} was not called prior to this method,
     * an error will be returned.
     * @param callback If the mission can't be started, the callback will be used to get the error.
     * @see #setMission
     */
    public void startMission(final DJICompletionCallback callback) {
        // Steps run in order: mission present, product supported, then the state decides the
        // action.
        if (mission == null) {
            CallbackUtils.onFailure(callback, DJIMissionError.NULL_MISSION);
            return;
        }
        DJIError error = checkSupported();
        if (error != null) {
            CallbackUtils.onFailure(callback, error);
            return;
        }
        // From NOT_READY the operator is prepared first and this method re-enters on success, so
        // the state check runs again against the new state.
        if (getState().equals(MissionState.NOT_READY)) {
            operator.prepare(new DJICompletionCallback() {
                @Override
                public void onResult(DJIError error) {
                    if (error == null) {
                        startMission(callback);
                    } else {
                        CallbackUtils.onFailure(callback, error);
                    }
                }
            });
        } else if (getState().equals(MissionState.READY_TO_UPLOAD)
                || getState().equals(MissionState.READY_TO_EXECUTE)
                || getState().equals(MissionState.READY_TO_RETRY_UPLOAD)){
            operator.startMission(mission, callback);
        } else {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
        }
    }

    /**
     * This method will upload the mission.
     * @param callback The result of the upload.
     * Use {@link MissionEvent#UPLOAD_PROGRESS_UPDATE},{@link MissionEvent#UPLOAD_DONE}
     * and {@link MissionEvent#UPLOAD_FAILED} to track the updates of the upload.
     * @see MissionListener#onMissionEvent(MissionUploadEvent)
     */
    public void uploadMission(DJICompletionCallback callback) {
        // Unlike the other calls, no null check on the mission here; the operator receives it as
        // is.
        operator.uploadMission(mission, callback);
    }

    /**
     * This method will execute the uploaded mission.
     * @param callback The result of the execution to check if the mission was executed or not.
     * Use {@link MissionEvent#EXECUTION_STARTED},{@link MissionEvent#EXECUTION_INTERRUPTED}
     * and {@link MissionEvent#EXECUTION_START_FAILED} to track the updates of the execution.
     * @see MissionListener#onMissionEvent(MissionExecutionEvent)
     */
    public void executeMission(DJICompletionCallback callback) {
        if (mission == null) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        operator.executeMission(callback);
    }


    /**
     * This method will pause the mission execution.
     * @param callback The result of the pause action.
     * Use {@link MissionEvent#EXECUTION_PAUSED} and {@link MissionEvent#EXECUTION_PAUSE_FAILED}
     * to track the pause action.
     * @see MissionListener#onMissionEvent(MissionExecutionEvent)
     */
    public void pauseMission(DJICompletionCallback callback) {
        if (mission == null) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        operator.pauseMission(callback);
    }

    /**
     * This method will resume the mission execution.
     * @param callback The result of the resume action.
     * Use {@link MissionEvent#EXECUTION_RESUMED} and {@link MissionEvent#EXECUTION_RESUME_FAILED}
     * to track the resume action.
     * @see MissionListener#onMissionEvent(MissionExecutionEvent)
     */
    public void resumeMission(DJICompletionCallback callback) {
        // No mission check here; the operator decides what to report.
        operator.resumeMission(callback);
    }

    /**
     * Cancel current mission.
     * 
     * @param callback the callback to indicate the result.
     */
    public void cancelMission(DJICompletionCallback callback) {
        operator.cancelMission(callback);
    }

    /**
     * This method will stop the mission execution. If the mission is neither executing nor paused,
     * the callback reports success right away.
     * @param callback The result of the stop action.
     * Use {@link MissionEvent#EXECUTION_STOPPED} and {@link MissionEvent#EXECUTION_STOP_FAILED}
     * to track the stop action.
     * @see MissionListener#onMissionEvent(MissionExecutionEvent)
     */
    public void stopMission(DJICompletionCallback callback) {
        // Anything but executing or paused counts as already stopped and reports success without
        // contacting the operator.
        if (!getState().equals(MissionState.EXECUTING)
                && !getState().equals(MissionState.EXECUTION_PAUSED)) {
            CallbackUtils.onSuccess(callback);
        } else {
            operator.stopMission(callback);
        }
    }

    /**
     * Get the current state of the mission flight
     * @return The current MissionState
     * @see MissionState
     */
    public MissionState getState() {
       // Operator transition states collapse into the public states, see MissionState.find.
       return MissionState.find(operator.getCurrentState());
    }

    /**
     * Set the speed of the aircraft during the mission.
     *
     * @param speed The speed to change.
     * @param callback The callback for the result.
     */
    public void setSpeed(float speed, DJICompletionCallback callback) {
        operator.setSpeed(speed, callback);
    }

    /**
     * Returns null when missions are supported, otherwise COMMON_UNSUPPORTED.
     */
    private DJIError checkSupported() {
        // Not supported on OSMO, nor on a Mavic Pro while the socket connection is up
        if (SharedCache.toBoolean(SharedCache.getValue("IsOSMO"))) {
            return DJIError.COMMON_UNSUPPORTED;
        }

        // Identity comparison against the enum constant; works only if the store holds the Model
        // instance itself.
        if (SharedCache.getValue("ModelName") == Model.MavicPro &&
            ServiceManager.getInstance().isConnected()) {
            return DJIError.COMMON_UNSUPPORTED;
        }

        return null;
    }
}
