/*
 * Drives a hot point mission through a state machine fed by flight data pushes and caller
 * commands. OSD common, OSD home and waypoint info pushes arrive through the greenrobot EventBus,
 * update missionStatus and move the machine; while it is DISCONNECTED or RECOVERING, updateState
 * instead derives the state from cached values and may download the running mission. Start, pause,
 * resume and stop first enter a transitional state and then send a flight-controller command, and
 * later pushes settle the final state. Radius and speed changes are checked by RadiusAdjustTask
 * and SpeedAdjustTask, and each state change is posted as a StateChangeEvent.
 */
package dji.hotpoint.mission;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dji.common.error.DJIError;
import dji.common.error.DJIMissionError;
import dji.common.flightcontroller.FlightMode;
import dji.common.flightcontroller.LocationCoordinate2D;
import dji.common.mission.HotPointExecutionData;
import dji.common.mission.HotPointHeading;
import dji.common.mission.HotPointStartPoint;
import dji.common.missionmanager.HotPointMission;
import dji.common.util.CallbackUtils;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.ProductType;
import dji.midware.data.manager.P3.ProductManager;
import dji.midware.data.model.P3.DataFlycCancelHotPointMission;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.midware.data.model.P3.DataFlycHotPointMissionDownload;
import dji.midware.data.model.P3.DataFlycHotPointMissionSwitch;
import dji.midware.data.model.P3.DataFlycHotPointResetParams;
import dji.midware.data.model.P3.DataFlycHotPointSetRadius;
import dji.midware.data.model.P3.DataFlycHotPointStatusQuery;
import dji.midware.data.model.P3.DataFlycStartHotPointMissionWithInfo;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataOsdGetPushHome;
import dji.mission.operator.BaseOperator;
import dji.mission.operator.CoordinateUtils;
import dji.mission.state.StateTransitionTable;
import dji.mission.state.hotpoint.OperatorEvent;
import dji.mission.state.hotpoint.OperatorState;
import dji.sdksharedlib.cache.SharedCache;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdksharedlib.listener.CacheListener;
import de.greenrobot.event.EventBus;

public class HotPointMissionController extends BaseOperator<OperatorState, OperatorEvent> {
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_RUNNING = 1;
    private static final int STATUS_PAUSED = 2;
    /**
     * Mission type value in the waypoint info push that marks a hot point mission; a push with any
     * other type clears the stored mission.
     */
    private static final int HOT_POINT_MISSION_TYPE = 2;

    /**
     * Set while uploadMission waits for its request, so a second upload fails meanwhile; cleared
     * by any downloadMission reply that reaches onSuccess, or by the upload's own error path.
     */
    private boolean missionPending;
    /**
     * Latest pushed flight data and the known mission; package-private so RadiusAdjustTask and
     * SpeedAdjustTask can read the stored waypoint info.
     */
    HotPointState missionStatus;
    /**
     * Lets only one radius or speed adjustment run at a time: set before the command is sent and
     * cleared when the checking task runs.
     */
    boolean paramAdjusting;

    /**
     * Keeps recoverMission from starting a second download while one is outstanding.
     */
    private boolean recoveryInProgress;
    /**
     * State that recovery forces once the mission download succeeds; resetState puts it back to
     * RECOVERING.
     */
    private OperatorState expectedState;
    /**
     * Registered on ModelName in registerEvents and removed in destroy.
     */
    private CacheListener modelListener = ValueChangeListener.create(this);

    @Override
    public void notifyStateChange(OperatorState fromState, OperatorState toState, OperatorEvent command, Object payload) {
        // Posts to dji.bus.EventBus, a different bus from the greenrobot one this controller
        // subscribes to.
        dji.bus.EventBus.getInstance().post(new StateChangeEvent(fromState, toState, command, payload));
    }

    /**
     * Order matters: missionStatus must exist before resetState calls reset on it, and cached
     * pushes are replayed before updateState so the expected state is computed from them.
     */
    public HotPointMissionController() {
        missionStatus = new HotPointState();
        resetState();
        registerEvents();
        replayCachedEvents();
        updateState();
    }

    private void registerEvents() {
        // The guard keeps repeated calls from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SharedCache.startListening(modelListener, "ModelName");
    }

    /**
     * Runs pushes the aircraft sent before this object subscribed through the same handlers, so
     * state built from them isn't lost; each is replayed only if isGetted reports data.
     */
    private void replayCachedEvents() {
        if (DataFlycGetPushWayPointMissionInfo.getInstance().isGetted()) {
            onEventBackgroundThread(DataFlycGetPushWayPointMissionInfo.getInstance());
        }
        if (DataOsdGetPushCommon.getInstance().isGetted()) {
            onEventBackgroundThread(DataOsdGetPushCommon.getInstance());
        }
        if (DataOsdGetPushHome.getInstance().isGetted()) {
            onEventBackgroundThread(DataOsdGetPushHome.getInstance());
        }
    }

    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        missionStatus = null;
        SharedCache.stopListening(modelListener);
    }

    @Override
    protected StateTransitionTable buildTransitionTable() {
        // The machine starts in RECOVERING; each from(...).to(...) lists allowed targets, e.g.
        // EXECUTING may go to itself, PAUSING, PAUSED or STOPPING. The fromAny rules let any state
        // drop to NOT_READY or DISCONNECTED; apart from those RECOVERING has no listed exits, and
        // updateState and recoverMission leave it with forceTransitTo.
        return new StateTransitionTable<>()
                .startWith(OperatorState.RECOVERING).from(OperatorState.NOT_READY).to(OperatorState.READY_TO_EXECUTE)
                .from(OperatorState.READY_TO_EXECUTE).to(OperatorState.READY_TO_EXECUTE, OperatorState.EXECUTION_STARTING)
                .from(OperatorState.EXECUTION_STARTING).to(OperatorState.EXECUTING, OperatorState.READY_TO_EXECUTE)
                .from(OperatorState.EXECUTING)
                .to(OperatorState.EXECUTING, OperatorState.EXECUTION_PAUSING, OperatorState.EXECUTION_PAUSED, OperatorState.EXECUTION_STOPPING)
                .from(OperatorState.EXECUTION_PAUSING)
                .to(OperatorState.EXECUTION_PAUSED, OperatorState.EXECUTING)
                .from(OperatorState.EXECUTION_PAUSED)
                .to(OperatorState.EXECUTION_RESUMING, OperatorState.EXECUTION_STOPPING)
                .from(OperatorState.EXECUTION_RESUMING)
                .to(OperatorState.EXECUTING, OperatorState.EXECUTION_PAUSED)
                .from(OperatorState.EXECUTION_STOPPING)
                .to(OperatorState.READY_TO_EXECUTE, OperatorState.EXECUTION_PAUSED, OperatorState.EXECUTING).fromAny()
                .to(OperatorState.NOT_READY)
                .fromAny()
                .to(OperatorState.DISCONNECTED);
    }

    public void onEventBackgroundThread(DataOsdGetPushCommon common) {
        if (common.isGetted()) {
            // A change of RC mode channel after one was recorded drops to NOT_READY; the first
            // push, with no channel stored yet, only records it.
            if (missionStatus.getRcModeChannel() != null &&
                missionStatus.getRcModeChannel() != common.getModeChannel()) {
                transitTo(OperatorState.NOT_READY, OperatorEvent.RC_MODE_CHANGED, null);
            }
            missionStatus.setRcModeChannel(common.getModeChannel());
            missionStatus.setFlycState(common.getFlycState());
            updateState();
        }
    }

    public void onEventBackgroundThread(DataOsdGetPushHome home) {
        if (home.isGetted()) {
            // Reacts only to edges of the navigation-mode flag: turning on moves to
            // READY_TO_EXECUTE, turning off to NOT_READY; the flag is stored afterward so the next
            // comparison sees this push.
            if (missionStatus.isActive() != home.isFlycInNavigationMode()) {
                if (home.isFlycInNavigationMode()) {
                    transitTo(OperatorState.READY_TO_EXECUTE, OperatorEvent.ENTER_NAVIGATION_MODE, null);
                } else {
                    transitTo(OperatorState.NOT_READY, OperatorEvent.EXIT_NAVIGATION_MODE, null);
                }
            }
            missionStatus.setActive(home.isFlycInNavigationMode());
            updateState();
        }
    }

    public void onEventBackgroundThread(DataFlycGetPushWayPointMissionInfo info) {
        // For hot point pushes only an EXECUTING result (carrying the push as execution data) or a
        // PAUSED result causes a transition; transitional states held by computeMissionState cause
        // none. Any other mission type clears the stored mission, completes a STOPPING state to
        // READY_TO_EXECUTE and counts EXECUTING as interrupted.
        if (info.getMissionType() == HOT_POINT_MISSION_TYPE) {
            OperatorState state = computeMissionState(info);
            missionStatus.updateTimestamp();
            if (state == OperatorState.EXECUTING) {
                transitTo(state, OperatorEvent.EXECUTION_STATE_UPDATE, new HotPointExecutionData(info));
            } else if (state == OperatorState.EXECUTION_PAUSED) {
                transitTo(state, OperatorEvent.EXECUTION_PAUSED, null);
            }
        } else {
            missionStatus.setMission((HotPointMission)null);
            OperatorState current = stateMachine.getState();
            if (current == OperatorState.EXECUTION_STOPPING) {
                transitTo(OperatorState.READY_TO_EXECUTE, OperatorEvent.EXECUTION_STOPPED, null);
            } else if (current == OperatorState.EXECUTING) {
                transitTo(OperatorState.READY_TO_EXECUTE, OperatorEvent.EXECUTION_INTERRUPTED, null);
            }
        }
        // Stored for every push whatever its type; the adjust tasks read radius and speed from it.
        missionStatus.setWaypointInfo(info);
        updateState();
    }

    /**
     * Maps the aircraft status code (0 or 1 executing, 2 paused, anything else UNKNOWN), then
     * keeps a pending PAUSING, RESUMING or STOPPING state while the aircraft still reports the
     * state it is leaving. Example: after pauseMission the machine is PAUSING; a push still
     * carrying status 1 returns PAUSING, so no transition happens until status 2 arrives.
     */
    private OperatorState computeMissionState(DataFlycGetPushWayPointMissionInfo info) {
        OperatorState state = OperatorState.UNKNOWN;
        if (info != null) {
            switch (info.getHotPointMissionStatus()) {
                case 0:
                case 1: {
                    state = OperatorState.EXECUTING;
                    break;
                }
                case 2: {
                    state = OperatorState.EXECUTION_PAUSED;
                    break;
                }
            }
        }
        if (stateMachine.getState() == OperatorState.EXECUTION_PAUSING && state == OperatorState.EXECUTING) {
            return OperatorState.EXECUTION_PAUSING;
        }
        if (stateMachine.getState() == OperatorState.EXECUTION_STOPPING && state == OperatorState.EXECUTING) {
            return OperatorState.EXECUTION_STOPPING;
        }
        if (stateMachine.getState() == OperatorState.EXECUTION_RESUMING && state == OperatorState.EXECUTION_PAUSED) {
            return OperatorState.EXECUTION_RESUMING;
        }
        if (stateMachine.getState() == OperatorState.EXECUTION_STOPPING && state == OperatorState.EXECUTION_PAUSED) {
            return OperatorState.EXECUTION_STOPPING;
        }
        return state;
    }

    /**
     * Clears recovery bookkeeping and missionStatus but leaves the state machine as it is;
     * ValueChangeListener follows this with a DISCONNECTED transition.
     */
    public void resetState() {
        missionStatus.reset();
        recoveryInProgress = false;
        expectedState = OperatorState.RECOVERING;
    }

    public void updateState() {
        // An unset machine is first seeded from the product type: OTHER gives DISCONNECTED,
        // anything else RECOVERING.
        if (stateMachine.getState() == null) {
            if (ProductManager.getInstance().getProductType() == ProductType.OTHER) {
                stateMachine.setState(OperatorState.DISCONNECTED);
            } else {
                stateMachine.setState(OperatorState.RECOVERING);
            }
        }
        OperatorState current = stateMachine.getState();
        // In any other state the push handlers drive transitions, so nothing is derived here.
        if (stateMachine.getState() != OperatorState.DISCONNECTED && stateMachine.getState() != OperatorState.RECOVERING) {
            return;
        }
        OperatorState expected = computeExpectedState();
        // When isFresh is false the expected state is recorded so recoverMission's callback can
        // force it once the mission is downloaded.
        if (!missionStatus.isFresh()) {
            expectedState = expected;
            if (isActiveState(expectedState)) {
                recoverMission();
            }
        }
        // Forced rather than tried, because the table allows few exits from RECOVERING and
        // DISCONNECTED.
        if (current != expected) {
            forceTransitTo(expected, OperatorEvent.INITIALIZED, null);
        }
    }

    /**
     * Checks run in a fixed order: product type OTHER gives DISCONNECTED; no cached FlightMode
     * gives RECOVERING; navigation mode off gives NOT_READY; a known flight-controller state
     * without waypoint info gives RECOVERING; otherwise READY_TO_EXECUTE, raised to EXECUTING in
     * GPS_HOT_POINT mode with waypoint info, and to EXECUTION_PAUSED when the latest push reports
     * status 2.
     */
    private OperatorState computeExpectedState() {
        if (ProductManager.getInstance().getProductType() == ProductType.OTHER) {
            return OperatorState.DISCONNECTED;
        }
        FlightMode mode = (FlightMode) SharedCache.getValue("FlightMode");
        if (mode == null) {
            return OperatorState.RECOVERING;
        }
        if (!SharedCache.toBoolean((Object) SharedCache.getValue("NavigationModeEnabled"))) {
            return OperatorState.NOT_READY;
        }
        OperatorState state = OperatorState.READY_TO_EXECUTE;
        if (missionStatus.hasWaypointInfo() == false && missionStatus.getFlycState() != null) {
            return OperatorState.RECOVERING;
        }
        if (missionStatus.hasWaypointInfo() && mode.equals(FlightMode.GPS_HOT_POINT)) {
            state = OperatorState.EXECUTING;
        }
        if (state == OperatorState.EXECUTING &&
            DataFlycGetPushWayPointMissionInfo.getInstance().getHotPointMissionStatus() == 2) {
            state = OperatorState.EXECUTION_PAUSED;
        }
        return state;
    }

    // Downloads the running mission from the aircraft, retrying while recovery is still needed.
    private void recoverMission() {
        // The flag is cleared in the callback before the result is checked, so a retry from there
        // can start.
        if (recoveryInProgress) {
            return;
        }
        recoveryInProgress = true;
        final HotPointMission mission = new HotPointMission();
        downloadMission(mission, new DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                recoveryInProgress = false;
                // The result is used only if the machine is still RECOVERING and an active state
                // is still expected; otherwise it is dropped. A failed download retries at once as
                // long as that holds.
                boolean isInRecovery = (stateMachine.getState().equals(OperatorState.RECOVERING) && isActiveState(expectedState)) ? true : false;
                if (isInRecovery) {
                    if (error != null) {
                        recoverMission();
                    } else {
                        // The downloaded mission is stored and marked fresh before the expected
                        // state is forced.
                        missionStatus.setMission(mission);
                        missionStatus.updateTimestamp();
                        forceTransitTo(expectedState, OperatorEvent.INITIALIZED, null);
                    }
                }
            }
        });
    }

    private boolean isCurrentStateActive() {
        return isActiveState(stateMachine.getState());
    }

    /**
     * EXECUTION_STARTING and EXECUTION_STOPPING are not active, so uploads, adjustments and status
     * queries fail in them.
     */
    public boolean isActiveState(OperatorState state) {
        return state == OperatorState.EXECUTING ||
               state == OperatorState.EXECUTION_PAUSED ||
               state == OperatorState.EXECUTION_PAUSING ||
               state == OperatorState.EXECUTION_RESUMING;
    }

    /**
     * Fails unless the current state is active and no earlier request is pending. It fills the
     * given mission through downloadMission; on success that mission becomes missionStatus's
     * mission, and either way listeners get DOWNLOAD_DONE or DOWNLOAD_FAILED before the caller's
     * callback.
     */
    public void uploadMission(final HotPointMission mission, final DJICompletionCallback callback) {
        if (!isCurrentStateActive() || missionPending) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        missionPending = true;
        downloadMission(mission, new DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                if (error != null) {
                    // downloadMission's onFailure path doesn't clear missionPending, so an error
                    // clears it here.
                    missionPending = false;
                } else {
                    missionStatus.setMission(mission);
                    missionStatus.updateTimestamp();
                }
                onDownloadResult(mission, error);
                CallbackUtils.onResult(callback, error);
            }
        });
    }

    /**
     * Asks the flight controller for the current hot point parameters and copies them into mission
     * only when the reply's result code is 0; any other code or a transport failure reports an
     * error and leaves mission untouched.
     */
    public void downloadMission(final HotPointMission mission, final DJICompletionCallback callback) {
        final DataFlycHotPointMissionDownload download = DataFlycHotPointMissionDownload.getInstance();
        download.start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                missionPending = false;
                if (download.getResult() == 0) {
                    // Coordinates arrive in radians and are stored in degrees.
                    mission.setLocation(new LocationCoordinate2D(
                        CoordinateUtils.radianToDegree(download.getHotPointLatitude()),
                        CoordinateUtils.radianToDegree(download.getHotPointLongitude())));
                    mission.setAltitude(download.getHotPointAttitude());
                    mission.setRadius(download.getHotPointRadius());
                    // Rounds by adding 0.5 before truncating: 12.6 becomes 13.
                    mission.setAngularVelocity((int)(download.getHotPointAngleSpeed() + 0.5));
                    mission.setClockwise(download.getHotPointClockWise().value() == 1);
                    // Clockwise missions keep a negative angular velocity, e.g. 13 becomes -13;
                    // adjustAngularVelocity likewise maps a negative value to rotation direction
                    // 1.
                    if (mission.isClockwise()) {
                        mission.setAngularVelocity(mission.getAngularVelocity() * -1.0F);
                    }
                    mission.setStartPoint(HotPointStartPoint.find(download.getHotPointToStartPointMode().value()));
                    mission.setHeading(HotPointHeading.find(download.getHotPointCameraDir().value()));
                    CallbackUtils.onSuccess(callback);
                } else {
                    CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError result) {
                CallbackUtils.onFailure(callback, DJIError.getDJIError(result));
            }
        });
    }

    private void onDownloadResult(HotPointMission mission, DJIError error) {
        OperatorEvent reason;
        if (error != null) {
            reason = OperatorEvent.DOWNLOAD_FAILED;
        } else {
            reason = OperatorEvent.DOWNLOAD_DONE;
        }
        // The mission goes out as payload whether or not it was filled.
        notifyEvent(reason, mission);
    }

    public void startMission(HotPointMission mission, DJICompletionCallback callback) {
        // The transition is tried before validation, so an invalid mission moves the state back
        // from EXECUTION_STARTING to READY_TO_EXECUTE.
        if (!transitTo(OperatorState.EXECUTION_STARTING, OperatorEvent.EXECUTION_STATE_UPDATE, null)) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        // The table lets EXECUTION_STARTING return to READY_TO_EXECUTE, so the failed start leaves
        // the machine where it began.
        if (mission == null || !isValidMission(mission)) {
            transitTo(OperatorState.READY_TO_EXECUTE, OperatorEvent.EXECUTION_START_FAILED, null);
            if (callback != null) {
                CallbackUtils.onFailure(callback, DJIMissionError.MISSION_PARAMETERS_INVALID);
            }
            return;
        }

        DataFlycStartHotPointMissionWithInfo instance = DataFlycStartHotPointMissionWithInfo.getInstance();
        // Coordinates go out in radians, reversing downloadMission; rotation direction comes from
        // isClockwise, not from the sign of the angular velocity.
        instance.setLatitude(CoordinateUtils.degreeToRadian(mission.getLocation().getLatitude()));
        instance.setLongitude(CoordinateUtils.degreeToRadian(mission.getLocation().getLongitude()));
        instance.setAltitude(mission.getAltitude());
        instance.setRadious(mission.getRadius());
        instance.setVelocity(mission.getAngularVelocity());
        instance.setRotationDir(DataFlycStartHotPointMissionWithInfo.ROTATION_DIR.find(mission.isClockwise() ? 1 : 0));
        instance.setCameraDir(DataFlycStartHotPointMissionWithInfo.CAMERA_DIR.find(mission.getHeading().value()));
        instance.setToStartPointMode(DataFlycStartHotPointMissionWithInfo.TO_START_POINT_MODE.find(mission.getStartPoint().value()));
        // Every command passes the same argument order: the transitional state just entered, the
        // state to return to, and the failure event.
        instance.start(buildCommandCallback(instance
                        , OperatorState.EXECUTION_STARTING
                        , OperatorState.READY_TO_EXECUTE
                        , OperatorEvent.EXECUTION_START_FAILED
                        , callback));
    }

    public void pauseMission(DJICompletionCallback callback) {
        // The table allows EXECUTION_PAUSING only from EXECUTING, which is also the state passed
        // to return to.
        if (!transitTo(OperatorState.EXECUTION_PAUSING, OperatorEvent.EXECUTION_STATE_UPDATE, null)) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }

        DataFlycHotPointMissionSwitch instance = DataFlycHotPointMissionSwitch.getInstance();
        instance.setSwitch(DataFlycHotPointMissionSwitch.HOTPOINTMISSIONSWITCH.PAUSE);
        instance.start(buildCommandCallback(instance
                        , OperatorState.EXECUTION_PAUSING
                        , OperatorState.EXECUTING
                        , OperatorEvent.EXECUTION_PAUSE_FAILED
                        , callback));
    }

    public void resumeMission(DJICompletionCallback callback) {
        // The table allows EXECUTION_RESUMING only from EXECUTION_PAUSED, which is also the state
        // passed to return to.
        if (!transitTo(OperatorState.EXECUTION_RESUMING, OperatorEvent.EXECUTION_STATE_UPDATE, null)) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }

        DataFlycHotPointMissionSwitch instance = DataFlycHotPointMissionSwitch.getInstance();
        instance.setSwitch(DataFlycHotPointMissionSwitch.HOTPOINTMISSIONSWITCH.RESUME);
        instance.start(buildCommandCallback(instance
                        , OperatorState.EXECUTION_RESUMING
                        , OperatorState.EXECUTION_PAUSED
                        , OperatorEvent.EXECUTION_RESUME_FAILED
                        , callback));
    }

    public void stopMission(DJICompletionCallback callback) {
        // Captured before the transition so the state to return to is whichever one the stop began
        // from, EXECUTING or EXECUTION_PAUSED.
        OperatorState current = stateMachine.getState();
        if (!transitTo(OperatorState.EXECUTION_STOPPING, OperatorEvent.EXECUTION_STATE_UPDATE, null)) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }

        DataFlycCancelHotPointMission instance = DataFlycCancelHotPointMission.getInstance();
        instance.start(buildCommandCallback(instance
                        , OperatorState.EXECUTION_STOPPING
                        , current
                        , OperatorEvent.EXECUTION_STOP_FAILED
                        , callback));
    }

    public boolean isMissionActive() { return isActiveState(stateMachine.getState()); }

    /**
     * Sign picks direction and magnitude is sent as velocity, e.g. -20 sends direction 1 and
     * velocity 20. The command's reply is ignored; SpeedAdjustTask, handed to stateWaiter with
     * EXECUTING and 0.5, judges the result from the stored waypoint info.
     */
    public void adjustAngularVelocity(float value, DJICompletionCallback callback) {
        if (isMissionActive() == false || paramAdjusting) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        paramAdjusting = true;
        DataFlycHotPointResetParams setParams = DataFlycHotPointResetParams.getInstance();
        setParams.setRotationDir(DataFlycStartHotPointMissionWithInfo.ROTATION_DIR.find(value < 0 ? 1 : 0));
        setParams.setVelocity(Math.abs(value));
        setParams.start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError result) {
            }
        });
        stateWaiter.waitForState(OperatorState.EXECUTING, false, 0.5, SpeedAdjustTask.create(this, value, callback));
    }

    public void adjustRadius(float value, DJICompletionCallback callback) {
        if (isMissionActive() == false || paramAdjusting) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }

        // Accepts 5 to 500 inclusive, the same range isValidMission uses; as with speed, the reply
        // is ignored and RadiusAdjustTask checks the result.
        if (value < 5 || value > 500) {
            CallbackUtils.onFailure(callback, DJIMissionError.MISSION_PARAMETERS_INVALID);
            return;
        }
        paramAdjusting = true;
        final float radius = (float)value;
        DataFlycHotPointSetRadius setParams = DataFlycHotPointSetRadius.getInstance();
        setParams.setRadius(radius);
        setParams.start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError result) {
            }
        });
        stateWaiter.waitForState(OperatorState.EXECUTING, false, 0.5, RadiusAdjustTask.create(this, radius, callback));
    }

    public void queryMissionStatus(DJICompletionCallback callback) {
        if (isMissionActive() == false) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        // The reply goes straight to the caller through the data callback wrapper; no state
        // changes here.
        DataFlycHotPointStatusQuery instance = DataFlycHotPointStatusQuery.getInstance();
        instance.start(CallbackUtils.getDJIDataCallback(callback));
    }

    /**
     * Needs location, heading and start point, a valid coordinate, and radius and altitude each
     * within 5 to 500 inclusive; e.g. radius 4.9 or altitude 501 fails. Angular velocity is not
     * checked.
     */
    private boolean isValidMission(HotPointMission mission) {
        if (mission.getLocation() == null || mission.getHeading() == null || mission.getStartPoint() == null) {
            return false;
        }
        if (CoordinateUtils.isValidCoordinate(mission.getLocation().getLatitude(), mission.getLocation().getLongitude()) == false) {
            return false;
        }
        if (mission.getRadius() < 5 || mission.getRadius() > 500) {
            return false;
        }
        if (mission.getAltitude() < 5 || mission.getAltitude() > 500) {
            return false;
        }
        return true;
    }

    /**
     * Value posted by notifyStateChange; fromState and payload may be null, and payload carries
     * HotPointExecutionData on execution updates from waypoint pushes.
     */
    public static class StateChangeEvent {
        @Nullable
        private final OperatorState fromState;
        @NonNull
        private final OperatorState toState;
        @NonNull
        private final OperatorEvent command;
        @Nullable
        Object payload;

        StateChangeEvent(@Nullable OperatorState fromState, @NonNull OperatorState toState, @NonNull OperatorEvent command, @Nullable Object payload) {
            this.fromState = fromState;
            this.toState = toState;
            this.command = command;
            this.payload = payload;
        }

        @Nullable
        public OperatorState getFromState() {
            return fromState;
        }

        @NonNull
        public OperatorState getToState() {
            return toState;
        }

        @NonNull
        public OperatorEvent getCommand() {
            return command;
        }

        @Nullable
        public Object getPayload() {
            return payload;
        }
    }
}
