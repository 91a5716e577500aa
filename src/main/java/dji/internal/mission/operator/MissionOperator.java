package dji.internal.mission.operator;

import de.greenrobot.event.EventBus;
import dji.common.error.DJIError;
import dji.common.util.CallbackUtils;
import dji.internal.model.mission.MissionOperatorEvent;
import dji.internal.model.mission.MissionOperatorState;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.midware.data.model.P3.DataFlycNavigationSwitch;
import dji.midware.data.model.P3.DataOsdGetPushHome;
import dji.mission.operator.BaseOperator;
import dji.mission.state.StateTransitionTable;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;

import static dji.internal.model.mission.MissionOperatorState.*;

/**
 * Runs one mission at a time: once the aircraft is in the navigation mode (prepare() puts it
 * there), uploads the mission, executes, pauses, resumes and stops it. Commands move it to the passing states; the aircraft's
 * mission push moves it on (executing, paused, and back to ready to upload when the mission
 * ends). Every move and event goes out on dji.bus.EventBus as a MissionEventBase.
 */
public class MissionOperator extends BaseOperator<MissionOperatorState, MissionOperatorEvent> {
    /**
     * Null until uploadMission and after reset; commands reach it only from states an upload leads
     * to.
     */
    private BaseMission mission;
    /**
     * The last progress read from the push, 0 to 1; set to 0 when execution starts.
     */
    private float progress;
    /**
     * The navigation mode last seen in the home push; a state move happens only when it changes.
     */
    private boolean navigationMode;

    public MissionOperator() {
        // Register first, then replay the home push already received, so the current mode counts
        // without waiting.
        EventBus.getDefault().register(this);
        if (DataOsdGetPushHome.getInstance().isGetted()) {
            onEventBackgroundThread(DataOsdGetPushHome.getInstance());
        }
    }

    @Override
    protected StateTransitionTable buildTransitionTable() {
        // Only moves listed here succeed; UPLOADING and EXECUTING move to themselves for each
        // progress update, and fromAny lets navigation mode's end drop any state.
        return new StateTransitionTable<MissionOperatorState>()
                .startWith(NOT_READY).from(NOT_READY).to(READY_TO_UPLOAD)
                .from(READY_TO_UPLOAD).to(UPLOADING)
                .from(READY_TO_RETRY_UPLOAD).to(UPLOADING)
                .from(UPLOADING).to(UPLOADING, READY_TO_EXECUTE, READY_TO_RETRY_UPLOAD)
                .from(READY_TO_EXECUTE).to(UPLOADING, EXECUTION_STARTING)
                .from(EXECUTION_STARTING).to(EXECUTING, READY_TO_EXECUTE)
                .from(EXECUTING).to(EXECUTING, EXECUTION_PAUSING, EXECUTION_PAUSED, EXECUTION_STOPPING, READY_TO_UPLOAD)
                .from(EXECUTION_PAUSING).to(EXECUTION_PAUSED, EXECUTING, READY_TO_UPLOAD)
                .from(EXECUTION_PAUSED).to(EXECUTION_RESUMING, EXECUTION_STOPPING, READY_TO_UPLOAD)
                .from(EXECUTION_RESUMING).to(EXECUTING, EXECUTION_PAUSED, READY_TO_UPLOAD)
                .from(EXECUTION_STOPPING).to(READY_TO_UPLOAD, EXECUTING, EXECUTION_PAUSED)
                .fromAny().to(NOT_READY);
    }

    /** Upload events carry the upload's progress, the others the execution's; failures their error. */
    @Override
    public void notifyStateChange(MissionOperatorState fromState, MissionOperatorState toState, MissionOperatorEvent event, Object payload) {
        // Only a DJIError payload becomes the event's error; a Float payload is upload progress.
        DJIError error = payload instanceof DJIError ? (DJIError) payload : null;
        MissionEventBase missionEvent;
        // The event's name prefix picks the class posted, so renaming events changes it.
        if (event.name().startsWith("UPLOAD")) {
            missionEvent = new MissionUploadEvent(event, error, payload instanceof Float ? (Float) payload : 0);
        } else if (event.name().startsWith("DOWNLOAD")) {
            missionEvent = new MissionDownloadEvent(event, error, 0);
        } else {
            missionEvent = new MissionExecutionEvent(event, error, progress);
        }
        // Posted on dji.bus.EventBus, not the greenrobot bus this operator listens on.
        dji.bus.EventBus.getInstance().post(missionEvent);
    }

    public MissionOperatorState getCurrentState() {
        return stateMachine.getState();
    }

    /** Puts the aircraft in the navigation mode, which missions need. */
    public void prepare(final DJICompletionCallback callback) {
        DataFlycNavigationSwitch.getInstance().setCommand(DataFlycNavigationSwitch.GS_COMMAND.OPEN_GROUND_STATION).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // navigationMode is left to the home push, which then tries the same move.
                transitTo(READY_TO_UPLOAD, MissionOperatorEvent.NAVIGATION_MODE, null);
                CallbackUtils.onSuccess(callback);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                CallbackUtils.onFailure(callback, DJIError.getDJIError(error));
            }
        });
    }

    public void uploadMission(final BaseMission mission, final DJICompletionCallback callback) {
        // Refused while an upload runs, though UPLOADING to itself is listed: that move is for
        // progress only. The transit posts a 0 progress event.
        if (mission == null || stateMachine.getState() == UPLOADING
                || !transitTo(UPLOADING, MissionOperatorEvent.UPLOAD_PROGRESS_UPDATE, 0f)) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        // Set only after the state moved, so a refused upload keeps the earlier mission.
        this.mission = mission;
        mission.upload(new BaseMission.ProgressListener() {
            @Override
            public void onProgress(float progress) {
                transitTo(UPLOADING, MissionOperatorEvent.UPLOAD_PROGRESS_UPDATE, progress);
            }
        }, new DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                if (error == null) {
                    // Payload 1f makes the done event report full progress.
                    transitTo(READY_TO_EXECUTE, MissionOperatorEvent.UPLOAD_DONE, 1f);
                } else {
                    transitTo(READY_TO_RETRY_UPLOAD, MissionOperatorEvent.UPLOAD_FAILED, error);
                }
                // The caller hears the result after the state moved, to READY_TO_EXECUTE or
                // READY_TO_RETRY_UPLOAD.
                CallbackUtils.onResult(callback, error);
            }
        });
    }

    /** Uploads the mission, then executes it. */
    public void startMission(BaseMission mission, final DJICompletionCallback callback) {
        // Execution starts only from the upload's callback, after the state reached
        // READY_TO_EXECUTE.
        uploadMission(mission, new DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                if (error == null) {
                    executeMission(callback);
                } else {
                    CallbackUtils.onFailure(callback, error);
                }
            }
        });
    }

    public void executeMission(DJICompletionCallback callback) {
        if (!transitTo(EXECUTION_STARTING, MissionOperatorEvent.EXECUTION_STARTED, null)) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        // Progress starts over for each execution; the push sets it again.
        progress = 0;
        // On failure the operator returns to READY_TO_EXECUTE; success waits for the push to show
        // EXECUTING.
        mission.start(commandCallback(EXECUTION_STARTING, READY_TO_EXECUTE, MissionOperatorEvent.EXECUTION_START_FAILED, callback));
    }

    public void pauseMission(DJICompletionCallback callback) {
        // Only from EXECUTING, by the table.
        if (!transitTo(EXECUTION_PAUSING, MissionOperatorEvent.EXECUTION_PROGRESS_UPDATE, null)) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        // A failed pause goes back to EXECUTING.
        mission.pause(commandCallback(EXECUTION_PAUSING, EXECUTING, MissionOperatorEvent.EXECUTION_PAUSE_FAILED, callback));
    }

    public void resumeMission(DJICompletionCallback callback) {
        // Only from EXECUTION_PAUSED, by the table.
        if (!transitTo(EXECUTION_RESUMING, MissionOperatorEvent.EXECUTION_PROGRESS_UPDATE, null)) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        // A failed resume goes back to EXECUTION_PAUSED.
        mission.resume(commandCallback(EXECUTION_RESUMING, EXECUTION_PAUSED, MissionOperatorEvent.EXECUTION_RESUME_FAILED, callback));
    }

    public void stopMission(DJICompletionCallback callback) {
        // Read before the move, so a failed stop returns to EXECUTING or EXECUTION_PAUSED,
        // whichever it left.
        MissionOperatorState current = stateMachine.getState();
        if (!transitTo(EXECUTION_STOPPING, MissionOperatorEvent.EXECUTION_PROGRESS_UPDATE, null)) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        mission.stop(commandCallback(EXECUTION_STOPPING, current, MissionOperatorEvent.EXECUTION_STOP_FAILED, callback));
    }

    /** Stops the running mission; with none running there is nothing to cancel. */
    public void cancelMission(DJICompletionCallback callback) {
        stopMission(callback);
    }

    public void setSpeed(float speed, DJICompletionCallback callback) {
        MissionOperatorState state = stateMachine.getState();
        // Speed changes only while executing or paused, not in the passing states.
        if (mission == null || (state != EXECUTING && state != EXECUTION_PAUSED)) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        // The callback goes straight to the mission; the state is not touched.
        mission.setSpeed(speed, callback);
    }

    /** Forgets the mission; the aircraft is to be prepared again. */
    public void reset() {
        mission = null;
        navigationMode = false;
        // With navigationMode false, the next home push showing navigation mode moves to
        // READY_TO_UPLOAD again.
        forceTransitTo(NOT_READY, MissionOperatorEvent.INITIALIZED, null);
    }

    public void destroy() {
        // Checked, so a second destroy does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Entering the navigation mode makes the operator ready to upload, leaving it not ready. */
    public void onEventBackgroundThread(DataOsdGetPushHome home) {
        // Acts only on a change, so repeated pushes with the same mode post nothing.
        if (home.isFlycInNavigationMode() != navigationMode) {
            navigationMode = home.isFlycInNavigationMode();
            if (navigationMode) {
                transitTo(READY_TO_UPLOAD, MissionOperatorEvent.NAVIGATION_MODE, null);
            } else {
                // Leaving navigation mode drops any state to NOT_READY; the mission field stays.
                transitTo(NOT_READY, MissionOperatorEvent.EXIT_NAVIGATION_MODE, null);
            }
        }
    }

    /** The state the mission push shows, against the state the operator is in. */
    public void onEventBackgroundThread(DataFlycGetPushWayPointMissionInfo info) {
        BaseMission mission = this.mission;
        MissionOperatorState state = stateMachine.getState();
        // While starting, a push of another mission type still shows the aircraft before the
        // start, so it is not read as the end.
        if (mission == null || state == EXECUTION_STARTING && info.getMissionType() != mission.getPushedType()) {
            return;
        }
        // Pushes matter only while a mission runs or moves between its running states.
        boolean running = state == EXECUTING || state == EXECUTION_PAUSED || state == EXECUTION_PAUSING
                || state == EXECUTION_RESUMING || state == EXECUTION_STOPPING || state == EXECUTION_STARTING;
        if (!running) {
            return;
        }
        // Another mission type means this one ended: STOPPED if a stop was asked, FINISHED
        // otherwise.
        if (info.getMissionType() != mission.getPushedType()) {
            transitTo(READY_TO_UPLOAD, state == EXECUTION_STOPPING ? MissionOperatorEvent.EXECUTION_STOPPED : MissionOperatorEvent.EXECUTION_FINISHED, null);
            return;
        }
        boolean paused = mission.isPaused(info);
        if (state == EXECUTION_STOPPING || paused && state == EXECUTION_RESUMING || !paused && state == EXECUTION_PAUSING) {
            // the push still shows the state before the command
            return;
        }
        // Read before the move, so the posted event carries this push's progress.
        progress = mission.getProgress(info);
        if (paused) {
            // Paused pushes repeat; only the first one moves and posts.
            if (state != EXECUTION_PAUSED) {
                transitTo(EXECUTION_PAUSED, MissionOperatorEvent.EXECUTION_PAUSED, null);
            }
        } else {
            // Each running push moves EXECUTING to itself, posting progress; the event names what
            // the move ended: start, resume or plain progress.
            transitTo(EXECUTING, state == EXECUTION_STARTING ? MissionOperatorEvent.EXECUTION_STARTED
                    : state == EXECUTION_RESUMING ? MissionOperatorEvent.EXECUTION_RESUMED : MissionOperatorEvent.EXECUTION_PROGRESS_UPDATE, null);
        }
    }

    /** A command's outcome: on failure the operator goes back to failState. */
    private DJICompletionCallback commandCallback(final MissionOperatorState whileState, final MissionOperatorState failState,
                                                  final MissionOperatorEvent failEvent, final DJICompletionCallback callback) {
        return new DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                // Only if still in the passing state: the push may have moved the operator
                // already, and then only the callback hears the failure.
                if (error != null && stateMachine.getState() == whileState) {
                    transitTo(failState, failEvent, error);
                }
                CallbackUtils.onResult(callback, error);
            }
        };
    }
}
