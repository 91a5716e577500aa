/*
 * Coordinates one mission at a time for a connected aircraft: the app prepares a mission, starts
 * it, and can pause, resume, stop or download it, and the work of each call is posted in order to
 * one background handler thread. A lazily created singleton holds the current mission and the
 * latest progress status. The inner event subscriber turns pushed flight-controller, camera,
 * vision, gimbal and RC data into progress status objects and finish results. Progress reports go
 * through the callback dispatcher, except the panorama status, which is handed straight to the
 * progress callback on the event thread. Pause, resume and stop pick the mission kind from the
 * latest pushed mission type rather than the prepared mission, except that ActiveTrack and TapFly
 * stops use the prepared object.
 */
package dji.sdk.MissionManager;

import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;

import de.greenrobot.event.EventBus;

import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.log.DJILogHelper;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataCameraGetPushCurPanoFileName;
import dji.midware.data.model.P3.DataEyeGetPushException;
import dji.midware.data.model.P3.DataEyeGetPushPointState;
import dji.midware.data.model.P3.DataEyeGetPushTrackStatus;
import dji.midware.data.model.P3.DataFlycDownloadWayPointMissionMsg;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionCurrentEvent;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.midware.data.model.P3.DataFlycNavigationSwitch;
import dji.midware.data.model.P3.DataFlycWayPointMissionSwitch;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.midware.data.model.P3.DataFlycGroundStationCommand;
import dji.sdk.FlightController.DJIFlightControllerDataType;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFlightControllerFlightMode;
import dji.sdk.MissionManager.DJIActiveTrackMission.DJIActiveTrackMissionExecutionState;
import dji.sdk.MissionManager.DJIActiveTrackMission.DJIActiveTrackMissionProgressStatus;
import dji.sdk.MissionManager.DJICustomMission.DJICustomMissionProgressStatus;
import dji.sdk.MissionManager.DJIFollowMeMission.DJIFollowMeMissionExecutionState;
import dji.sdk.MissionManager.DJIFollowMeMission.DJIFollowMeMissionStatus;
import dji.sdk.MissionManager.DJIHotPointMission.DJIHotPointMissionStatus;
import dji.sdk.MissionManager.DJIHotPointMission.DJIHotpointMissionExecutionState;
import dji.sdk.MissionManager.DJIMission.DJIMissionProgressHandler;
import dji.sdk.MissionManager.DJIMission.DJIMissionProgressStatus;
import dji.sdk.MissionManager.DJIMission.DJIProgressType;
import dji.sdk.MissionManager.DJIPanoramaMission.DJIPanoramaMissionStatus;
import dji.sdk.MissionManager.DJITapFlyMission.DJITapFlyMissionExecutionState;
import dji.sdk.MissionManager.DJITapFlyMission.DJITapFlyMissionProgressStatus;
import dji.sdk.MissionManager.DJIWaypointMission.DJIWaypointMissionStatus;
import dji.sdk.MissionManager.MissionStep.DJIMissionStep;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;
import dji.sdk.util.DJIVector;
import dji.sdk.util.DirectionCalculate;
import dji.sdk.util.MultiModeEnabledUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Extends the base component but reports itself as connected in every case. Instances come only
 * from getInstance, because the constructor is private.
 */
public class DJIMissionManager extends DJIBaseComponent {
    private static final String TAG = DJIMissionManager.class.getSimpleName();

    static final String STR_CFG_BRAKE = "g_config.avoid_obstacle_limit_cfg.avoid_obstacle_enable_0";
    static final String STR_CFG_BRAKE_USER = "g_config.avoid_obstacle_limit_cfg.user_avoid_enable_0";

    /**
     * Set by prepareMission before its upload is posted, and never cleared in this class. Stop,
     * download, finish routing and the push handlers all test its runtime type to decide which
     * mission object receives results.
     */
    DJIMission mCurrentExecutingMission = null;
    /**
     * Public flag that this class only ever clears, on the handler thread, right after the start
     * request has been issued to the mission.
     */
    public boolean isMissionReadyToExecute = false;
    /**
     * Held only when the prepared mission is a custom mission. downloadMission returns it as is
     * while mIsCustomMissionExecuting is true, and preparing a non-custom mission leaves the old
     * value in place.
     */
    private DJICustomMission mCustomMission = null;
    private static DJIMissionManager mInstance = null;
    static DataFlycNavigationSwitch mGsSwitch = DataFlycNavigationSwitch.getInstance();
    private static DataFlycWayPointMissionSwitch mMissionSwitch = DataFlycWayPointMissionSwitch.getInstance();
    private static DJIWaypointMission mDownloadWPMission;
    static boolean inProcess = false;
    static boolean uploadAck;
    static boolean needRepeat;
    static boolean needReupload;
    static int reuploadCache;
    static int reuploadMark;
    /**
     * Flight mode from the latest OSD push whose received data length is non-negative. It stays
     * null until that first push, and while it is null downloadMission skips its waypoint and
     * hotpoint branch.
     */
    private DJIFlightControllerDataType.DJIFlightControllerFlightMode mFlightState = null;
    /**
     * Flight mode seen on the previous OSD push, so the OSD handler reacts only to the push where
     * the mode leaves a mission mode, not to every later push outside one.
     */
    private DJIFlightControllerDataType.DJIFlightControllerFlightMode mLastFlycState;
    /**
     * Latest status built from a waypoint-info push. Its error becomes the finish error when a
     * mission mode ends, and the mission-point event handler marks it as reached.
     */
    private DJIMissionProgressStatus mMissionProgressStatus;
    /**
     * Mission type of the previous waypoint-info push, used to tell that a type 1 to 3 mission was
     * running when a type 0 push arrives with an error.
     */
    private int mLastPushMissionType;
    /**
     * Finish callback set by the app. invokeFinishCallback hands it to the current mission or
     * posts it directly when there is none.
     */
    DJICompletionCallback mFinishedCallback;
    private HandlerThread mMissionManagerThread;
    /**
     * Bound to the looper of the dedicated thread, so posted upload, start, pause, resume, stop
     * and download work runs one task at a time, in posting order.
     */
    Handler mMissionManagerHandler;

    //Custom Mission
    public boolean mIsCustomMissionExecuting = false;
    /**
     * One status object reused for all custom-mission reports. Each overload below replaces only
     * the part it is given and keeps the rest.
     */
    private DJICustomMissionProgressStatus mCustomMissionProgressStatus;
    /**
     * State value of the previous waypoint push, kept for the curve-mode check that treats turning
     * followed by moving as reaching a waypoint.
     */
    private int mLastWPExecStateValue = -1;
    /**
     * Target index of the previous waypoint push. Outside curve mode, a change in this index marks
     * a waypoint as reached.
     */
    private int mLastWPTargetWP = 0;
    /**
     * Waypoint count used as the bound for the pushed target index. Any index at or above it is
     * reported as 0.
     */
    private int mExecutingWPNum = 100;
    DJIActiveTrackMissionProgressStatus mTrackingMissionProgressStatus;
    DJITapFlyMissionProgressStatus mPointingMissionExecutingStatus;

    /**
     * Last gimbal angles passed on, in degrees. Float.MIN_VALUE is the smallest positive float, so
     * the first real reading, even 0, differs from it and gets through.
     */
    private float mGimbalPitch = Float.MIN_VALUE;
    private float mGimbalRoll = Float.MIN_VALUE;
    private float mGimbalYaw = Float.MIN_VALUE;
    private float mGimbalYawAngle = Float.MIN_VALUE;
    /**
     * Vision status from the previous exception push. It is null until the first push arrives, so
     * that first push never counts as a start or stop transition.
     */
    private DataEyeGetPushException.AircraftVisionStatus currentVisionStatus;
    /**
     * Set when the RC reports any mode other than 1 after a start. If a vision mission ends while
     * it is set, the finish reports MISSION_RESULT_USER_STOPPED.
     */
    private boolean isRCFlightModeChanged = false;

    private MissionProgressStatusCallback mMissionProgressStatusCallback = null;
    /**
     * Created during field initialization, which runs before the constructor body. It is therefore
     * registered on the default EventBus before the handler thread exists.
     */
    InnerEventBus mInnerEventBus = new InnerEventBus();

    /**
     * Lazy singleton, synchronized with onDestroy. A call after onDestroy builds a new manager
     * with its own thread and subscriber.
     */
    public synchronized static DJIMissionManager getInstance() {
        if (null == mInstance) {
            mInstance = new DJIMissionManager();
        }

        return mInstance;
    }

    /**
     * Unregisters the manager and its subscriber from the default EventBus, then quits the handler
     * thread. Looper quit drops any messages still waiting in the queue, so queued mission calls
     * that have not started never run.
     */
    public synchronized static void onDestroy() {
        if (null != mInstance) {
            EventBus.getDefault().unregister(mInstance);
            mInstance.mInnerEventBus.destroy();
            mInstance.mMissionManagerThread.quit();
            mInstance = null;
        }
    }

    /**
     * Starts the thread before creating the Handler, since getLooper returns null for a thread
     * that has not been started.
     */
    private DJIMissionManager() {
        this.mMissionManagerThread = new HandlerThread("mission_manager_thread");
        this.mMissionManagerThread.start();
        this.mMissionManagerHandler = new Handler(this.mMissionManagerThread.getLooper());
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    /**
     * Replaces both the step and the progress part, creating the shared status on first use, then
     * reports it through the normal progress path.
     */
    void execCustomMissionProgressStatusCallback(DJIMissionStep step, DJIMissionProgressStatus status) {
        if (null == this.mCustomMissionProgressStatus) {
            this.mCustomMissionProgressStatus = new DJICustomMissionProgressStatus(step, status);
        } else {
            this.mCustomMissionProgressStatus.setmCurrentExecutingStep(step);
            this.mCustomMissionProgressStatus.setmProgressStatus(status);
        }

        invokeMissionProgressStatusCallback(this.mCustomMissionProgressStatus);
    }

    /**
     * Replaces only the step. The last progress part stays as it was, or is null if the status is
     * first created here.
     */
    void execCustomMissionProgressStatusCallback(DJIMissionStep step) {
        if (null == this.mCustomMissionProgressStatus) {
            this.mCustomMissionProgressStatus = new DJICustomMissionProgressStatus(step, null);
        } else {
            this.mCustomMissionProgressStatus.setmCurrentExecutingStep(step);
        }

        invokeMissionProgressStatusCallback(this.mCustomMissionProgressStatus);
    }

    /**
     * Replaces only the progress part and keeps the last step. The waypoint-info handler calls
     * this with null for unknown mission types.
     */
    void execCustomMissionProgressStatusCallback(DJIMissionProgressStatus status) {
        if (null == this.mCustomMissionProgressStatus) {
            this.mCustomMissionProgressStatus = new DJICustomMissionProgressStatus(null, status);
        } else {
            this.mCustomMissionProgressStatus.setmProgressStatus(status);
        }

        invokeMissionProgressStatusCallback(this.mCustomMissionProgressStatus);
    }

    public MissionProgressStatusCallback getMissionProgressStatusCallback() {
        return mMissionProgressStatusCallback;
    }

    public void setMissionProgressStatusCallback(MissionProgressStatusCallback mMissionProgressStatusCallback) {
        this.mMissionProgressStatusCallback = mMissionProgressStatusCallback;
    }

    /**
     * Stored and used for every later finish, whatever kind of mission ends.
     */
    public void setMissionExecutionFinishedCallback(DJICompletionCallback callback) {
        mFinishedCallback = callback;
    }

    /**
     * Calls the multi-mode helper and passes its result, whatever it is, on to callback through
     * the dispatcher.
     */
    static void setMissionExecutionEnable(final boolean enable, final DJICompletionCallback callback) {
        MultiModeEnabledUtil.setMultiModeEnabled(new DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    /**
     * Returns without calling callback when mission is null. Otherwise it reads the flight mode
     * straight from the OSD push rather than from mFlightState. A mode of GPSWaypoint, GPSHotPoint
     * or GPSFollowMe fails with MISSION_RESULT_AIRCRAFT_RUNNING_MISSION before any state changes.
     */
    public void prepareMission(DJIMission mission, DJIMissionProgressHandler progressHandler, DJICompletionCallback callback) {
        if (mission == null) return;

        DJIFlightControllerDataType.DJIFlightControllerFlightMode mode = DJIFlightControllerDataType.DJIFlightControllerFlightMode.find(
                DataOsdGetPushCommon.getInstance().getFlycState().value());
        if (mode == DJIFlightControllerDataType.DJIFlightControllerFlightMode.GPSWaypoint ||
                mode == DJIFlightControllerDataType.DJIFlightControllerFlightMode.GPSHotPoint ||
                mode == DJIFlightControllerDataType.DJIFlightControllerFlightMode.GPSFollowMe) {
            DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_RUNNING_MISSION);
            return;
        }
        // Recorded before the upload is posted, so push handlers and later calls already route to
        // this mission while it uploads. It stays recorded whatever the upload result is.
        this.mCurrentExecutingMission = mission;
        if (mission instanceof DJICustomMission) {
            mCustomMission = (DJICustomMission) mission;
        }

        // The upload runs on the handler thread, after any work that was queued earlier.
        this.mMissionManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                mission.uploadMission(progressHandler, callback);
            }
        });

        // Reset to 100 so the next waypoint push reads the count again, either from the mission or
        // from a download.
        mExecutingWPNum = 100;
    }

    /**
     * The checks run in this order. First the RC mode, only when the product is an aircraft. Then
     * a prepared mission must exist, or the call fails with COMMON_PARAM_ILLEGAL. Then a battery
     * warning level of 2 is logged as too low and fails with MISSION_RESULT_LOW_BATTERY. Only
     * after all three is the start posted to the handler thread.
     */
    public void startMissionExecution(final DJICompletionCallback callback) {
        // Cleared on each start, so an RC mode change from an earlier run cannot turn this run's
        // finish into a user stop.
        isRCFlightModeChanged = false;
        // Feeds the current gimbal push through the gimbal handler. That handler updates the
        // direction calculation only while a vision mission is active.
        mInnerEventBus.onEventBackgroundThread(DataGimbalGetPushParams.getInstance());
        if (DJISDKManager.getInstance() != null) {
            if (DJISDKManager.getInstance().getDJIProduct() != null) {
                if (DJISDKManager.getInstance().getDJIProduct() instanceof DJIAircraft) {
                    // A true result from the RC-mode check ends the method here, before the
                    // mission and battery checks.
                    if (MultiModeEnabledUtil.verifyRCMode(callback)) {
                        return;
                    }
                }
            }
        }
        if (this.mCurrentExecutingMission == null) {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }

        if (DataOsdGetPushCommon.getInstance().getVoltageWarning() == 2) {
            DJILogHelper.getInstance().LOGD(TAG, "Battery is too low", true, true);
            DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_LOW_BATTERY);
            return;
        }

        this.mMissionManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentExecutingMission.startMissionExecution(callback);
                isMissionReadyToExecute = false;
            }
        });
    }

    /**
     * The mission kind comes from the latest waypoint-info push: 1 is waypoint, 2 hotpoint and 3
     * follow-me, each handled through a fresh mission object. Any other type does nothing, and
     * callback is not called.
     */
    public void pauseMissionExecution(final DJICompletionCallback callback) {
        this.mMissionManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType()) {
                    case 1: {
                        new DJIWaypointMission().pauseMissionExecution(callback);
                        break;
                    }
                    case 2: {
                        new DJIHotPointMission().pauseMissionExecution(callback);
                        break;
                    }
                    case 3: {
                        new DJIFollowMeMission().pauseMissionExecution(callback);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });
    }

    /**
     * Uses the same dispatch as pause: the type comes from the latest push, a fresh object is
     * created per call, and other types produce no callback.
     */
    public void resumeMissionExecution(final DJICompletionCallback callback) {
        this.mMissionManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType()) {
                    case 1: {
                        new DJIWaypointMission().resumeMissionExecution(callback);
                        break;
                    }
                    case 2: {
                        new DJIHotPointMission().resumeMissionExecution(callback);
                        break;
                    }
                    case 3: {
                        new DJIFollowMeMission().resumeMissionExecution(callback);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });
    }

    /**
     * ActiveTrack and TapFly missions stop through the prepared object. Every other case stops by
     * the pushed mission type.
     */
    public void stopMissionExecution(final DJICompletionCallback callback) {
        this.mMissionManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentExecutingMission != null) {
                    if (mCurrentExecutingMission instanceof DJIActiveTrackMission ||
                            mCurrentExecutingMission instanceof DJITapFlyMission){
                        mCurrentExecutingMission.stopMissionExecution(callback);
                        return;
                    }
                }
                switch (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType()) {
                    case 1: {
                        new DJIWaypointMission().stopMissionExecution(callback);
                        break;
                    }
                    case 2: {
                        new DJIHotPointMission().stopMissionExecution(callback);
                        break;
                    }
                    case 3: {
                        new DJIFollowMeMission().stopMissionExecution(callback);
                        break;
                    }
                    default: {
                        // Types other than 1 to 3, including 0, fall back to a panorama stop in
                        // Unknown mode.
                        new DJIPanoramaMission(DJIPanoramaMission.DJIPanoramaMode.Unknown).stopMissionExecution(callback);
                        break;
                    }
                }
            }
        });
    }

    /**
     * A null callback returns at once. On the handler thread the branches are tried in order. An
     * executing custom mission is returned as is. A GPSWaypoint or GPSHotPoint flight state
     * downloads the mission. A pushed type 3 returns the prepared follow-me mission. Anything else
     * fails with MISSION_RESULT_FAILED.
     */
    public void downloadMission(final DJIMissionProgressHandler downloadProgress, final DJICompletionCallbackWith<DJIMission> callback) {
        if (callback == null) return;
        this.mMissionManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mIsCustomMissionExecuting && mCustomMission != null) {
                    // Missions already held locally report full progress, 1.0, without any
                    // transfer.
                    DjiCallbackDispatcher.post(new Runnable() {
                        public void run() {
                            downloadProgress.onProgress(DJIProgressType.Download, 1.0F);
                        }
                    });
                    DjiCallbackDispatcher.post(callback, mCustomMission);
                } else if (mFlightState != null && (mFlightState == DJIFlightControllerFlightMode.GPSWaypoint || mFlightState == DJIFlightControllerFlightMode.GPSHotPoint)) {
                    switch (mFlightState) {
                        case GPSHotPoint: {
                            // The prepared hotpoint object is reused when its type matches.
                            // Otherwise a fresh hotpoint mission performs the download.
                            if (mCurrentExecutingMission == null || !(mCurrentExecutingMission instanceof DJIHotPointMission)) {
                                (new DJIHotPointMission()).downloadMission(downloadProgress, callback);
                            } else {
                                mCurrentExecutingMission.downloadMission(downloadProgress, callback);
                            }
                            break;
                        }
                        case GPSWaypoint: {
                            // The same rule applies to waypoint missions: a matching prepared
                            // object is reused, otherwise a fresh one downloads.
                            if (mCurrentExecutingMission == null || !(mCurrentExecutingMission instanceof DJIWaypointMission)) {
                                (new DJIWaypointMission()).downloadMission(downloadProgress, callback);
                            } else {
                                mCurrentExecutingMission.downloadMission(downloadProgress, callback);
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } else if (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType() == 3) {
                    // This branch downloads nothing. Only a prepared follow-me mission can be
                    // returned; otherwise the call fails.
                    if (getCurrentExecutingMission() instanceof DJIFollowMeMission) {
                        DjiCallbackDispatcher.post(new Runnable() {
                            public void run() {
                                downloadProgress.onProgress(DJIProgressType.Download, 1.0F);
                            }
                        });
                        DjiCallbackDispatcher.post(callback, getCurrentExecutingMission());
                    } else {
                        DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
                    }
                } else {
                    DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
                }

            }
        });
    }

    public DJIMission getCurrentExecutingMission() {
        return this.mCurrentExecutingMission;
    }

    /**
     * Skips the report when no callback is set. Otherwise the status is posted through the
     * dispatcher, and the callback field is read when the runnable runs, not when it is posted.
     */
    void invokeMissionProgressStatusCallback(DJIMission.DJIMissionProgressStatus status) {
        if (null != this.mMissionProgressStatusCallback) {
            DjiCallbackDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            mMissionProgressStatusCallback.missionProgressStatus(status);
                        }
                    }
            );
        }
    }

    /**
     * With a current mission, the finish goes through that mission's execFinishCallback together
     * with the app's callback. With none, the error is posted straight to mFinishedCallback.
     */
    void invokeFinishCallback(final DJIError error) {
        if (mCurrentExecutingMission != null) {
            mCurrentExecutingMission.execFinishCallback(mFinishedCallback, error);
        } else {
            DjiCallbackDispatcher.post(mFinishedCallback, error);
        }
    }

    /**
     * Clamps to the range 0 to 1: 1.3 gives 1.0, -0.2 gives 0.0, and 0.4 stays 0.4. NaN fails both
     * comparisons and is returned unchanged.
     */
    static float normalize(float value) {
        return value > 1.0f ? 1.0f : (value < 0.0f ? 0.0f : value);
    }

    /**
     * The bounds are strict, so latitude 90 or -90 and longitude 180 or -180 are rejected. NaN
     * fails every comparison and is rejected too.
     */
    public static boolean checkValidGPSCoordinate(double latitude, double longitude) {
        return (latitude > -90 && latitude < 90 && longitude > -180 && longitude < 180);
    }

    /**
     * Maps a pushed result code to a mission error. Some errors have two codes: 12 and 233 both
     * give WAYPOINT_UPLOADING, and 15 and 209 both give NAVIGATION_IS_NOT_OPEN.
     */
    static DJIMissionManagerError getDJIErrorByCode(int errorCode) {
        switch (errorCode) {
            // Null means no error. The type 0 branch of the waypoint-info handler relies on this
            // to skip the finish callback.
            case 0: {
                return null;
            }
            case 8: {
                return DJIMissionManagerError.MISSION_RESULT_TAKEOFF;
            }
            case 10: {
                return DJIMissionManagerError.MISSION_RESULT_NOT_AUTO_MODE;
            }
            case 11: {
                return DJIMissionManagerError.MISSION_RESULT_UPLOAD_WAYPOINT_NUM_MAX_LIMIT;
            }
            case 192: {
                return DJIMissionManagerError.MISSION_RESULT_ALTITUDE_TOO_HIGH;
            }
            case 193: {
                return DJIMissionManagerError.MISSION_RESULT_ALTITUDE_TOO_LOW;
            }
            case 194: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_RADIUS_INVALID;
            }
            case 195: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_SPEED_TOO_LARGE;
            }
            case 196: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_ENTRYPOINT_INVALID;
            }
            case 197: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_HEADING_MODE_INVALID;
            }
            case 198: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_RESUME_FAILED;
            }
            case 199: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_RADIUS_OVERLIMITED;
            }
            case 200: {
                return DJIMissionManagerError.MISSION_RESULT_UNSUPPORTED_NAVIGATION_FOR_THE_PRODUCT;
            }
            case 201: {
                return DJIMissionManagerError.MISSION_RESULT_DISTANCE_FROM_MISSION_TARGET_TOO_LONG;
            }
            case 202: {
                return DJIMissionManagerError.MISSION_RESULT_IN_NOVICE_MODE;
            }
            case 208: {
                return DJIMissionManagerError.MISSION_RESULT_RC_MODE_ERROR;
            }
            case 209: {
                return DJIMissionManagerError.MISSION_RESULT_NAVIGATION_IS_NOT_OPEN;
            }
            case 210: {
                return DJIMissionManagerError.MISSION_RESULT_IOC_WORKING;
            }
            case 211: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_INIT;
            }
            case 212: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_EXIST;
            }
            case 213: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_CONFLICT;
            }
            case 214: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_ESTIMATE_TIME_TOO_LONG;
            }
            case 215: {
                return DJIMissionManagerError.MISSION_RESULT_HIGH_PRIORITY_MISSION_EXECUTING;
            }
            case 216: {
                return DJIMissionManagerError.MISSION_RESULT_GPS_SIGNAL_WEAK;
            }
            case 217: {
                return DJIMissionManagerError.MISSION_RESULT_LOW_BATTERY;
            }
            case 218: {
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR;
            }
            case 219: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID;
            }
            case 220: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_CONDITION_NOT_SATISFIED;
            }
            case 221: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_ACROSS_NOFLYZONE;
            }
            case 222: {
                return DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_NOT_RECORDED;
            }
            case 223: {
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_IN_NOFLYZONE;
            }
            case 224: {
                return DJIMissionManagerError.MISSION_RESULT_MISSION_INFO_INVALID;
            }
            case 225: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_INFO_INVALID;
            }
            case 226: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_TRACE_TOO_LONG;
            }
            case 227: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_TOTAL_TRACE_TOO_LONG;
            }
            case 228: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_INDEX_OVERRANGE;
            }
            case 229: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_DISTANCE_TOO_CLOSE;
            }
            case 230: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_DISTANCE_TOO_LONG;
            }
            case 231: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_DAMPING_CHECK_FAILED;
            }
            case 232: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_ACTION_PARAM_INVALID;
            }
            case 233: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOADING;
            }
            case 234: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_MISSION_INFO_NOT_UPLOADED;
            }
            case 235: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOAD_NOT_COMPLETE;
            }
            case 236: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_REQUEST_IS_RUNNING;
            }
            case 237: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_NOT_RUNNING;
            }
            case 238: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_IDLE_VELOCITY_INVALID;
            }
            case 255: {
                return DJIMissionManagerError.MISSION_RESULT_UNKNOWN;
            }
            case 6: {
                return DJIMissionManagerError.MISSION_RESULT_GPS_NOT_READY;
            }
            case 7: {
                return DJIMissionManagerError.MISSION_RESULT_MOTOR_NOT_START;
            }
            case 9: {
                return DJIMissionManagerError.MISSION_RESULT_IS_FLYING;
            }
            case 5: {
                return DJIMissionManagerError.MISSION_RESULT_MODE_ERROR;
            }
            case 2: {
                return DJIMissionManagerError.MISSION_RESULT_CANCELED;
            }
            case 3: {
                return DJIMissionManagerError.MISSION_RESULT_FAILED;
            }
            case 13: {
                return DJIMissionManagerError.MISSION_RESULT_KEY_LEVEL_LOW;
            }
            case 1: {
                return DJIMissionManagerError.MISSION_RESULT_BEGAN;
            }
            case 12: {
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOADING;
            }
            case 15: {
                return DJIMissionManagerError.MISSION_RESULT_NAVIGATION_IS_NOT_OPEN;
            }
            case 4: {
                return DJIMissionManagerError.MISSION_RESULT_TIMEOUT;
            }
            case 170:{
                return DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_NOT_PAUSED;
            }
            case 169:{
                return DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_PAUSED;
            }
            case 166:{
                return DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_DIRECTION_UNKNOWN;
            }
            case 163:{
                return DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_LOCATION_INVALID;
            }
            case 162:{
                return DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_VALUE_INVALID;
            }
            case 161:{
                return DJIMissionManagerError.MISSION_RESULT_IOC_TYPE_UNKNOWN;
            }
            case 160:{
                return DJIMissionManagerError.MISSION_RESULT_TOO_CLOSE_TO_HOMEPOINT;
            }
            case 244:{
                return DJIMissionManagerError.MISSION_RESULT_WRONG_CMD;
            }
            case 243:{
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_STARTING_MOTOR;
            }
            case 242:{
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_GOINGHOME;
            }
            case 241:{
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_LANDING;
            }
            case 240:{
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_TAKINGOFF;
            }
            case 178:{
                return DJIMissionManagerError.MISSION_RESULT_FOLLOWME_GIMBAL_PITCH_ERROR;
            }
            case 177:{
                return DJIMissionManagerError.MISSION_RESULT_FOLLOWME_DISCONNECT_TIME_TOOLONG;
            }
            case 176:{
                return DJIMissionManagerError.MISSION_RESULT_FOLLOWME_DISTANCE_TOO_LARGE;
            }
        }
        // Reached by every code without a case, so it gives the same result as the explicit 255.
        return DJIMissionManagerError.MISSION_RESULT_UNKNOWN;
    }

    /**
     * Converts radians to degrees: Math.PI gives 180.0.
     */
    static double Degree(double x) {
        return 180.0 * x / Math.PI;
    }

    /**
     * Converts degrees to radians: 90 gives Math.PI / 2, about 1.5708.
     */
    static double Radian(double x) {
        return Math.PI * x / 180;
    }

    /**
     * Only unregisters the subscriber. Unlike onDestroy, the thread keeps running and the
     * singleton stays, so pushes stop reaching this manager while posted calls still run.
     */
    public void destroy() {
        mInnerEventBus.destroy();
    }

    private void onTrackingStart() {
    }

    /**
     * Runs on the NONE to POINTING_CONTROL transition and replays the latest gimbal push through
     * the gimbal handler, which acts only while the pushed vision status is not NONE.
     */
    private void onPointingStart() {
        mInnerEventBus.onEventBackgroundThread(DataGimbalGetPushParams.getInstance());
    }

    /**
     * True while the latest exception push reports any vision status other than NONE.
     */
    private boolean isVisualMissionWorking(){
        if (DataEyeGetPushException.getInstance().getVisionStatus() != DataEyeGetPushException.AircraftVisionStatus.NONE){
            return true;
        }
        return false;
    }

    /**
     * Subscribes to the default EventBus. Each onEventBackgroundThread overload receives one push
     * type on an EventBus background thread, not the main thread. It keeps only panorama and
     * last-tracking state of its own and writes everything else into the enclosing manager.
     */
    public class InnerEventBus {
        private DJIPanoramaMissionStatus mPanoramaMissionStatus = null;
        private DJIActiveTrackMissionExecutionState mLastExecutionState = null;

        public InnerEventBus() {
            EventBus.getDefault().register(this);
        }

        public void destroy() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * Ignored entirely while no progress callback is set, which also skips the
         * mLastPushMissionType update at the end. Type 0 carries only an error, 1 is waypoint, 2
         * hotpoint and 3 follow-me; any other type reports null.
         */
        public void onEventBackgroundThread(DataFlycGetPushWayPointMissionInfo eventInfo) {
            if (eventInfo != null && DJIMissionManager.this.mMissionProgressStatusCallback != null) {
                int missionType = eventInfo.getMissionType();
                DJIMissionManagerError error = null;
                switch (missionType) {
                    case 0: {
                        error = DJIMissionManager.getDJIErrorByCode(eventInfo.getErrorNotification());
                        DJIMissionManager.this.mMissionProgressStatus = new DJIMissionProgressStatus(error);
                        // A finish is reported only when the previous push was type 1 to 3 and
                        // this push maps to an error. A clean switch to type 0 reports nothing
                        // here.
                        if (mLastPushMissionType > 0 && mLastPushMissionType < 4 && null != error) {
                            DJIMissionManager.this.invokeFinishCallback(error);
                        }
                        // While a custom mission runs, every status is wrapped in the
                        // custom-mission status. Otherwise it is reported directly.
                        if (mIsCustomMissionExecuting) {
                            DJIMissionManager.this.execCustomMissionProgressStatusCallback(DJIMissionManager.this.mMissionProgressStatus);
                        } else {
                            DJIMissionManager.this.invokeMissionProgressStatusCallback(DJIMissionManager.this.mMissionProgressStatus);
                        }
                        break;
                    }
                    case 1: {
                        DJIWaypointMissionStatus status;
                        // Consecutive waypoint pushes update one status object, and a new one is
                        // built only when the stored status came from another type. A pushed
                        // status of 7 is reported as Moving; other values go through find.
                        if (null != DJIMissionManager.this.mMissionProgressStatus && DJIMissionManager.this.mMissionProgressStatus instanceof DJIWaypointMissionStatus) {
                            status = (DJIWaypointMissionStatus) DJIMissionManager.this.mMissionProgressStatus;
                            status.setTargetWaypointIndex(eventInfo.getTargetWayPoint());
                            DJIWaypointMission.DJIWaypointMissionExecuteState state = eventInfo.getCurrentStatus() == 7 ? DJIWaypointMission.DJIWaypointMissionExecuteState.Moving : DJIWaypointMission.DJIWaypointMissionExecuteState.find(eventInfo.getCurrentStatus());
                            status.setExecState(state);
                            status.setError(DJIMissionManager.getDJIErrorByCode(eventInfo.getErrorNotification()));
                        } else {
                            status = new DJIWaypointMissionStatus(eventInfo.getTargetWayPoint(),
                                    false,
                                    eventInfo.getCurrentStatus() == 7 ? 
                                        DJIWaypointMission.DJIWaypointMissionExecuteState.Moving : 
                                        DJIWaypointMission.DJIWaypointMissionExecuteState.find(eventInfo.getCurrentStatus()),
                                    DJIMissionManager.getDJIErrorByCode(eventInfo.getErrorNotification()));
                        }

                        // Action states count as reached. Every other state starts as not reached
                        // and can still be marked reached by the two checks below.
                        switch(status.getExecState()) {
                            case BeginAction:
                            case DoingAction:
                            case FinishedAction: {
                                status.setWaypointReached(true);
                                break;
                            }
                            default: {
                                status.setWaypointReached(false);
                                break;
                            }
                        }

                        // Get already set waypoint number. if none, download from aircraft. 
                        if(null != mCurrentExecutingMission &&  mCurrentExecutingMission instanceof DJIWaypointMission){
                            // A prepared waypoint mission supplies the count directly on every
                            // push.
                            mExecutingWPNum = ((DJIWaypointMission)mCurrentExecutingMission).getWaypointCount();
                        }else {
                            // The count is downloaded only while it is above 99, which is the
                            // field's starting value of 100 and the value prepareMission sets. A
                            // count already read from a waypoint mission or a download skips it.
                            if (mExecutingWPNum > 99) {
                                // Waits at most one second for the download, blocking this event
                                // thread. On failure, timeout, or a reply not marked as received,
                                // the count stays at 100 unless a late reply sets it, and the next
                                // push tries the download again.
                                final CountDownLatch cdl = new CountDownLatch(1);
                                DataFlycDownloadWayPointMissionMsg.getInstance().start(new DataCallback() {
                                    @Override
                                    public void onSuccess(Object model) {
                                        if (DataFlycDownloadWayPointMissionMsg.getInstance().isGetted()) {
                                            mExecutingWPNum = DataFlycDownloadWayPointMissionMsg.getInstance().getWayPointCount();
                                        }
                                        cdl.countDown();
                                    }

                                    @Override
                                    public void onFailure(dji.midware.data.a.a.DataError ex) {
                                        cdl.countDown();
                                    }
                                });
                                try {
                                    cdl.await(1, TimeUnit.SECONDS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }  
                            }
                        }

                        // With 5 waypoints, a pushed target of 5 is reported as 0. While the count
                        // is still 100 after a failed download, targets 0 to 99 pass through
                        // unchanged.
                        if(status.getTargetWaypointIndex() >= mExecutingWPNum){
                            status.setTargetWaypointIndex(0);
                        }
                        // if waypoint target is changed, then is waypoint is reached (ignore the reached state in curve flight mode)
                        if (mLastWPTargetWP != status.getTargetWaypointIndex() &&
                                status.getExecState() != DJIWaypointMission.DJIWaypointMissionExecuteState.CurveModeMoving &&
                                status.getExecState() != DJIWaypointMission.DJIWaypointMissionExecuteState.CurveModeTurning) {
                            status.setWaypointReached(true);
                        }

                        // in curve flight mode, a change from CurveModeTurning to CurveModeMoving also counts as reaching the waypoint.
                        if (mLastWPExecStateValue == DJIWaypointMission.DJIWaypointMissionExecuteState.CurveModeTurning.value() &&
                                status.getExecState() == DJIWaypointMission.DJIWaypointMissionExecuteState.CurveModeMoving) {
                            status.setWaypointReached(true);
                        }

                        // Saved after both checks, so the next push compares against this one.
                        mLastWPExecStateValue = status.getExecState().value();
                        mLastWPTargetWP = status.getTargetWaypointIndex();
                        DJIMissionManager.this.mMissionProgressStatus = status;
                        if (mIsCustomMissionExecuting) {
                            DJIMissionManager.this.execCustomMissionProgressStatusCallback(DJIMissionManager.this.mMissionProgressStatus);
                        } else {
                            DJIMissionManager.this.invokeMissionProgressStatusCallback(status);
                        }
                        // The last-point flag uses the raw pushed target, not the wrapped index.
                        // With 5 waypoints, a FinishedAction push for target 5 sets the flag even
                        // though the status reports index 0.
                        if(status.getExecState() == DJIWaypointMission.DJIWaypointMissionExecuteState.FinishedAction
                                && DJIMissionManager.this.mCurrentExecutingMission != null
                                && DJIMissionManager.this.mCurrentExecutingMission instanceof DJIWaypointMission){
                            DJIWaypointMission waypointMission = (DJIWaypointMission)DJIMissionManager.this.mCurrentExecutingMission;
                            if(eventInfo.getTargetWayPoint() == waypointMission.getWaypointCount()){
                                waypointMission.mIsReachLastPoint = true;
                            }
                        }
                        break;
                    }
                    case 2: {
                        // Each push builds a new hotpoint status. The pushed radius is divided by
                        // 100, so 1500 becomes 15.0, and the error comes from the hotpoint reason
                        // code.
                        DJIHotPointMissionStatus status = new DJIHotPointMissionStatus(DJIHotpointMissionExecutionState.find(eventInfo.getHotPointMissionStatus()),
                                eventInfo.getHotPointRadius() / 100.0f, getDJIErrorByCode(eventInfo.getHotPointReason()));
                        DJIMissionManager.this.mMissionProgressStatus = status;
                        if (mIsCustomMissionExecuting) {
                            DJIMissionManager.this.execCustomMissionProgressStatusCallback(DJIMissionManager.this.mMissionProgressStatus);
                        } else {
                            DJIMissionManager.this.invokeMissionProgressStatusCallback(status);
                        }
                        break;
                    }
                    case 3: {
                        // Follow-me works the same way: the distance is divided by 100 and the
                        // error comes from the follow-me reason code.
                        DJIFollowMeMissionStatus status = new DJIFollowMeMissionStatus(DJIFollowMeMissionExecutionState.find(eventInfo.getFollowMeStatus()),
                                eventInfo.getFollowMeDistance() / 100.0f, getDJIErrorByCode(eventInfo.getFollowMeReason()));
                        DJIMissionManager.this.mMissionProgressStatus = status;
                        if (mIsCustomMissionExecuting) {
                            DJIMissionManager.this.execCustomMissionProgressStatusCallback(DJIMissionManager.this.mMissionProgressStatus);
                        } else {
                            DJIMissionManager.this.invokeMissionProgressStatusCallback(status);
                        }
                        break;
                    }
                    default: {
                        // Unknown types clear the stored status, so a later mode exit finishes
                        // with no error, and the app receives null.
                        DJIMissionManager.this.mMissionProgressStatus = null;
                        if (mIsCustomMissionExecuting) {
                            DJIMissionManager.this.execCustomMissionProgressStatusCallback(DJIMissionManager.this.mMissionProgressStatus);
                        } else {
                            DJIMissionManager.this.invokeMissionProgressStatusCallback(null);
                        }
                        break;
                    }
                }

                mLastPushMissionType = eventInfo.getMissionType();
            }
        }

        /**
         * Tracks the flight mode and reports a finish when it leaves GPSWaypoint, GPSHotPoint or
         * GPSFollowMe. Because mLastFlycState is saved at the end, only the first push after
         * leaving a mission mode triggers a finish.
         */
        public void onEventBackgroundThread(DataOsdGetPushCommon instance) {
            // The mode is refreshed only for pushes whose received length is non-negative.
            // Otherwise the previous mode is compared again.
            if (instance.getRecDataLen() >= 0) {
                DJIFlightControllerFlightMode mode = DJIFlightControllerFlightMode.find(instance.getFlycState().value());
                mFlightState = mode;
            }
            if (mFlightState != DJIFlightControllerFlightMode.GPSWaypoint &&
                    mFlightState != DJIFlightControllerFlightMode.GPSHotPoint &&
                    mFlightState != DJIFlightControllerFlightMode.GPSFollowMe) {
                // After a waypoint mode, the mission-point event is checked up to 6 times with a
                // 50 ms sleep after each check, blocking this thread for up to about 300 ms. An
                // event of type 1 whose repeat value is not 4 finishes with no error and ends the
                // loop. If none appears by the sixth check, the finish carries the stored status
                // error. Either way, exactly one finish is reported.
                if (mLastFlycState == DJIFlightControllerFlightMode.GPSWaypoint) {
                    int count = 6;
                    int elapse = 50;
                    for (int i = 0; i < count; ++i) {
                        if (DataFlycGetPushWayPointMissionCurrentEvent.getInstance().getEventType() == 1) {
                            if (DataFlycGetPushWayPointMissionCurrentEvent.getInstance().getFinishIncidentIsRepeat() != 4) {
                                invokeFinishCallback(null);
                                break;
                            }
                        }
                        if (i == count - 1) invokeFinishCallback(mMissionProgressStatus != null ? mMissionProgressStatus.getError() : null);

                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (mLastFlycState == DJIFlightControllerFlightMode.GPSHotPoint ||
                        mLastFlycState == DJIFlightControllerFlightMode.GPSFollowMe) {
                    // Hotpoint and follow-me finish at once, with the stored status error or with
                    // none.
                    invokeFinishCallback(mMissionProgressStatus != null ? mMissionProgressStatus.getError() : null);
                }
            }

            mLastFlycState = mFlightState;
        }

        /**
         * Builds the panorama status from camera file-name pushes. A new status starts when none
         * exists or a push reports shot 1, so each run counts from scratch.
         */
        public void onEventBackgroundThread(DataCameraGetPushCurPanoFileName name){
            if(this.mPanoramaMissionStatus == null || (name.getCurTakenNumber() == 1)){
                this.mPanoramaMissionStatus = new DJIPanoramaMissionStatus();
            }

            DJIAlbumFileInfo info = new DJIAlbumFileInfo();
            info.index = (int)name.getIndex();
            info.createTime = name.getCreateTime();
            info.curSavedNumber = name.getCurSavedNumber();

            this.mPanoramaMissionStatus.setCurSavedNumber(name.getCurSavedNumber());
            this.mPanoramaMissionStatus.setTotalNumber(name.getTotalNumber());

            // The taken count advances only when it differs from the stored count, the stored
            // count is within the total, the total is non-zero and the file index is positive.
            if (this.mPanoramaMissionStatus.getCurrentShotNumber() <= name.getTotalNumber() &&
                    name.getTotalNumber() != 0 &&
                    this.mPanoramaMissionStatus.getCurrentShotNumber() != name.getCurTakenNumber() &&
                    info.index > 0){
                this.mPanoramaMissionStatus.setCurTakenNumber(name.getCurTakenNumber());
            }

            // Unlike the other statuses, this one goes to the callback directly on the event
            // thread, without the dispatcher.
            if (null != DJIMissionManager.this.mMissionProgressStatusCallback) {
                DJIMissionManager.this.mMissionProgressStatusCallback.missionProgressStatus(this.mPanoramaMissionStatus);
            }

            // Finishes when the saved count equals a non-zero total, for example 8 of 8, and only
            // for a prepared panorama mission. A push with 0 of 0 reports nothing.
            if(name.getCurSavedNumber() == name.getTotalNumber()) {
                if (name.getCurSavedNumber() != 0) {
                    if (DJIMissionManager.this.mCurrentExecutingMission != null && DJIMissionManager.this.mCurrentExecutingMission instanceof DJIPanoramaMission) {
                        if(mCurrentExecutingMission != null)
                            mCurrentExecutingMission.execFinishCallback(DJIMissionManager.this.mFinishedCallback, null);
                        else
                            new DJIPanoramaMission(null).execFinishCallback(DJIMissionManager.this.mFinishedCallback, null);
                    }
                }
            }
        }

        /**
         * An event of type 2 marks the stored waypoint status as reached without calling back. The
         * next waypoint push recomputes the flag in its state switch.
         */
        public void onEventBackgroundThread(final DataFlycGetPushWayPointMissionCurrentEvent event){    
            if(event.getEventType() == 2){
                if(DJIMissionManager.this.mMissionProgressStatus instanceof DJIWaypointMissionStatus) {
                    ((DJIWaypointMissionStatus)DJIMissionManager.this.mMissionProgressStatus).setWaypointReached(true);
                }
            }
        }

        /**
         * Turns tracking pushes into the shared ActiveTrack status. The box is built from centre
         * and size: centre x 0.5 with width 0.2 gives left 0.4 and right 0.6, and top and bottom
         * follow the same way from centre y and height.
         */
        public void onEventBackgroundThread(DataEyeGetPushTrackStatus instance) {
            DJILogHelper.getInstance().LOGD(TAG, "Tracking: exception: " + instance.getException().name(), true, true);
            if (DJIMissionManager.this.mTrackingMissionProgressStatus == null) {
                DJIMissionManager.this.mTrackingMissionProgressStatus = new DJIActiveTrackMissionProgressStatus();
            }
            synchronized (DJIMissionManager.this.mTrackingMissionProgressStatus) {
                if (DJIMissionManager.this.mTrackingMissionProgressStatus.trackingRect == null) {
                    DJIMissionManager.this.mTrackingMissionProgressStatus.trackingRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                }
                DJIMissionManager.this.mTrackingMissionProgressStatus.trackingRect.left = (instance.getCenterX() - (instance.getWidth() / 2.0f));
                DJIMissionManager.this.mTrackingMissionProgressStatus.trackingRect.top = (instance.getCenterY() - (instance.getHeight() / 2.0f));
                DJIMissionManager.this.mTrackingMissionProgressStatus.trackingRect.right = (instance.getCenterX() + (instance.getWidth() / 2.0f));
                DJIMissionManager.this.mTrackingMissionProgressStatus.trackingRect.bottom = (instance.getCenterY() + (instance.getHeight() / 2.0f));

                // Every push answers a prepare on an ActiveTrack mission. LOST fails with the
                // error mapped from the push's exception; any other mode succeeds.
                if (mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJIActiveTrackMission) {
                    final DJIActiveTrackMission mAPM = (DJIActiveTrackMission) mCurrentExecutingMission;
                    if (instance.getRectMode() == DataEyeGetPushTrackStatus.TrackMode.LOST) {
                        mAPM.onPrepareGetResult(false, DJIActiveTrackMission.getDJIError(instance.getException()));
                    } else {
                        mAPM.onPrepareGetResult(true, null);
                    }
                }
                // NORMAL, DETECT_AFTER_LOST and TRACKING all map to Tracking, WEAK maps to
                // TrackingWithLowConfidence, and LOST maps to TargetLost. A mode not listed leaves
                // the previous state in place.
                switch (instance.getRectMode()) {
                    case LOST: {
                        DJIActiveTrackMissionExecutionState state = DJIActiveTrackMissionExecutionState.TargetLost;
                        DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = state;
                        break;
                    }
                    case NORMAL: {
                        DJIActiveTrackMissionExecutionState state = DJIActiveTrackMissionExecutionState.Tracking;
                        DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = state;
                        break;
                    }
                    case WEAK: {
                        DJIActiveTrackMissionExecutionState state = DJIActiveTrackMissionExecutionState.TrackingWithLowConfidence;
                        DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = state;
                        break;
                    }
                    case DETECT_AFTER_LOST: {
                        DJIActiveTrackMissionExecutionState state = DJIActiveTrackMissionExecutionState.Tracking;
                        DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = state;
                        break;
                    }
                    case TRACKING: {
                        DJIActiveTrackMissionExecutionState state = DJIActiveTrackMissionExecutionState.Tracking;
                        DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = state;
                        break;
                    }
                    case CONFIRM: {
                        // In CONFIRM, an exception value from -17 to -11 inclusive maps to
                        // CannotContinue. Any other value maps to WaitingForConfirmation.
                        if (instance.getException().value() <= -11 && instance.getException().value() >= -17) {
                            DJIActiveTrackMissionExecutionState state = DJIActiveTrackMissionExecutionState.CannotContinue;
                            DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = state;
                            break;
                        }
                        DJIActiveTrackMissionExecutionState state = DJIActiveTrackMissionExecutionState.WaitingForConfirmation;
                        DJIMissionManager.this.mTrackingMissionProgressStatus.executionState = state;
                    }
                }
                DJIMissionManager.this.mTrackingMissionProgressStatus.isHuman = instance.isHumanTarget();
                DJIMissionManager.this.mTrackingMissionProgressStatus.setError(DJIActiveTrackMission.getDJIError(instance.getException()));
                // The progress callback is skipped only for exception values 10 and 11. The status
                // fields are updated in every case.
                if(instance.getException().value()<10 || instance.getException().value()>11) {
                    DJIMissionManager.this.invokeMissionProgressStatusCallback(DJIMissionManager.this.mTrackingMissionProgressStatus);
                }

                // A pending confirm is answered when the state leaves WaitingForConfirmation:
                // success if the new state is Tracking, MISSION_RESULT_FAILED otherwise. For
                // example, WaitingForConfirmation followed by TargetLost fails the confirm.
                if (DJIMissionManager.this.mCurrentExecutingMission instanceof DJIActiveTrackMission) {
                    if (this.mLastExecutionState != null && this.mLastExecutionState == DJIActiveTrackMissionExecutionState.WaitingForConfirmation
                            && DJIMissionManager.this.mTrackingMissionProgressStatus.getExecutionState() != DJIActiveTrackMissionExecutionState.WaitingForConfirmation) {
                        if (DJIMissionManager.this.mTrackingMissionProgressStatus.getExecutionState() == DJIActiveTrackMissionExecutionState.Tracking) {
                            ((DJIActiveTrackMission) mCurrentExecutingMission).onConfirmGetResult(true, null);
                        } else {
                            ((DJIActiveTrackMission) mCurrentExecutingMission).onConfirmGetResult(false, DJIMissionManagerError.MISSION_RESULT_FAILED);
                        }
                    }
                }

                // Saved on every push, even when no ActiveTrack mission is prepared.
                mLastExecutionState = DJIMissionManager.this.mTrackingMissionProgressStatus.executionState;
            }
        }

        /**
         * Handles vision-status transitions and obstacle-detour data for tracking and tap-fly.
         * Transitions compare the stored status with this push, and the first push only records
         * it.
         */
        public void onEventBackgroundThread(DataEyeGetPushException except) {
            DJILogHelper.getInstance().LOGD(TAG, "exception: is user pull: " + except.isUserQuickPullPitch() + ", is user tap stop: " + except.isUserTapStop()
                    + ", is rc not in F: " + except.rcNotInFMode(), true, true);
            if (currentVisionStatus != null) {
                if (currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.NONE && except.getVisionStatus() == DataEyeGetPushException.AircraftVisionStatus.TRACKING_CONTROL) {
                    onTrackingStart();
                } else if (currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.TRACKING_CONTROL && except.getVisionStatus() == DataEyeGetPushException.AircraftVisionStatus.NONE) {
                    if (mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJIActiveTrackMission) {
                        ((DJIActiveTrackMission) mCurrentExecutingMission).onStopGetResult(true, null);
                        ((DJIActiveTrackMission) mCurrentExecutingMission).onRejectGetResult(true, null);
                    }
                    // The finish error comes from the pushed track status, unless the RC mode
                    // changed since start, in which case a user stop is reported instead.
                    invokeFinishCallback(!isRCFlightModeChanged ? DJIActiveTrackMission.getDJIError(except.getTrackStatus()) : DJIMissionManagerError.MISSION_RESULT_USER_STOPPED);
                } else if (currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.NONE && except.getVisionStatus() == DataEyeGetPushException.AircraftVisionStatus.POINTING_CONTROL) {
                    onPointingStart();
                } else if (currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.POINTING_CONTROL && except.getVisionStatus() == DataEyeGetPushException.AircraftVisionStatus.NONE) {
                    // The stop result is sent only when the tap-fly mission is flagged as
                    // stopping.
                    if (mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJITapFlyMission && ((DJITapFlyMission) mCurrentExecutingMission).isInStop) {
                        ((DJITapFlyMission) mCurrentExecutingMission).onStopGetResult(true, null);
                    }
                    // The finish carries the first listed error, or null when the list is empty,
                    // unless the RC mode changed since start.
                    invokeFinishCallback(!isRCFlightModeChanged ? (DJITapFlyMission.getDJIError(except).size() == 0 ? null : DJITapFlyMission.getDJIError(except).get(0)) : DJIMissionManagerError.MISSION_RESULT_USER_STOPPED);
                }
            }
            currentVisionStatus = except.getVisionStatus();

            List<DJIError> ex = DJITapFlyMission.getDJIError(except);
            // Both status objects are created here if no earlier track or point push has made
            // them yet.
            if (DJIMissionManager.this.mTrackingMissionProgressStatus == null) {
                DJIMissionManager.this.mTrackingMissionProgressStatus = new DJIActiveTrackMissionProgressStatus();
            }
            if (DJIMissionManager.this.mPointingMissionExecutingStatus == null) {
                DJIMissionManager.this.mPointingMissionExecutingStatus = new DJITapFlyMissionProgressStatus();
            }
            // The first error from this push is copied into both statuses, whichever mission is
            // running; an empty list clears both.
            DJIMissionManager.this.mTrackingMissionProgressStatus.setError(ex.size() > 0 ? ex.get(0) : null);
            DJIMissionManager.this.mPointingMissionExecutingStatus.setError(ex.size() > 0 ? ex.get(0) : null);

            // Detour directions are checked in the order left, right, then up. When none is set,
            // the direction is None.
            if (except.detourLeft()) {
                DJIMissionManager.this.mPointingMissionExecutingStatus.setBypassDirection(DJITapFlyMission.DJIBypassDirection.Left);
            } else if (except.detourRight()) {
                DJIMissionManager.this.mPointingMissionExecutingStatus.setBypassDirection(DJITapFlyMission.DJIBypassDirection.Right);
            } else if (except.detourUp()) {
                DJIMissionManager.this.mPointingMissionExecutingStatus.setBypassDirection(DJITapFlyMission.DJIBypassDirection.Over);
            } else {
                DJIMissionManager.this.mPointingMissionExecutingStatus.setBypassDirection(DJITapFlyMission.DJIBypassDirection.None);
            }

            // Only the status for the active vision mode is reported. With NONE or any other
            // status, nothing is sent.
            if (currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.POINTING_CONTROL) {
                invokeMissionProgressStatusCallback(DJIMissionManager.this.mPointingMissionExecutingStatus);
            } else if (currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.TRACKING_CONTROL) {
                invokeMissionProgressStatusCallback(DJIMissionManager.this.mTrackingMissionProgressStatus);
            }
        }

        /**
         * Turns pointing pushes into the shared tap-fly status and answers a prepare. HIDE fails
         * with the first mapped error, or with null if there is none; any other mode succeeds.
         */
        public void onEventBackgroundThread(DataEyeGetPushPointState state) {
            if (DJIMissionManager.this.mPointingMissionExecutingStatus == null) {
                DJIMissionManager.this.mPointingMissionExecutingStatus = new DJITapFlyMissionProgressStatus();
            }

            if (mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJITapFlyMission) {
                final DJITapFlyMission mAPM = (DJITapFlyMission) mCurrentExecutingMission;
                if (state.getTragetMode() == DataEyeGetPushPointState.PointMode.HIDE){
                    mAPM.onPrepareGetResult(false, DJITapFlyMission.getDJIError(state).size() > 0 ? DJITapFlyMission.getDJIError(state).get(0) : null);
                } else {
                    mAPM.onPrepareGetResult(true, null);
                }
            }

            synchronized (DJIMissionManager.this.mPointingMissionExecutingStatus) {
                // The tap-fly state is looked up from the pushed mode value and the direction is
                // the pushed x, y, z vector. The report is made while the status is locked.
                DJIMissionManager.this.mPointingMissionExecutingStatus.setFlightState(DJITapFlyMissionExecutionState.find(state.getTragetMode().value()));
                DJIMissionManager.this.mPointingMissionExecutingStatus.setDirection(new DJIVector(state.getAxisX(), state.getAxisY(), state.getAxisZ()));
                invokeMissionProgressStatusCallback(DJIMissionManager.this.mPointingMissionExecutingStatus);
            }

            // A mode value of 0 stops the flight. A prepared tap-fly mission stops through
            // stopMissionExecution with no callback; otherwise a ground station STOP command is
            // sent directly. This repeats on every such push.
            if (state.getTragetMode().value() == 0) {
                if (mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJITapFlyMission) {
                    stopMissionExecution(null);
                } else {
                    new DataFlycGroundStationCommand().setAction(DataFlycGroundStationCommand.Action.STOP).start(null);
                }
            }

        }

        /**
         * Passes gimbal angles to the direction calculation only while a vision mission is working
         * and the pitch reading is not -1. Raw values are scaled by 0.1 and then by pi/180, so a
         * raw yaw of 300 becomes 30.0 and about 0.5236 radians.
         */
        public void onEventBackgroundThread(DataGimbalGetPushParams params) {
            if (params.getPitch() != -1 && DJIMissionManager.this.isVisualMissionWorking()){
                float pitch = params.getPitch() * 0.1f;
                float roll = params.getRoll() * 0.1f;
                float yaw = params.getYaw() * 0.1f;
                float yawpn = params.getYawAngle() * 0.1f;
                // Identical repeated readings are skipped. A change in any one angle resends yaw,
                // pitch and roll together.
                if (DJIMissionManager.this.mGimbalPitch != pitch || DJIMissionManager.this.mGimbalYaw != yaw ||
                        DJIMissionManager.this.mGimbalRoll != roll || DJIMissionManager.this.mGimbalYawAngle != yawpn) {
                    DJIMissionManager.this.mGimbalPitch = pitch;
                    DJIMissionManager.this.mGimbalYaw = yaw;
                    DJIMissionManager.this.mGimbalRoll = roll;
                    DJIMissionManager.this.mGimbalYawAngle = yawpn;
                    DirectionCalculate.updateGimbalParam(yaw * 0.017453292f, pitch * 0.017453292f, roll * 0.017453292f);
                }
            }
        }

        /**
         * Any RC mode other than 1 sets the flag. It stays set until the next
         * startMissionExecution, so even a brief switch counts.
         */
        public void onEventBackgroundThread(DataRcGetPushParams params) {
            if (params.getMode() != 1 && !isRCFlightModeChanged) {
                isRCFlightModeChanged = true;
            }
        }

    }

    /**
     * Receives each reported status as the subclass matching its source push, or null when a
     * waypoint-info push has an unknown type.
     */
    public interface MissionProgressStatusCallback {
        void missionProgressStatus(DJIMissionProgressStatus progressStatus);
    }
}
