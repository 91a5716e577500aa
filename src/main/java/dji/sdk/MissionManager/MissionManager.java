/*
 * Coordinates aircraft missions through one shared instance. It holds the mission being prepared
 * or run, and hands prepare, start, pause, resume, stop and download requests to that mission on
 * its own handler thread. It also turns EventBus pushes from the flight controller, camera, vision
 * system, gimbal and remote controller into progress and finish callbacks. When no mission is
 * held, pause, resume and stop act on a fresh mission of the type the aircraft reports. A mission
 * ends when the aircraft leaves a waypoint, hotpoint, follow-me or vision control mode, or when
 * the last panorama shot is saved.
 */
package dji.sdk.MissionManager;

import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;

import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;
import dji.common.flightcontroller.FlightMode;
import dji.common.product.Model;
import dji.sdk.util.MultiModeEnabledUtil;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.internal.analytics.listener.DJIMissionManagerEventListener;
import dji.log.DJILogHelper;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.c.FlightStateChecker;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.ProductType;
import dji.midware.data.manager.P3.ProductManager;
import dji.midware.data.model.P3.DataCameraGetPushCurPanoFileName;
import dji.midware.data.model.P3.DataEyeGetPushException;
import dji.midware.data.model.P3.DataEyeGetPushPointState;
import dji.midware.data.model.P3.DataEyeGetPushTrackStatus;
import dji.midware.data.model.P3.DataFlycDownloadWayPointMissionMsg;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionCurrentEvent;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.midware.data.model.P3.DataFlycGroundStationCommand;
import dji.midware.data.model.P3.DataFlycNavigationSwitch;
import dji.midware.data.model.P3.DataFlycNavigationSwitch.GS_COMMAND;
import dji.midware.data.model.P3.DataFlycWayPointMissionSwitch;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.midware.data.manager.P3.ServiceManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.BaseProduct;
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
import dji.sdk.MissionManager.DJIWaypointMission.DJIWaypointMissionExecuteState;
import dji.sdk.MissionManager.DJIWaypointMission.DJIWaypointMissionStatus;
import dji.sdk.MissionManager.MissionStep.DJIMissionStep;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.util.DJIVector;
import dji.sdk.util.DirectionCalculate;
import dji.sdksharedlib.DJISDKCache;
import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.extension.KeyHelper;
import dji.sdksharedlib.hardware.abstractions.HardwareAbstraction.ResultCallback;
import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reports itself connected at all times. Its fields are read and written from the caller's thread,
 * the mission handler thread and the EventBus background thread. The tracking and tap-fly status
 * objects are used as locks only in the track-status and point-state handlers.
 */
public class MissionManager extends DJIBaseComponent {
    private static final String TAG = "MissionManager";
    static final String STR_CFG_BRAKE = "g_config.avoid_obstacle_limit_cfg.avoid_obstacle_enable_0";
    static final String STR_CFG_BRAKE_USER = "g_config.avoid_obstacle_limit_cfg.user_avoid_enable_0";
    /**
     * Mission most recently accepted by prepareMission, set before its upload has finished. It is
     * cleared only by a successful stop or by setCurrentExecutingMission. The push handlers check
     * its type to route prepare, confirm, stop and finish results.
     */
    private DJIMission mCurrentExecutingMission = null;

    private StopMissionRunnable stopMissionRunnable;
    /**
     * Cleared on the mission thread right after a start request has been handed to the mission.
     */
    public boolean isMissionReadyToExecute = false;
    private DJICustomMission mCustomMission = null;
    private static MissionManager mInstance = null;
    /**
     * Shared command object for opening or closing the ground station. setCommand must come before
     * start, and the result is read back from this same object in its success callback.
     */
    private static DataFlycNavigationSwitch mGsSwitch = DataFlycNavigationSwitch.getInstance();
    private static DataFlycWayPointMissionSwitch mMissionSwitch = DataFlycWayPointMissionSwitch.getInstance();
    /**
     * Flight mode from the previous OSD push. Comparing it with mFlightState is how the end of a
     * waypoint, hotpoint or follow-me mission is detected.
     */
    private FlightMode mLastFlycState;
    /**
     * Starts true, so the on-ground gesture switch-off in the vision-exception handler cannot fire
     * until an OSD push reports groundOrSky as something other than 2.
     */
    private boolean  isFlying = true;
    /**
     * Time of the last gesture switch-off written by the vision-exception handler; it limits those
     * writes to one per second.
     */
    private long lastDisableGestureTime;

    private static DJIWaypointMission mDownloadWPMission;
    private static DJIMissionManagerEventListener eventCollector = null;
    static boolean inProcess = false;
    static boolean uploadAck;
    static boolean needRepeat;
    static boolean needReupload;
    static int reuploadCache;
    static int reuploadMark;
    
	/**
	 * Static flag that follows waypoint mode: set on every OSD push in waypoint mode and cleared
	 * when that mode is left.
	 */
	static boolean mMissionRunning = false; 
	static boolean mBackGroundRunning = false;
    /**
     * Flight mode from the latest OSD push with a non-negative data length. It is null until the
     * first such push, and while null downloadMission falls through to its other branches.
     */
    private FlightMode mFlightState = null;
    /**
     * Last status built from a mission-info push. When a mission mode ends without a clearer
     * cause, the finish callback reports this status's error.
     */
    private DJIMissionProgressStatus mMissionProgressStatus;
    private DJIWaypointMissionStatus waypointMissionStatus;
	private int mLastPushMissionType;
    private DJICompletionCallback finishedCallback;
    private DJICompletionCallback internalCallback;
    /**
     * Dedicated thread whose handler runs uploads, starts, pauses, resumes, stops and downloads
     * one after another, in the order they were posted.
     */
    private HandlerThread mMissionManagerThread;
    Handler mMissionManagerHandler;
    /**
     * While true, progress is wrapped in the custom-mission status, pause, resume, stop and
     * download go to mCustomMission, and the app's finish callback is not posted.
     */
    public boolean mIsCustomMissionExecuting = false;
    private DJICustomMissionProgressStatus mCustomMissionProgressStatus;
    /**
     * Exec-state value from the previous waypoint push; -1 stands for no earlier push.
     */
    private int mLastWPExecStateValue = -1;
    private int mLastWPTargetWP = 0;
    /**
     * 100 marks the count as unknown, which triggers a read from the aircraft; prepareMission sets
     * it again.
     */
    private int mExecutingWPNum = 100;
    DJIActiveTrackMissionProgressStatus mTrackingMissionProgressStatus;
    DJITapFlyMissionProgressStatus mPointingMissionExecutingStatus;
    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative one. Any scaled reading, even
     * 0, differs from it, so the first accepted gimbal push always updates DirectionCalculate.
     */
    private float mGimbalPitch = Float.MIN_VALUE;
    private float mGimbalRoll = Float.MIN_VALUE;
    private float mGimbalYaw = Float.MIN_VALUE;
    private float mGimbalYawAngle = Float.MIN_VALUE;

    /**
     * Vision status from the previous vision-exception push. It is null before the first push, so
     * that push never counts as a start or finish transition.
     */
    private DataEyeGetPushException.AircraftVisionStatus currentVisionStatus;
    /**
     * Set once the remote controller's mode changes after the first RC push. While set, the finish
     * paths report MISSION_RESULT_USER_STOPPED. Only startMissionExecution clears it.
     */
    boolean isRCFlightModeChanged = false;

    private int mLastSavedNum = 0;

    private int mCurSavedNumber;
    private int mTotalNumber;
    private int mCurTakenNumber;

    public interface MissionProgressStatusCallback {
        void missionProgressStatus(DJIMissionProgressStatus missionProgressStatus);
    }

    /**
     * Gates mission-info processing: while it is null, mission-info pushes are ignored entirely,
     * including the waypoint bookkeeping.
     */
    private MissionProgressStatusCallback mMissionProgressStatusCallback = null;
    private long lastTimeStamp;
    private DJIPanoramaMissionStatus mPanoramaMissionStatus = null;
    private DJIActiveTrackMissionExecutionState mLastExecutionState = null;


    /**
     * The listener is held in a static field, so it outlives onDestroy and is seen by any instance
     * built later.
     */
    public void setMissionManagerEventListener(DJIMissionManagerEventListener eventCollector) {
        MissionManager.eventCollector = eventCollector;
    }

    public void removeMissionManagerEventListener(DJIMissionManagerEventListener eventCollector){
        MissionManager.eventCollector = null;
    }

    public DJICompletionCallback getFinishedCallback() {
        return finishedCallback;
    }

    public void setInternalCallback(DJICompletionCallback internalCallback) {
        this.internalCallback = internalCallback;
    }

    /**
     * Degrees to radians: Radian(180) gives 3.14159..., and Radian(90) gives about 1.5708.
     */
    static double Radian(double d) {
        return ((d * 3.141592653589793d) / 180.0d);
    }

    /**
     * Radians to degrees, the inverse of Radian: Degree(3.141592653589793) gives 180.
     */
    static double Degree(double d) {
        return ((180.0d * d) / 3.141592653589793d);
    }

    /**
     * The bounds are strict, so a latitude of exactly ±90 or a longitude of exactly ±180 is
     * rejected. NaN fails every comparison and is rejected too. Example: (45.0, 179.99) passes,
     * while (90.0, 0.0) does not.
     */
    public static boolean checkValidGPSCoordinate(double latitude, double longitude) {
        return (latitude > -90.0 && latitude < 90.0 && longitude > -180.0 && longitude < 180.0);
    }
    
    /**
     * Clamps to the range 0 to 1: 1.3 gives 1.0, -0.2 gives 0.0, and 0.4 is returned as is. NaN
     * fails both comparisons and comes back unchanged.
     */
    static float normalize(float value){
    	if (value > 1.0f)
    		return 1.0f;
    	else if (value < 0.0f)
    		return 0.0f;
    	else return value;
    }

    /**
     * Maps a flight-controller result code to a mission error. Code 0 returns null, which callers
     * treat as success. Codes 15 and 209 both map to NAVIGATION_IS_NOT_OPEN, and codes 12 and 233
     * both map to WAYPOINT_UPLOADING. Any unlisted code, such as 14 or a negative value, gives
     * MISSION_RESULT_UNKNOWN, the same as 255.
     */
    public static DJIMissionManagerError getDJIErrorByCode(int code) {
        switch (code) {
            case 0:
                return null;
            case 1:
                return DJIMissionManagerError.MISSION_RESULT_BEGAN;
            case 2:
                return DJIMissionManagerError.MISSION_RESULT_CANCELED;
            case 3:
                return DJIMissionManagerError.MISSION_RESULT_FAILED;
            case 4:
                return DJIMissionManagerError.MISSION_RESULT_TIMEOUT;
            case 5:
                return DJIMissionManagerError.MISSION_RESULT_MODE_ERROR;
            case 6:
                return DJIMissionManagerError.MISSION_RESULT_GPS_NOT_READY;
            case 7:
                return DJIMissionManagerError.MISSION_RESULT_MOTOR_NOT_START;
            case 8:
                return DJIMissionManagerError.MISSION_RESULT_TAKEOFF;
            case 9:
                return DJIMissionManagerError.MISSION_RESULT_IS_FLYING;
            case 10:
                return DJIMissionManagerError.MISSION_RESULT_NOT_AUTO_MODE;
            case 11:
                return DJIMissionManagerError.MISSION_RESULT_UPLOAD_WAYPOINT_NUM_MAX_LIMIT;
            case 12:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOADING;
            case 13:
                return DJIMissionManagerError.MISSION_RESULT_KEY_LEVEL_LOW;
            case 15:
                return DJIMissionManagerError.MISSION_RESULT_NAVIGATION_IS_NOT_OPEN;
            case 160:
                return DJIMissionManagerError.MISSION_RESULT_TOO_CLOSE_TO_HOMEPOINT;
            case 161:
                return DJIMissionManagerError.MISSION_RESULT_IOC_TYPE_UNKNOWN;
        	case 162:
                return DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_VALUE_INVALID;
        	case 163:
                return DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_LOCATION_INVALID;
        	case 166:
                return DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_DIRECTION_UNKNOWN;
        	case 169:
                return DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_PAUSED;
            case 170:
                return DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_NOT_PAUSED;
            case 176:
                return DJIMissionManagerError.MISSION_RESULT_FOLLOWME_DISTANCE_TOO_LARGE;
            case 177:
                return DJIMissionManagerError.MISSION_RESULT_FOLLOWME_DISCONNECT_TIME_TOOLONG;
            case 178:
                return DJIMissionManagerError.MISSION_RESULT_FOLLOWME_GIMBAL_PITCH_ERROR;
            case 192:
                return DJIMissionManagerError.MISSION_RESULT_ALTITUDE_TOO_HIGH;
            case 193:
                return DJIMissionManagerError.MISSION_RESULT_ALTITUDE_TOO_LOW;
            case 194:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_RADIUS_INVALID;
            case 195:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_SPEED_TOO_LARGE;
            case 196:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_ENTRYPOINT_INVALID;
            case 197:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_HEADING_MODE_INVALID;
            case 198:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_RESUME_FAILED;
            case 199:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_RADIUS_OVERLIMITED;
            case 200:
                return DJIMissionManagerError.MISSION_RESULT_UNSUPPORTED_NAVIGATION_FOR_THE_PRODUCT;
            case 201:
                return DJIMissionManagerError.MISSION_RESULT_DISTANCE_FROM_MISSION_TARGET_TOO_LONG;
            case 202:
                return DJIMissionManagerError.MISSION_RESULT_IN_NOVICE_MODE;
            case 208:
                return DJIMissionManagerError.MISSION_RESULT_RC_MODE_ERROR;
            case 209:
                return DJIMissionManagerError.MISSION_RESULT_NAVIGATION_IS_NOT_OPEN;
            case 210:
                return DJIMissionManagerError.MISSION_RESULT_IOC_WORKING;
        	case 211:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_INIT;
        	case 212:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_EXIST;
        	case 213:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_CONFLICT;
        	case 214:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_ESTIMATE_TIME_TOO_LONG;
        	case 215:
                return DJIMissionManagerError.MISSION_RESULT_HIGH_PRIORITY_MISSION_EXECUTING;
        	case 216:
                return DJIMissionManagerError.MISSION_RESULT_GPS_SIGNAL_WEAK;
            case 217:
                return DJIMissionManagerError.MISSION_RESULT_LOW_BATTERY;
            case 218:
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR;
        	case 219:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID;
            case 220:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_CONDITION_NOT_SATISFIED;
        	case 221:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_ACROSS_NOFLYZONE;
            case 222:
                return DJIMissionManagerError.MISSION_RESULT_HOMEPOINT_NOT_RECORDED;
        	case 223:
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_IN_NOFLYZONE;
            case 224:
                return DJIMissionManagerError.MISSION_RESULT_MISSION_INFO_INVALID;
            case 225:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_INFO_INVALID;
            case 226:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_TRACE_TOO_LONG;
            case 227:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_TOTAL_TRACE_TOO_LONG;
            case 228:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_INDEX_OVERRANGE;
            case 229:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_DISTANCE_TOO_CLOSE;
            case 230:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_DISTANCE_TOO_LONG;
        	case 231:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_DAMPING_CHECK_FAILED;
            case 232:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_ACTION_PARAM_INVALID;
            case 233:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOADING;
        	case 234:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_MISSION_INFO_NOT_UPLOADED;
            case 235:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOAD_NOT_COMPLETE;
            case 236:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_REQUEST_IS_RUNNING;
            case 237:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_NOT_RUNNING;
        	case 238:
                return DJIMissionManagerError.MISSION_RESULT_WAYPOINT_IDLE_VELOCITY_INVALID;
        	case 240:
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_TAKINGOFF;
        	case 241:
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_LANDING;
        	case 242:
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_GOINGHOME;
        	case 243:
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_STARTING_MOTOR;
        	case 244:
        		return DJIMissionManagerError.MISSION_RESULT_WRONG_CMD;
            case 255:
                return DJIMissionManagerError.MISSION_RESULT_UNKNOWN;
            default:
                return DJIMissionManagerError.MISSION_RESULT_UNKNOWN;
        }
    }
    
	/**
	 * Lazily builds the single instance under the class lock and registers it with EventBus at
	 * creation. That registration is what delivers pushes to the onEventBackgroundThread methods,
	 * so no push reaches them before the first getInstance.
	 */
	public synchronized static MissionManager getInstance() {
		if (mInstance == null) {
			mInstance = new MissionManager();
			EventBus.getDefault().register(mInstance);
		}
		return mInstance;
	}

    /**
     * Unregisters from EventBus, quits the mission thread and drops the instance. Runnables still
     * queued, such as a pending delayed stop, are discarded when the looper quits. The next
     * getInstance builds a fresh instance with a new thread.
     */
    public synchronized static void onDestroy() {
        if (mInstance != null){
            EventBus.getDefault().unregister(mInstance);
            mInstance.mMissionManagerThread.quit();
            mInstance = null;
        }
    }

    /**
     * The thread is started before the handler is built, because getLooper waits for the running
     * thread's looper and the handler is bound to it.
     */
    private MissionManager() {
        mMissionManagerThread = new HandlerThread("mission_manager_thread");
        mMissionManagerThread.start();
        mMissionManagerHandler = new Handler(mMissionManagerThread.getLooper());
    }

    /**
     * One status object is reused for every custom-mission report. This overload replaces both the
     * step and the inner status; the other two overloads replace only one of them and keep the
     * other from the previous report. Because the same instance is handed out each time, a
     * receiver that keeps it will see later changes.
     */
    void execCustomMissionProgressStatusCallback(DJIMissionStep DJICurrentExecutingStep, DJIMissionProgressStatus DJIMissionProgressStatus) {
        if (mCustomMissionProgressStatus == null) {
            mCustomMissionProgressStatus = new DJICustomMissionProgressStatus(DJICurrentExecutingStep, DJIMissionProgressStatus);
        } else {
            mCustomMissionProgressStatus.setmCurrentExecutingStep(DJICurrentExecutingStep);
            mCustomMissionProgressStatus.setmProgressStatus(DJIMissionProgressStatus);
        }
        invokeMissionProgressStatusCallback(mCustomMissionProgressStatus);
    }

    /**
     * Updates only the current step. The inner progress status stays as last set, or null on the
     * first report.
     */
    void execCustomMissionProgressStatusCallback(DJIMissionStep DJICurrentExecutingStep) {
        if (mCustomMissionProgressStatus == null) {
            mCustomMissionProgressStatus = new DJICustomMissionProgressStatus(DJICurrentExecutingStep, null);
        } else {
            mCustomMissionProgressStatus.setmCurrentExecutingStep(DJICurrentExecutingStep);
        }
        invokeMissionProgressStatusCallback(mCustomMissionProgressStatus);
    }

    /**
     * Updates only the inner progress status. The step stays as last set, or null on the first
     * report.
     */
    void execCustomMissionProgressStatusCallback(DJIMissionProgressStatus DJIMissionProgressStatus) {
        if (mCustomMissionProgressStatus == null) {
            mCustomMissionProgressStatus = new DJICustomMissionProgressStatus(null, DJIMissionProgressStatus);
        } else {
            mCustomMissionProgressStatus.setmProgressStatus(DJIMissionProgressStatus);
        }
        invokeMissionProgressStatusCallback(mCustomMissionProgressStatus);
    }

    /** outer custom listeners **/

    public MissionProgressStatusCallback getMissionProgressStatusCallback() {
        return mMissionProgressStatusCallback;
    }

    public void setMissionProgressStatusCallback(MissionProgressStatusCallback missionProgressStatusCallback) {
        this.mMissionProgressStatusCallback = missionProgressStatusCallback;
    }

    /**
     * Posted by invokeFinishCallback at the end of a non-custom mission. Replacing it affects the
     * next finish, not one already posted.
     */
    public void setMissionExecutionFinishedCallback(DJICompletionCallback missionExecutionFinishedCallback) {
        this.finishedCallback = missionExecutionFinishedCallback;
    }


    /** public static methods **/

    public static void setMissionExecutionEnable(final boolean enable, final DJICompletionCallback callback) {
        // Works in two steps. Multi-mode is enabled first, and only if that succeeds is the
        // ground-station switch sent, opened or closed according to enable. A failure in the first
        // step goes straight to the caller.
        MultiModeEnabledUtil.setMultiModeEnabled(new DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                if (error != null) {
                    onFails(error);
                    return;
                }
                if (enable) {
                    mGsSwitch.setCommand(GS_COMMAND.OPEN_GROUND_STATION);
                } else {
                    mGsSwitch.setCommand(GS_COMMAND.CLOSE_GROUND_STATION);
                }

                mGsSwitch.start(new DataCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // A result of 0 is success. Any other value goes through
                        // getDJIErrorByCode; for example, 213 becomes
                        // MISSION_RESULT_MISSION_CONFLICT.
                        int res = mGsSwitch.getResult();
                        if (res==0) {
                            DjiCallbackDispatcher.post(callback, (DJIError) null);
                        } else {
                            DJIMissionManagerError djiError = getDJIErrorByCode(res);
                            DjiCallbackDispatcher.post(callback, djiError);
                        }
                    }

                    @Override
                    public void onFailure(dji.midware.data.a.a.DataError ex) {
                        // The transport error code is looked up in the same table, so a code the
                        // table does not list is reported as MISSION_RESULT_UNKNOWN.
                        DjiCallbackDispatcher.post(callback, getDJIErrorByCode(ex.getErrorCode()));
                    }
                });
            }

            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        });
    }

    /** public mission manager methods **/

    public void prepareMission(final DJIMission mission, final DJIMissionProgressHandler handler, final DJICompletionCallback callback) {
        BaseProduct p = DJISDKManager.getInstance().getDJIProduct();
        // The checks run in this order, and each one posts its error and returns. First, the
        // product is missing or disconnected. Next, the mission is null. Then a Mavic Pro with
        // ServiceManager connected rejects any mission other than ActiveTrack or TapFly. Last, the
        // aircraft is already in a waypoint, hotpoint or follow-me flight mode.
        if (p == null || p.getModel() == null || !p.isConnected()) {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_DISCONNECTED);
            return;
        }

        if (mission == null) {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        if (!(mission instanceof DJIActiveTrackMission) && !(mission instanceof DJITapFlyMission)) {
            if (p.getModel() == Model.MavicPro && ServiceManager.getInstance().isConnected()) {
                DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
                return;
            }
        }

        // When the aircraft already flies a mission mode, the reply is COMMON_UNSUPPORTED if
        // FlightStateChecker reports the product busy, and MISSION_RESULT_AIRCRAFT_RUNNING_MISSION
        // otherwise. In both cases nothing is stored or uploaded.
        FlightMode flightState = FlightMode.find(DataOsdGetPushCommon.getInstance().getFlycState().value());
        if (flightState == FlightMode.GPS_WAYPOINT || flightState == FlightMode.GPS_HOT_POINT || flightState == FlightMode.GPS_FOLLOW_ME) {
            FlightStateChecker fsc = FlightStateChecker.getInstance();

            if (fsc.isBusy(ProductManager.getInstance().getProductType())) {
                DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
                return;
            }

            DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_RUNNING_MISSION);
            return;
        } else {
            // Make sure that the state of the last mission does not impact the next mission
            mLastWPExecStateValue = -1;
            mLastWPTargetWP = 0;
        }

        // The mission becomes current before its upload runs. Pause, stop and the push handlers
        // therefore route to it even if the upload later fails.
        mCurrentExecutingMission = mission;
        if (mCurrentExecutingMission instanceof DJICustomMission) {
            this.mCustomMission = (DJICustomMission) mission;
        }

        // The upload runs on the mission thread and reports through the mission's own handler and
        // callback; this method returns before the upload starts.
        mMissionManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                mission.uploadMission(handler, callback);
            }
        });

        // 100 marks the waypoint count unknown again, so it comes from the current mission or
        // from an aircraft download; see the progress handler.
        mExecutingWPNum = 100;
        if(eventCollector != null){
        	eventCollector.missionManagerDidBeginPreparingMission(mission);
        }
        return;
    }

    public void startMissionExecution(final DJICompletionCallback callback) {
        // Clears the remote-controller flag so that mode changes made before this start are not
        // reported as a user stop. It also pushes the latest gimbal parameters into
        // DirectionCalculate on the caller's thread.
        isRCFlightModeChanged = false;
        onEventBackgroundThread(DataGimbalGetPushParams.getInstance());
        if (mCurrentExecutingMission == null) {
            DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_NOT_EXISTED);
            return;
        } else if (DataOsdGetPushCommon.getInstance().getVoltageWarning() == 2) {
            DJILogHelper.getInstance().LOGD(TAG, "Battery is too low", true, true);
            DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_LOW_BATTERY);
            return;
        }
        mMissionManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the mission thread, because a stop that succeeds in the
                // meantime clears the current mission.
                if (mCurrentExecutingMission != null){
                    mCurrentExecutingMission.startMissionExecution(callback);
                    isMissionReadyToExecute = false;
                }
            }
        });
        // The event collector hears of the start at once, before the posted start has run or
        // reported a result.
        if (eventCollector != null && mCurrentExecutingMission != null){
            eventCollector.missionManagerDidStartMission(mCurrentExecutingMission);
        }
    }

    public void pauseMissionExecution(final DJICompletionCallback callback) {
        mMissionManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Resolved in priority order on the mission thread. A running custom mission takes
                // the pause first, then the current mission. Failing both, a fresh mission of the
                // pushed type is built only to send the command: 1 for waypoint, 2 for hotpoint, 3
                // for follow-me. Any other type gives MISSION_NOT_EXISTED.
                if (mIsCustomMissionExecuting && mCustomMission != null){
                    mCustomMission.pauseMissionExecution(callback);
                    return;
                }
                DJIMission missionToPause = null;
                if (mCurrentExecutingMission!=null) {
                	missionToPause = mCurrentExecutingMission;
                }
                if (missionToPause == null) {
                    switch (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType()) {
						case 1:
							DJILogHelper.d(TAG, "Current Mission is WaypointMission");
                            missionToPause = new DJIWaypointMission();
							break;
						case 2:
							DJILogHelper.d(TAG, "Current Mission is hotpointMission");
                            missionToPause = new DJIHotPointMission();
							break;
						case 3:
							missionToPause = new DJIFollowMeMission();
							break;
					}
                }
                if (missionToPause != null) {
					DJILogHelper.d("Alex", "comes into the unnull of the missionToPause");
					missionToPause.pauseMissionExecution(callback);
				} else {
					DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_NOT_EXISTED);
				}
                // The collector is told even when nothing was paused, in which case it receives
                // null.
                if(eventCollector != null){
                	eventCollector.missionManagerDidPauseMission(missionToPause);
                }
                return;
            }
        });
    }

    public void resumeMissionExecution(final DJICompletionCallback callback) {
        mMissionManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Resolves the mission with the same priority as pause: the custom mission, then
                // the current mission, then a fresh one from the pushed mission type.
                if (mIsCustomMissionExecuting && mCustomMission != null){
                    mCustomMission.resumeMissionExecution(callback);
                    return;
                }
                DJIMission missionToResume = null;
                if (mCurrentExecutingMission!=null) {
                	missionToResume = mCurrentExecutingMission;
                }
                if (missionToResume == null) {
                    switch (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType()) {
						case 1:
							DJILogHelper.d(TAG, "Current Mission is WaypointMission");
                            missionToResume = new DJIWaypointMission();
							break;
						case 2:
							DJILogHelper.d(TAG, "Current Mission is hotpointMission");
                            missionToResume = new DJIHotPointMission();
							break;
						case 3:
							missionToResume = new DJIFollowMeMission();
							break;
                        default:
                            DJILogHelper.d(TAG, "Current Mission is null");
                            break;
					}
                }
                if (missionToResume != null) {
                    missionToResume.resumeMissionExecution(callback);
                } else {
					DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_NOT_EXISTED);
                }
                // Also reached with a null mission when none was found.
                if(eventCollector != null){
                    eventCollector.missionManagerDidResumeMission(missionToResume);
                }
            }
        });
    }
    
    public void stopMissionExecution(final DJICompletionCallback callback) {
        // Stops are delayed by 500 ms and debounced. A call within that window removes the pending
        // run and schedules it again. Only the callback from the latest call is kept; earlier
        // callbacks are replaced and never posted. The same runnable instance is reused for the
        // life of the manager.
        if (stopMissionRunnable != null) {
            mMissionManagerHandler.removeCallbacks(stopMissionRunnable);
            stopMissionRunnable.setCallback(callback);
            mMissionManagerHandler.postDelayed(stopMissionRunnable, 500);
        } else {
            stopMissionRunnable = new StopMissionRunnable();
            stopMissionRunnable.setCallback(callback);
            mMissionManagerHandler.postDelayed(stopMissionRunnable, 500);
        }
    }
    
    /**
     * A field rather than a local, so that the gesture-mode callback inside run can assign it. It
     * is reset at the start of each non-custom run.
     */
    private DJIMission missionToStop = null;
    /**
     * Works out which mission to stop on the mission thread. It reports to whichever callback it
     * holds when the stop result arrives.
     */
    private class StopMissionRunnable implements Runnable {
        private DJICompletionCallback callback;

        public void setCallback(DJICompletionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Uses the same priority as pause and resume, plus one more fallback below for
            // ActiveTrack gesture mode.
            if (mIsCustomMissionExecuting && mCustomMission != null) {
                mCustomMission.stopMissionExecution(callback);
            } else {
				missionToStop = null;
				if(mCurrentExecutingMission != null){
					missionToStop = mCurrentExecutingMission;
				}
                if (missionToStop == null) {
                    switch (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType()) {
                        case 1:
                            DJILogHelper.d(TAG, "Current Mission is WaypointMission");
                            missionToStop = new DJIWaypointMission();
                            break;
                        case 2:
                            DJILogHelper.d(TAG, "Current Mission is hotpointMission");
                            missionToStop = new DJIHotPointMission();
                            break;
                        case 3:
                            missionToStop = new DJIFollowMeMission();
                            break;
                    }
                }

                // When neither the held mission nor the pushed type gives a mission, it asks
                // whether ActiveTrack gesture mode is on and, if so, stops an ActiveTrack mission.
                // The mission thread blocks for up to 3 seconds waiting for the answer. If no
                // answer has set missionToStop by then, MISSION_NOT_EXISTED is posted.
                if (missionToStop == null) {
                    final CountDownLatch countDownLatch = new CountDownLatch(1);
                    DJIActiveTrackMission.getGestureModeEnabled(new DJICompletionCallbackWith<Boolean>() {
                        @Override
                        public void onSuccess(Boolean gestureEnabled) {
                            if (gestureEnabled) {
                                missionToStop = new DJIActiveTrackMission();
                            }
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onFailure(DJIError error) {
                            countDownLatch.countDown();
                        }
                    });

                    try {
                        countDownLatch.await(3000, TimeUnit.MILLISECONDS);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (missionToStop != null) {
                    // Only a successful stop clears the current mission. On error the mission
                    // stays held, so another stop targets the same mission.
                    missionToStop.stopMissionExecution(new DJICompletionCallback() {
                        @Override
                        public void onResult(DJIError error) {
							if (error == null) {
                                // successfully stopped mission
                                mCurrentExecutingMission = null;
                            }
							// The runnable's callback is read when the result arrives, so a stop
							// requested while this one is in flight receives this result.
							DjiCallbackDispatcher.post(StopMissionRunnable.this.callback, error);
                        }
                    });
                }else{
                    DjiCallbackDispatcher.post(callback,DJIMissionManagerError.MISSION_NOT_EXISTED);
                }
                if(eventCollector != null){
                    eventCollector.missionManagerDidStopMission(missionToStop);
                }
            }
        }
    }

    public void downloadMission(final DJIMissionProgressHandler downloadProgress, final DJICompletionCallbackWith<DJIMission> callback) {
        // Without a callback the call is ignored entirely and nothing is posted.
        if (callback == null){
            return;
        }
        mMissionManagerHandler.post(new Runnable() {
            @Override
            public void run() {
                // A running custom mission is returned as held in memory, and progress is reported
                // as complete (1.0) at once.
                if (mIsCustomMissionExecuting && mCustomMission != null){
                    DjiCallbackDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress.onProgress(DJIProgressType.Download, 1.0f);
                        }
                    });
                    DjiCallbackDispatcher.post(callback, mCustomMission);
                    if (eventCollector != null) {
                        eventCollector.missionManagerDidBeginDownloadingMission(mCustomMission);
                    }
                    return;
                }

                // Uses the flight mode from the last OSD push. In waypoint or hotpoint mode, the
                // current mission is reused if its type matches; otherwise a fresh mission of that
                // type downloads from the aircraft.
                if (mFlightState!=null && (mFlightState == FlightMode.GPS_WAYPOINT || mFlightState == FlightMode.GPS_HOT_POINT)) {
                    DJIMission missionToDownload = null;
                    switch (mFlightState) {
                        case GPS_WAYPOINT:
                            if(mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJIWaypointMission){
                                missionToDownload = mCurrentExecutingMission;
                            }else{
                                missionToDownload = new DJIWaypointMission();
                            }
                            break;
                        case GPS_HOT_POINT:
                            if(mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJIHotPointMission){
                                missionToDownload = mCurrentExecutingMission;
                            }else{
                                missionToDownload = new DJIHotPointMission();
                            }
                            break;
                    }

                    if(missionToDownload != null){
                        missionToDownload.downloadMission(downloadProgress, callback);
                    }
                    if(eventCollector != null){
                        eventCollector.missionManagerDidBeginDownloadingMission(missionToDownload);
                    }
                }else if (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType() == 3){
                    if (getCurrentExecutingMission() instanceof  DJIFollowMeMission){
                        //follow me
                        DjiCallbackDispatcher.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadProgress.onProgress(DJIProgressType.Download, 1.0f);
                            }
                        });
                        DjiCallbackDispatcher.post(callback, getCurrentExecutingMission());
                        if(eventCollector != null){
                            eventCollector.missionManagerDidBeginDownloadingMission(getCurrentExecutingMission());
                        }
                    }else{
                        DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
                        if(eventCollector != null){
                            eventCollector.missionManagerDidBeginDownloadingMission(null);
                        }
                    }
                }else{
                    DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
                    if (eventCollector != null){
                        eventCollector.missionManagerDidBeginDownloadingMission(null);
                    }
                }
            }
        });
    }

	public DJIMission getCurrentExecutingMission() {
		return mCurrentExecutingMission;
	}


    /**
     * Replaces the routing target directly, without the checks and state resets that
     * prepareMission performs.
     */
    public void setCurrentExecutingMission(DJIMission mCurrentExecutingMission) {
        this.mCurrentExecutingMission = mCurrentExecutingMission;
    }

    private void invokeMissionProgressStatusCallback(final DJIMissionProgressStatus status) {
        // Reads the callback once into a local, so a setter call between the check and the posted
        // run cannot turn it null. With no callback set, nothing is posted and the event collector
        // is not told either.
        final MissionProgressStatusCallback callback = mMissionProgressStatusCallback;
        if (callback != null) {
            DjiCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    callback.missionProgressStatus(status);
                    if(eventCollector != null){
                        eventCollector.missionManagerDidProgressUpdate(status);
                    }
                }
            });

        }
    }

    public void invokeFinishCallback(DJIError error) {
        DJILogHelper.d(TAG, "Mission manager: invoke finish callback");
        // During a custom mission the app's finish callback is skipped. The internal callback and
        // the event collector are told in every case.
        if (!mIsCustomMissionExecuting) {
            DjiCallbackDispatcher.post(finishedCallback, error);
        }
        DjiCallbackDispatcher.post(internalCallback, error);
        if(eventCollector != null){
        	eventCollector.missionManagerDidFinishMission(error);
        }
    }

    private void onTrackingStart(){
    }

    private void onPointingStart(){
        onEventBackgroundThread(DataGimbalGetPushParams.getInstance());
    }

    /**
     * True whenever the latest vision push reports any status other than NONE. It gates gimbal
     * updates to DirectionCalculate.
     */
    private boolean isVisualMissionWorking(){
        return (DataEyeGetPushException.getInstance().getVisionStatus() != DataEyeGetPushException.AircraftVisionStatus.NONE);
    }

    public void onEventBackgroundThread(DataFlycGetPushWayPointMissionInfo info) {
        // Only pushes that arrive while a progress callback is registered are processed. The
        // waypoint bookkeeping below (last state, last target, waypoint count) advances only for
        // those pushes.
        if (info != null && mMissionProgressStatusCallback != null) {
            switch (info.getMissionType()) {
                // Type 0 carries no mission, only an error code, which is reported as a plain
                // status; the error is null when the code is 0.
                case 0:
                    DJIMissionManagerError error = getDJIErrorByCode(info.getErrorNotification());
                    mMissionProgressStatus = new DJIMissionProgressStatus(error);
                    if (mIsCustomMissionExecuting) {
                        execCustomMissionProgressStatusCallback(mMissionProgressStatus);
                    } else {
                        invokeMissionProgressStatusCallback(mMissionProgressStatus);
                    }
                    break;
                case 1:
                    // Raw status 7 is reported as Moving, and any other value goes through
                    // DJIWaypointMissionExecuteState.find. The same choice is made again below,
                    // where a Paused running status overrides it.
                    mMissionProgressStatus = new DJIWaypointMissionStatus(info.getTargetWayPoint(), false, info.getCurrentStatus() == 7 ?
                            DJIWaypointMissionExecuteState.Moving : DJIWaypointMissionExecuteState.find(info.getCurrentStatus()), getDJIErrorByCode(info.getErrorNotification()));
                    waypointMissionStatus = (DJIWaypointMissionStatus) mMissionProgressStatus;
                    waypointMissionStatus.setTargetWaypointIndex(info.getTargetWayPoint());
                    if(info.getRunningStatus()== DataFlycGetPushWayPointMissionInfo.RunningStatus.Paused) {
                        waypointMissionStatus.setExecState(DJIWaypointMissionExecuteState.Paused);
                    } else {
                        waypointMissionStatus.setExecState(info.getCurrentStatus() == 7 ?
                                DJIWaypointMissionExecuteState.Moving : DJIWaypointMissionExecuteState.find(info.getCurrentStatus()));
                    }
                    waypointMissionStatus.setError(getDJIErrorByCode(info.getErrorNotification()));
                    // This is the first reached rule: each of the three action states counts as
                    // being at a waypoint. The later rules can only set reached, never clear it.
                    switch (waypointMissionStatus.getExecState()) {
                        case BeginAction:
                        case DoingAction:
                        case FinishedAction:
                            DJILogHelper.d(TAG, "Mission manager: reach wp: Finished Action");
                            waypointMissionStatus.setWaypointReached(true);
                            break;
                        default:
                            waypointMissionStatus.setWaypointReached(false);
                            break;
                    }

                    // The waypoint count comes from the held waypoint mission when there is one;
                    // otherwise it is read from the aircraft, as the comment below describes.
                    if (mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJIWaypointMission) {
                        mExecutingWPNum = ((DJIWaypointMission) mCurrentExecutingMission).getWaypointCount();
                    } else {
                        // A value above 99 means the count is unknown; it starts at 100. The count
                        // is then read back from the aircraft, and this event thread blocks for up
                        // to 1 second waiting for it. If the read fails, the value stays at 100
                        // and the read is tried again on the next push. prepareMission sets 100
                        // again.
                        if (mExecutingWPNum > 99) {
                            final CountDownLatch cdl = new CountDownLatch(1);
                            DataFlycDownloadWayPointMissionMsg.getInstance().start(new DataCallback() {
                                @Override
                                public void onSuccess(Object object) {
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

                    // Any target index at or past the known waypoint count is reported as 0.
                    if (waypointMissionStatus.getTargetWaypointIndex() >= mExecutingWPNum) {
                        // With 5 waypoints, a pushed target of 5 or 7 is reported as 0. While the
                        // count is still 100, targets up to 99 pass through unchanged.
                        waypointMissionStatus.setTargetWaypointIndex(0);
                    }

                    // A change of target index counts as reaching the previous waypoint, except in
                    // the curve modes, where the next check decides instead. Example: last target
                    // 2 and pushed target 3 while Moving marks the waypoint reached.
                    if (mLastWPTargetWP != waypointMissionStatus.getTargetWaypointIndex() &&
                            waypointMissionStatus.getExecState() != DJIWaypointMissionExecuteState.CurveModeMoving &&
                            waypointMissionStatus.getExecState() != DJIWaypointMissionExecuteState.CurveModeTurning) {
                        DJILogHelper.d(TAG, "Mission manager: reach wp: target wp change");
                        waypointMissionStatus.setWaypointReached(true);
                    }

                    // In curve mode, a waypoint counts as reached when the state goes from
                    // CurveModeTurning to CurveModeMoving.
                    if (mLastWPExecStateValue == DJIWaypointMissionExecuteState.CurveModeTurning.value() &&
                            waypointMissionStatus.getExecState() == DJIWaypointMissionExecuteState.CurveModeMoving) {
                        DJILogHelper.d(TAG, "Mission manager: reach wp: Curve reach");
                        waypointMissionStatus.setWaypointReached(true);
                    }

                    // Leaving Initializing also reports reached, so the first report after the
                    // mission starts moving carries the reached flag.
                    if (mLastWPExecStateValue == DJIWaypointMissionExecuteState.Initializing.value() &&
                            waypointMissionStatus.getExecState() != DJIWaypointMissionExecuteState.Initializing) {
                        DJILogHelper.d(TAG, "Mission manager: reach wp: Finished init");
                        waypointMissionStatus.setWaypointReached(true);
                    }
                    // Saved only after all the checks, so each comparison above sees the previous
                    // push rather than this one.
                    mLastWPExecStateValue = waypointMissionStatus.getExecState().value();
                    mLastWPTargetWP = waypointMissionStatus.getTargetWaypointIndex();
                    mMissionProgressStatus = waypointMissionStatus;

                    if (mIsCustomMissionExecuting) {
                        execCustomMissionProgressStatusCallback(mMissionProgressStatus);
                    } else {
                        invokeMissionProgressStatusCallback(waypointMissionStatus);
                    }

                    // With 4 waypoints, FinishedAction at pushed target 3 leaves the last-point
                    // flag unset, and at target 4 sets it. The raw pushed value is used here, not
                    // the index that may have been clamped to 0 above.
                    if (waypointMissionStatus.getExecState() == DJIWaypointMissionExecuteState.FinishedAction) {
                        if (mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJIWaypointMission) {
                            DJIWaypointMission currentExecutingMission = (DJIWaypointMission) mCurrentExecutingMission;
                            // The last point only counts as reached when the pushed target index
                            // equals the waypoint count, not count minus one.
                            if (info.getTargetWayPoint() == currentExecutingMission.getWaypointCount()) {
                                currentExecutingMission.mIsReachLastPoint = true;
                            }
                        }
                    }
                    break;
                case 2:
                    DJIHotpointMissionExecutionState hotpointMissionExecutionState;
                    hotpointMissionExecutionState = DJIHotpointMissionExecutionState.find(info.getHotPointMissionStatus());
                    // The radius is the pushed integer divided by 100, so 1550 becomes 15.5. The
                    // reason code goes through the same error table.
                    DJIHotPointMissionStatus hotPointMissionStatus = new DJIHotPointMissionStatus(hotpointMissionExecutionState, (float) info.getHotPointRadius() / 100.0f, getDJIErrorByCode(info.getHotPointReason()));
                    mMissionProgressStatus = hotPointMissionStatus;
                    if (mIsCustomMissionExecuting) {
                        execCustomMissionProgressStatusCallback(mMissionProgressStatus);
                    } else {
                        invokeMissionProgressStatusCallback(hotPointMissionStatus);
                    }
                    break;
                case 3:
                    DJIFollowMeMissionExecutionState followMeMissionExecutionState;
                    followMeMissionExecutionState = DJIFollowMeMissionExecutionState.find(info.getFollowMeStatus());
                    // The distance is scaled the same way; for example, 320 becomes 3.2.
                    DJIFollowMeMissionStatus followMeMissionStatus = new DJIFollowMeMissionStatus(followMeMissionExecutionState, (float) info.getFollowMeDistance() / 100.0f, getDJIErrorByCode(info.getFollowMeReason()));
                    mMissionProgressStatus = followMeMissionStatus;
                    if (mIsCustomMissionExecuting) {
                        execCustomMissionProgressStatusCallback(mMissionProgressStatus);
                    } else {
                        invokeMissionProgressStatusCallback(followMeMissionStatus);
                    }
                    break;
                default:
                    // Any other mission type clears the stored status and reports null.
                    mMissionProgressStatus = null;
                    if (mIsCustomMissionExecuting) {
                        execCustomMissionProgressStatusCallback(mMissionProgressStatus);
                    } else {
                        invokeMissionProgressStatusCallback(null);
                    }
                    break;
            }

            // Stored after every processed push.
            mLastPushMissionType = info.getMissionType();
        }
    }

    public void onEventBackgroundThread(DataOsdGetPushCommon osd) {
        // The flight mode is refreshed only when the push carries data; otherwise the checks below
        // use the previous mode.
        if (osd.getRecDataLen() >= 0) {
            mFlightState = FlightMode.find(osd.getFlycState().value());
        }

        if (mFlightState == FlightMode.GPS_WAYPOINT) {
            mMissionRunning = true;
        }

        if ((mFlightState != FlightMode.GPS_WAYPOINT && mLastFlycState == FlightMode.GPS_WAYPOINT )) {			
        	mMissionRunning = false;
        }


        // A mission ends when the mode leaves all three mission modes. Which finish is reported
        // depends on the mode from the previous push.
        if(mFlightState != FlightMode.GPS_WAYPOINT && mFlightState != FlightMode.GPS_HOT_POINT && mFlightState != FlightMode.GPS_FOLLOW_ME) {
            if(mLastFlycState == FlightMode.GPS_WAYPOINT) {
                // After a waypoint mission, the current-event push is polled up to 6 times,
                // sleeping 50 ms after each of the first five misses. This can block the EventBus
                // thread for about 250 ms.
                int delay = 50;
                int timeOut = 6;
                for (int i = 0; i < timeOut; i++) {
                    // Event type 1 with a repeat flag other than 0x04 counts as a normal finish.
                    // The last status is sent again with reached set, and the finish callback gets
                    // null.
                    if (DataFlycGetPushWayPointMissionCurrentEvent.getInstance().getEventType() == 1 && DataFlycGetPushWayPointMissionCurrentEvent.getInstance().getFinishIncidentIsRepeat() != 0x04) {
                        if (waypointMissionStatus != null){
                            waypointMissionStatus.setWaypointReached(true);
                            if (mIsCustomMissionExecuting) {
                                execCustomMissionProgressStatusCallback(waypointMissionStatus);
                            } else {
                                invokeMissionProgressStatusCallback(waypointMissionStatus);
                            }
                        }

                        invokeFinishCallback(null);
                        mMissionRunning = false;
                        isFlying = osd.groundOrSky() == 2;
                        mLastFlycState = mFlightState;
                        return;
                    }else if(i == timeOut-1){
                        if (isRCFlightModeChanged){
                            invokeFinishCallback(DJIMissionManagerError.MISSION_RESULT_USER_STOPPED);
                        }else{
                            if (mMissionProgressStatus != null && mMissionProgressStatus.getError() != null) {
                                invokeFinishCallback(mMissionProgressStatus.getError());
                            }
                        }
                        // Each return path updates isFlying and mLastFlycState, so the same
                        // transition is not handled again on the next push.
                        isFlying = osd.groundOrSky() == 2;
                        mLastFlycState = mFlightState;
                        return;
                    }else{
                        // wait before checking the mission event again
                        try {
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (mLastFlycState == FlightMode.GPS_HOT_POINT || mLastFlycState == FlightMode.GPS_FOLLOW_ME){
                invokeFinishCallback(isRCFlightModeChanged ? DJIMissionManagerError.MISSION_RESULT_USER_STOPPED
                        : (mMissionProgressStatus != null ? mMissionProgressStatus.getError() : null));
            }
        }
        isFlying = osd.groundOrSky() == 2;
        mLastFlycState = mFlightState;
    }

    public void onEventBackgroundThread(DataCameraGetPushCurPanoFileName name) {
        // A new status is started when none exists or the taken count is 1, so each panorama run
        // begins from a clean status.
        if (mPanoramaMissionStatus == null || name.getCurTakenNumber() == 1) {
            mPanoramaMissionStatus = new DJIPanoramaMissionStatus();
        }

        DJIAlbumFileInfo info = new DJIAlbumFileInfo();
        info.index = (int)name.getIndex();
        info.createTime = name.getCreateTime();
        info.curSavedNumber = name.getCurSavedNumber();

        mPanoramaMissionStatus.setCurSavedNumber(name.getCurSavedNumber());
        mPanoramaMissionStatus.setTotalNumber(name.getTotalNumber());

        // The taken count moves only when four conditions hold: the stored shot number is within
        // the total, the total is non-zero, the value actually changed, and the file index is
        // positive. Example: with total 8, stored 3 and pushed taken 4, an index of 12 updates it
        // to 4, while an index of 0 leaves it at 3.
        if (mPanoramaMissionStatus.getCurrentShotNumber() <= name.getTotalNumber() &&
                name.getTotalNumber() != 0 && mPanoramaMissionStatus.getCurrentShotNumber() != name.getCurTakenNumber() &&
                info.index > 0) {
            mPanoramaMissionStatus.setCurTakenNumber(name.getCurTakenNumber());
        }

        // Called directly on the EventBus thread, not through DjiCallbackDispatcher.
        if (mMissionProgressStatusCallback != null) {
            mMissionProgressStatusCallback.missionProgressStatus(mPanoramaMissionStatus);
        }
        // Finishes with no error once the saved count equals the total, such as 8 of 8, and only
        // when a panorama mission is current. A count of 0 of 0 does not count.
        if (name.getCurSavedNumber() == name.getTotalNumber() && name.getCurSavedNumber() != 0 &&
                mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJIPanoramaMission) {
            invokeFinishCallback(null);
        }
    }

    public void onEventBackgroundThread(DataFlycGetPushWayPointMissionCurrentEvent event) {
        // The whole condition holds exactly when the event type is 2, because type 2 already
        // satisfies the first clause. It then marks the last waypoint status reached without
        // sending a report.
        if ((event.getEventType() != 1 || event.getFinishIncidentIsRepeat() == 0x04) && event.getEventType() == 2) {
            if (mMissionProgressStatus instanceof DJIWaypointMissionStatus) {
                ((DJIWaypointMissionStatus)mMissionProgressStatus).setWaypointReached(true);
            }
        }
    }

	public void onEventBackgroundThread(DataEyeGetPushTrackStatus status){
        // Built lazily on the first push. The vision-exception handler uses the same object.
        if (mTrackingMissionProgressStatus == null) {
            mTrackingMissionProgressStatus = new DJIActiveTrackMissionProgressStatus();
        }

		// Locks the shared status object while the rect, state and error are written and reported.
		synchronized (mTrackingMissionProgressStatus) {
            if (mTrackingMissionProgressStatus.getTrackingRect() == null){
                mTrackingMissionProgressStatus.setActiveTrackRect(new RectF(0,0,0,0));
            }

			// The box is built from centre and size. A centre of (0.5, 0.5) with width 0.2 and
			// height 0.4 gives left 0.4, top 0.3, right 0.6 and bottom 0.7. The rect is edited in
			// place.
			float left = (status.getCenterX() - (status.getWidth() / 2.0f));
			float top = (status.getCenterY() - (status.getHeight() / 2.0f));
			float right = (status.getCenterX() + (status.getWidth() / 2.0f));
			float bottom = (status.getCenterY() + (status.getHeight() / 2.0f));
            mTrackingMissionProgressStatus.getTrackingRect().left = left;
            mTrackingMissionProgressStatus.getTrackingRect().top = top;
            mTrackingMissionProgressStatus.getTrackingRect().right = right;
            mTrackingMissionProgressStatus.getTrackingRect().bottom = bottom;

            if (mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJIActiveTrackMission) {
                DJIActiveTrackMission currentExecutingMission = (DJIActiveTrackMission) mCurrentExecutingMission;
                // Every push settles the mission's pending prepare. LOST fails it with the mapped
                // exception error, and any other mode succeeds.
                if (status.getRectMode() == DataEyeGetPushTrackStatus.TrackMode.LOST){
                    currentExecutingMission.onPrepareGetResult(false, getDJIError(status.getException()));
                }else{
                    currentExecutingMission.onPrepareGetResult(true, null);
                }
            }

            switch (status.getRectMode()) {
                case NORMAL:
                case DETECT_AFTER_LOST:
                case TRACKING:
                    mTrackingMissionProgressStatus.setExecutingState(DJIActiveTrackMissionExecutionState.Tracking);
                    break;
                case CONFIRM:
                    // Exception values from -17 to -11 inclusive turn a confirmation wait into
                    // CannotContinue.
                    if (status.getException().value() <= -11 && status.getException().value() >= -17) {
                        mTrackingMissionProgressStatus.setExecutingState(DJIActiveTrackMissionExecutionState.CannotContinue);
                    } else {
                        mTrackingMissionProgressStatus.setExecutingState(DJIActiveTrackMissionExecutionState.WaitingForConfirmation);
                    }
                    break;
                case WEAK:
                    mTrackingMissionProgressStatus.setExecutingState(DJIActiveTrackMissionExecutionState.TrackingWithLowConfidence);
                    break;
                case LOST:
                    mTrackingMissionProgressStatus.setExecutingState(DJIActiveTrackMissionExecutionState.TargetLost);
                    break;
                default:
                    break;
            }

            mTrackingMissionProgressStatus.setHumanDetected(status.isHumanTarget());
            mTrackingMissionProgressStatus.setError(getDJIError(status.getException()));
            // Skipped only for exception values 10 and 11; every other value is reported.
            if (status.getException().value() < 10 || status.getException().value() > 11) {
                invokeMissionProgressStatusCallback(mTrackingMissionProgressStatus);
            }

            // Leaving WaitingForConfirmation settles the pending confirm once: success if the new
            // state is Tracking, and MISSION_RESULT_FAILED for any other state.
            if (mCurrentExecutingMission instanceof  DJIActiveTrackMission &&
                    mLastExecutionState != null && mLastExecutionState == DJIActiveTrackMissionExecutionState.WaitingForConfirmation
                    && mTrackingMissionProgressStatus.getExecutionState() != DJIActiveTrackMissionExecutionState.WaitingForConfirmation){
                if (mTrackingMissionProgressStatus.getExecutionState() == DJIActiveTrackMissionExecutionState.Tracking){
                    ((DJIActiveTrackMission)mCurrentExecutingMission).onConfirmGetResult(true, null);
                }else {
                    ((DJIActiveTrackMission)mCurrentExecutingMission).onConfirmGetResult(false, DJIMissionManagerError.MISSION_RESULT_FAILED);
                }
            }
            mLastExecutionState = mTrackingMissionProgressStatus.getExecutionState();

		}
	}

	/**
	 * NONE means no error and returns null; any exception not listed becomes COMMON_UNKNOWN.
	 */
	private DJIError getDJIError(DataEyeGetPushTrackStatus.TrackException exception){
        switch (exception){
            case DRONE_TOO_HIGH:
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_ALTITUDE_TOO_HIGH;
            case DRONE_TOO_LOW:
                return DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_ALTITUDE_TOO_LOW;
            case LOW_DETECT:
                return DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_LOW_CONFIDENCE;
            case NO_FEATURE:
                return DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_NOT_ENOUGH_FEATURE;
            case OBSTACLE:
                return DJIMissionManagerError.MISSION_RESULT_TRACKING_OBSTACLE_DETECTED;
            case PITCH_LOW:
                return DJIMissionManagerError.MISSION_RESULT_TRACKING_GIMBAL_PITCH_TOO_LOW;
            case RC_HALT:
                return DJIMissionManagerError.MISSION_RESULT_TRACKING_PAUSED_BY_USER;
            case SHAKE:
                return DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_SHAKING;
            case TOO_CLOSE:
                return DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_TOO_CLOSE;
            case TOO_FAR:
                return DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_TOO_FAR;
            case TOO_HIGH:
                return DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_TOO_HIGH;
            case TOO_LARGE:
                return DJIMissionManagerError.MISSION_RESULT_TRACKING_RECT_TOO_LARGE;
            case TOO_SMALL:
                return DJIMissionManagerError.MISSION_RESULT_TRACKING_RECT_TOO_SMALL;
            case NONE:
                return null;
            default:
                return DJIError.COMMON_UNKNOWN;
        }
    }

    public void onEventBackgroundThread(DataEyeGetPushException exception){

        if (mTrackingMissionProgressStatus == null) {
            mTrackingMissionProgressStatus = new DJIActiveTrackMissionProgressStatus();
        }

        // Moving-object detection settles an ActiveTrack prepare as success. While the aircraft is
        // on the ground, gesture mode is switched off in the SDK cache at most once per second.
        if (exception.isMovingObjectDetectEnable()){
            if (mCurrentExecutingMission instanceof  DJIActiveTrackMission){
                ((DJIActiveTrackMission) mCurrentExecutingMission).onPrepareGetResult(true, null);
            }
            if (!isFlying){
                if (System.currentTimeMillis() - lastDisableGestureTime > 1000) {
                    lastDisableGestureTime = System.currentTimeMillis();
                    CacheKey gestureModeKey = KeyHelper.getIntelligentFlightAssistantKey("ActiveTrackGestureModeEnabled");
                    DJISDKCache.getInstance().setValue(gestureModeKey, false, null);
                }
            }
        }


        if (mPointingMissionExecutingStatus == null){
            mPointingMissionExecutingStatus = new DJITapFlyMissionProgressStatus();
        }

        // Transitions are checked only once a previous status exists. Entering tracking or
        // pointing control runs its start step, and leaving either one finishes the mission.
        if(currentVisionStatus!=null){
            if(currentVisionStatus== DataEyeGetPushException.AircraftVisionStatus.NONE && exception.getVisionStatus()== DataEyeGetPushException.AircraftVisionStatus.TRACKING_CONTROL){
                onTrackingStart();
            }
            else if(currentVisionStatus== DataEyeGetPushException.AircraftVisionStatus.TRACKING_CONTROL && exception.getVisionStatus()== DataEyeGetPushException.AircraftVisionStatus.NONE){
                if (mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJIActiveTrackMission) {
                    ((DJIActiveTrackMission) mCurrentExecutingMission).onStopGetResult(true, null);
                    ((DJIActiveTrackMission) mCurrentExecutingMission).onRejectGetResult(true, null);
                }
                // On leaving tracking, the stop and reject results succeed for a current
                // ActiveTrack mission. The finish then reports USER_STOPPED after an RC mode
                // change, or else the mapped track status, which is null for NORMAL.
                invokeFinishCallback(isRCFlightModeChanged?DJIMissionManagerError.MISSION_RESULT_USER_STOPPED:getDJIError(exception.getTrackStatus()));
            }else if(currentVisionStatus== DataEyeGetPushException.AircraftVisionStatus.NONE && exception.getVisionStatus()== DataEyeGetPushException.AircraftVisionStatus.POINTING_CONTROL){
                onPointingStart();
            }
            else if(currentVisionStatus== DataEyeGetPushException.AircraftVisionStatus.POINTING_CONTROL && exception.getVisionStatus()== DataEyeGetPushException.AircraftVisionStatus.NONE){

                if (mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJITapFlyMission && ((DJITapFlyMission) mCurrentExecutingMission).isInStop) {
                    ((DJITapFlyMission) mCurrentExecutingMission).onStopGetResult(true, null);
                }
                // On leaving pointing, the stop result succeeds only if the TapFly mission was
                // stopping. The finish reports USER_STOPPED after an RC mode change, or else the
                // first TapFly error, or null when there is none.
                invokeFinishCallback(isRCFlightModeChanged?DJIMissionManagerError.MISSION_RESULT_USER_STOPPED:DJITapFlyMission.getDJIError(exception).size() == 0 ? null : (DJIError) DJITapFlyMission.getDJIError(exception).get(0));
            }
        }

        currentVisionStatus = exception.getVisionStatus();

        List<DJIError> errors = DJITapFlyMission.getDJIError(exception);

        // Only the first error is kept, and it is set on both status objects.
        mTrackingMissionProgressStatus.setError(errors.size() > 0 ? errors.get(0) : null);
        mPointingMissionExecutingStatus.setError(errors.size() > 0 ? errors.get(0) : null);

        // The bypass direction checks left, then right, then up, so only the first flag that is
        // true is reported.
        if (exception.detourLeft()){
            mPointingMissionExecutingStatus.setBypassDirection(DJITapFlyMission.DJIBypassDirection.Left);
        }else if (exception.detourRight()){
            mPointingMissionExecutingStatus.setBypassDirection(DJITapFlyMission.DJIBypassDirection.Right);
        }else if (exception.detourUp()){
            mPointingMissionExecutingStatus.setBypassDirection(DJITapFlyMission.DJIBypassDirection.Over);
        }else{
            mPointingMissionExecutingStatus.setBypassDirection(DJITapFlyMission.DJIBypassDirection.None);
        }

        // Only the status of the active control mode is reported; in NONE, nothing is sent.
        if (currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.POINTING_CONTROL){
            invokeMissionProgressStatusCallback(mPointingMissionExecutingStatus);
        }else if (currentVisionStatus == DataEyeGetPushException.AircraftVisionStatus.TRACKING_CONTROL){
            invokeMissionProgressStatusCallback(mTrackingMissionProgressStatus);
        }
    }


    /**
     * NORMAL returns null; any status not listed becomes COMMON_UNKNOWN.
     */
    private DJIError getDJIError(DataEyeGetPushException.TrackExceptionStatus status){
        switch (status){
            case LOST_TIMEOUT:
                return DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_LOST;
            case INVALID_SPEED:
                return DJIMissionManagerError.MISSION_RESULT_VISION_DATA_ABNORMAL;
            case LOW_FRAME:
                return DJIMissionManagerError.MISSION_RESULT_VIDEO_FRAMERATE_TOO_LOW;
            case NFZ:
                return DJIMissionManagerError.MISSION_RESULT_REACH_FLIGHT_LIMITATION;
            case NONE_IMAGE:
                return DJIMissionManagerError.MISSION_RESULT_NO_VIDEO_FEED;
            case NORMAL:
                return null;
            default:
                return DJIError.COMMON_UNKNOWN;
        }
    }

    public void onEventBackgroundThread(DataEyeGetPushPointState info){
        if (mPointingMissionExecutingStatus == null){
            mPointingMissionExecutingStatus = new DJITapFlyMissionProgressStatus();
        }

        if (mCurrentExecutingMission != null && mCurrentExecutingMission instanceof DJITapFlyMission){
            DJITapFlyMission currentExecutingMission = (DJITapFlyMission) mCurrentExecutingMission;
            // Each push settles a TapFly prepare. HIDE fails it with the first error, or with null
            // when there is none, and any other mode succeeds.
            if (info.getTragetMode() == DataEyeGetPushPointState.PointMode.HIDE){
                currentExecutingMission.onPrepareGetResult(false, DJITapFlyMission.getDJIError(info).size() > 0 ? (DJIError) DJITapFlyMission.getDJIError(info).get(0) : null);
            }else{
                currentExecutingMission.onPrepareGetResult(true, null);
            }
        }

        synchronized (mPointingMissionExecutingStatus){
            mPointingMissionExecutingStatus.setFlightState(DJITapFlyMissionExecutionState.find(info.getTragetMode().value()));
            mPointingMissionExecutingStatus.setDirection(new DJIVector(info.getAxisX(), info.getAxisY(), info.getAxisZ()));
            // Relative heading is the target yaw from atan2 in degrees minus the pushed yaw
            // divided by 10, with no wrapping. Example: axis (0, 1) gives a target of 90, and a
            // raw yaw of 300 becomes 30, so the heading is 60. A target of -170 with a yaw of 170
            // gives -340.
            double yaw = DataOsdGetPushCommon.getInstance().getYaw() / 10.0;
            double targetYaw = Math.atan2(info.getAxisY(), info.getAxisX()) * 180.0 / Math.PI;
            mPointingMissionExecutingStatus.setRelativeHeading((float)(targetYaw  - yaw));
            invokeMissionProgressStatusCallback(mPointingMissionExecutingStatus);
        }

        // Mode value 0 triggers a stop. When a TapFly mission is current, the stop goes through
        // the debounced stopMissionExecution with no callback; otherwise an immediate
        // ground-station STOP command is sent.
        if (info.getTragetMode().value() == 0){
            if (mCurrentExecutingMission != null && mCurrentExecutingMission instanceof  DJITapFlyMission){
                stopMissionExecution(null);
            }else{
                new DataFlycGroundStationCommand().setAction(DataFlycGroundStationCommand.Action.STOP).start(null);
            }
        }
    }

    public void onEventBackgroundThread(DataGimbalGetPushParams params){
        // On Orange2 products, only FPV gimbal pushes are used and all others are ignored.
        if (ProductManager.getInstance().getProductType() == ProductType.Orange2 && !params.isFpvGimbal()){
            return;
        }
        // Pushes with pitch -1 are skipped, as are pushes while no visual mission is working. Raw
        // values are scaled by 0.1, so -450 becomes -45.0.
        if (params.getPitch() != -1 && isVisualMissionWorking()){
            float pitch = params.getPitch() * 0.1f;
            float roll = params.getRoll() * 0.1f;
            float yaw = params.getYaw() * 0.1f;
            float yawAngle = params.getYawAngle() * 0.1f;

            // DirectionCalculate is updated only when one of the four values has changed since the
            // last accepted push.
            if (mGimbalPitch != pitch || mGimbalYaw != yaw || mGimbalRoll != roll || mGimbalYawAngle != yawAngle){
                mGimbalPitch = pitch;
                mGimbalYaw = yaw;
                mGimbalRoll = roll;
                mGimbalYawAngle = yawAngle;

                // degrees to radians
                DirectionCalculate.updateGimbalParam(mGimbalYaw * 0.017453292f, mGimbalPitch * 0.017453292f, mGimbalRoll * 0.017453292f);
            }
        }
    }

    private int lastRcMode = -1;
    /**
     * The first push only records the mode, since lastRcMode starts at -1. A later change sets the
     * flag once and switches gesture mode off. Further changes do nothing until
     * startMissionExecution clears the flag.
     */
    public void onEventBackgroundThread(DataRcGetPushParams params){
        if(params.getMode() != lastRcMode){  //rc preMode change

            if(!isRCFlightModeChanged && lastRcMode>=0){
                isRCFlightModeChanged = true;
				disableGesture();
            }
        }
        lastRcMode = params.getMode();
    }

    @Override
    protected void destroy(){
    	// Tears down the shared instance through onDestroy, whichever instance this is, before the
    	// base-class cleanup runs.
    	onDestroy();
        super.destroy();
    }

	private void disableGesture(){
		// Reads gesture mode first and writes false only when it is on; a failed read is ignored.
		DJIActiveTrackMission.getGestureModeEnabled(new DJICompletionCallbackWith<Boolean>() {
			@Override
			public void onSuccess(Boolean aBoolean) {
				if (aBoolean){
					CacheKey gestureModeKey = KeyHelper.getIntelligentFlightAssistantKey("ActiveTrackGestureModeEnabled");
					DJISDKCache.getInstance().setValue(gestureModeKey, false, null);
				}
			}

			@Override
			public void onFailure(DJIError djiError) {
			}
		});
	}

    @Override
    public boolean isConnected() {
        // Always true, whatever the state of the product connection.
        return true;
    }

    /**
     * Adapts a ResultCallback to a completion callback: success posts a null error, and failure
     * posts the given error.
     */
    private static ResultCallback getDefaultInnerCallback(final DJICompletionCallback callback) {
        return new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                DjiCallbackDispatcher.post(callback, null);
            }
            @Override
            public void onFails(DJIError error) {
                DjiCallbackDispatcher.post(callback, error);
            }
        };
    }
}
