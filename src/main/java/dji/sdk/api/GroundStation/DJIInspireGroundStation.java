/*
 * Drives an aircraft's ground-station features through midware message objects: opening and
 * closing navigation mode, waypoint mission upload and download, starting, pausing, resuming and
 * cancelling a mission, follow-me, hotpoint and IOC modes, and stick-style flight control. Many
 * commands fill a message, call start with a DataCallback, and report result 0 as
 * GS_Result_Success, other codes through GroundStationResult.find, and transport failures as
 * GS_Result_Failed. Pushed mission and execution events reach the EventBus handlers and are copied
 * into static info objects that go to registered callbacks, while a Timer task builds flying info
 * from OSD data on a fixed period. openGroundStation must succeed before an upload or download,
 * the inProcess flag lets one waypoint transfer run at a time, and destroy stops the timer,
 * unregisters from EventBus and clears the static callbacks.
 */
package dji.sdk.api.GroundStation;

import android.util.Log;

import de.greenrobot.event.EventBus;

import dji.log.DJILogHelper;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataFlycCancelFollowMeMission;
import dji.midware.data.model.P3.DataFlycCancelHotPointMission;
import dji.midware.data.model.P3.DataFlycDownloadWayPointMissionMsg;
import dji.midware.data.model.P3.DataFlycFollowMeMissionSwitch;
import dji.midware.data.model.P3.DataFlycFollowMeMissionSwitch.FOLLOWMEMISSIONSWITCH;
import dji.midware.data.model.P3.DataFlycFunctionControl;
import dji.midware.data.model.P3.DataFlycFunctionControl.FLYC_COMMEND;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionCurrentEvent;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.midware.data.model.P3.DataFlycHotPointMissionSwitch;
import dji.midware.data.model.P3.DataFlycHotPointMissionSwitch.HOTPOINTMISSIONSWITCH;
import dji.midware.data.model.P3.DataFlycJoystick;
import dji.midware.data.model.P3.DataFlycNavigationSwitch;
import dji.midware.data.model.P3.DataFlycSendGpsInfo;
import dji.midware.data.model.P3.DataFlycStartFollowMeWithInfo;
import dji.midware.data.model.P3.DataFlycStartFollowMeWithInfo.FOLLOWMODE;
import dji.midware.data.model.P3.DataFlycStartFollowMeWithInfo.YAWMODE;
import dji.midware.data.model.P3.DataFlycStartHotPointMissionWithInfo;
import dji.midware.data.model.P3.DataFlycStartHotPointMissionWithInfo.NAVMODE;
import dji.midware.data.model.P3.DataFlycStartHotPointMissionWithInfo.REFERENCE;
import dji.midware.data.model.P3.DataFlycStartHotPointMissionWithInfo.TURNING;
import dji.midware.data.model.P3.DataFlycSetIoc;
import dji.midware.data.model.P3.DataFlycGetIoc.MODE;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.COURSE;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.FINISH_ACTION;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.PATH;
import dji.midware.data.model.P3.DataFlycUploadWayPointMsgByIndex;
import dji.midware.data.model.P3.DataFlycUploadWayPointMsgByIndex.ACTION;
import dji.midware.data.model.P3.DataFlycWayPointMissionPauseOrResume;
import dji.midware.data.model.P3.DataFlycWayPointMissionSwitch;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataOsdGetPushHome;
import dji.midware.data.model.P3.DataFlycDownloadWayPointMsgByIndex;
import dji.midware.data.model.P3.DataFlycSetFlightIdleSpeed;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIError;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJIGroundStationFinishAction;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJIGroundStationIocType;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJIGroundStationMovingMode;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJIGroundStationPathMode;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJINavigationFlightControlCoordinateSystem;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJINavigationFlightControlHorizontalControlMode;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJINavigationFlightControlVerticalControlMode;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJINavigationFlightControlYawControlMode;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationExecutionPushType;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationFlightMode;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationGpsStatus;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationOnWayPointAction;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationResult;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationStatusPushType;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIGroundStationExecuteCallBack;
import dji.sdk.interfaces.DJIGroundStationExecutionPushInfoCallBack;
import dji.sdk.interfaces.DJIGroundStationFlyingInfoCallBack;
import dji.sdk.interfaces.DJIGroundStationMissionPushInfoCallBack;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The callbacks, the downloaded task and the three info objects are static, so they are shared by
 * every instance of this class; constructing a second instance replaces the info objects and task,
 * and destroy on any instance clears the callbacks for all of them.
 */
public class DJIInspireGroundStation extends DJIGroundStation
{
    private static final String TAG = "DJIInspireGroundStation";
    /**
     * Listener for the periodic flying info built by the timer task; it stays null until a level-2
     * caller sets it, and updateGroundStationFlyingInfo does nothing while it is null.
     */
    private static DJIGroundStationFlyingInfoCallBack mGroundStationFlyingInfoCallBack;
    /**
     * Listener for pushed mission status; updateGetPushMissionInfo skips its work while this is
     * null.
     */
    private static DJIGroundStationMissionPushInfoCallBack mGroundStationMissionPushInfoCallBack;
    /**
     * Listener for pushed execution events such as upload finished, mission finished or waypoint
     * reached; null means the push is ignored.
     */
    private static DJIGroundStationExecutionPushInfoCallBack mGroundStationExecutionPushInfoCallBack;
    /**
     * Target of downloadGroundStationTask: its waypoint list is emptied and refilled from the
     * aircraft, and getDJIGroundStationTask hands out this same object.
     */
    private static DJIGroundStationTask mGroundStationTask;
    /**
     * Non-null exactly while an update timer is scheduled; startUpdateTimer refuses to start a
     * second one and stopUpdateTimer and destroy set it back to null.
     */
    private Timer mTimer;
    /**
     * The three info objects are reused for every report, so a callback receives the same instance
     * again and again with its fields overwritten in place.
     */
    private static DJIGroundStationFlyingInfo mFlyingInfo;
    private static DJIGroundStationMissionPushInfo mMissionPushInfo;
    private static DJIGroundStationExecutionPushInfo mExecutionPushInfo;
    /**
     * Message objects are fetched once in the constructor and reused for every request; the
     * waypoint transfer loops depend on uploadWayPointMsgByIndex and downloadWayPointMsgByIndex
     * being one object that is refilled for each index.
     */
    private DataFlycFunctionControl control;
    private DataFlycNavigationSwitch gsSwitch;
    private DataFlycWayPointMissionSwitch missionSwitch;
    private DataFlycWayPointMissionPauseOrResume missionPauseOrResume;
    private DataFlycUploadWayPointMsgByIndex uploadWayPointMsgByIndex;
    private DataFlycUploadWayPointMissionMsg uploadWayPointMissionMsg;
    private DataFlycDownloadWayPointMissionMsg downloadWayPointMissionMsg;
    private DataFlycDownloadWayPointMsgByIndex downloadWayPointMsgByIndex;
    private DataFlycJoystick joystick;
    private DataFlycGetPushWayPointMissionCurrentEvent getPushWayPointMissionCurrentEvent;
    private DataFlycGetPushWayPointMissionInfo getPushWayPointMissionInfo;
    /**
     * These five settings decide how sendFlightControlData checks its arguments and which bits
     * getControlModeFlag packs into the joystick flag; they change only through the setters
     * further down.
     */
    private DJINavigationFlightControlYawControlMode mYawControlMode;
    private DJINavigationFlightControlHorizontalControlMode mHorizontalControlMode;
    private DJINavigationFlightControlVerticalControlMode mVerticalControlMode;
    private DJINavigationFlightControlCoordinateSystem mYawControlCoordinateSystem;
    private DJINavigationFlightControlCoordinateSystem mHorizontalControlCoordinateSystem;
    
    /**
     * Builds the message handles, fresh shared info objects and a new task, sets the default
     * control modes (yaw by angle, horizontal by angle, vertical by velocity, both coordinate
     * systems ground) and subscribes to EventBus so the push handlers below start receiving data.
     */
    public DJIInspireGroundStation()
    {
        control = DataFlycFunctionControl.getInstance();
        gsSwitch = DataFlycNavigationSwitch.getInstance();
        missionSwitch = DataFlycWayPointMissionSwitch.getInstance();
        missionPauseOrResume = DataFlycWayPointMissionPauseOrResume.getInstance();
        uploadWayPointMsgByIndex = DataFlycUploadWayPointMsgByIndex.getInstance();
        uploadWayPointMissionMsg = DataFlycUploadWayPointMissionMsg.getInstance();
        downloadWayPointMissionMsg = DataFlycDownloadWayPointMissionMsg.getInstance();
        downloadWayPointMsgByIndex = DataFlycDownloadWayPointMsgByIndex.getInstance();
        joystick = DataFlycJoystick.getInstance();
        getPushWayPointMissionCurrentEvent = DataFlycGetPushWayPointMissionCurrentEvent.getInstance();
        getPushWayPointMissionInfo = DataFlycGetPushWayPointMissionInfo.getInstance();
        // A new station starts closed; upload and download are refused until openGroundStation has
        // received result 0.
        isOpen = false;
        mGroundStationTask = new DJIGroundStationTask();
        mFlyingInfo = new DJIGroundStationFlyingInfo();
        mMissionPushInfo = new DJIGroundStationMissionPushInfo();
        mExecutionPushInfo = new DJIGroundStationExecutionPushInfo();
        mYawControlMode = DJINavigationFlightControlYawControlMode.Navigation_Flight_Control_Yaw_Control_Angle;
        mHorizontalControlMode = DJINavigationFlightControlHorizontalControlMode.Navigation_Flight_Control_Horizontal_Control_Angle;
        mVerticalControlMode = DJINavigationFlightControlVerticalControlMode.Navigation_Flight_Control_Vertical_Control_Velocity;
        mYawControlCoordinateSystem = DJINavigationFlightControlCoordinateSystem.Navigation_Flight_Control_Coordinate_System_Ground;
        mHorizontalControlCoordinateSystem = DJINavigationFlightControlCoordinateSystem.Navigation_Flight_Control_Coordinate_System_Ground;
        // -1 marks that no speed ceiling is known, which lets resetWayPointMissionFlightSpeed
        // accept any speed inside its ±10 range.
        mRcSpeeed = -1.0f;
        // Registration is what makes the onEventBackgroundThread methods run; destroy must be
        // called to unregister, otherwise the bus keeps delivering to this instance.
        EventBus.getDefault().register(this);
    }
    
    /**
     * Converts degrees to radians for the outgoing messages, which take coordinates in radians;
     * for example 90 becomes 90 × π / 180 ≈ 1.5708.
     */
    private double Radian(double d)
    {
        return d * Math.PI / 180.0f;
    }
    
    /**
     * Inverse of Radian, used when downloaded waypoints are turned back into degrees; 1.5708
     * returns ≈ 90.0.
     */
    private double Degree(double d)
    {
        return d * 180.0f / Math.PI;
    }
    
    /**
     * Passes for any key level of 1 or higher; only startUpdateTimer uses this weaker check.
     */
    private static boolean checkLevel1IsValid()
    {
        boolean b = false;
        if (DJIDrone.getLevel() >= 1)
        {
            b = true;
        }
        return b;
    }
    
    /**
     * Passes only when the level equals exactly 2, so a level-1 key can start the update timer but
     * every level-2-gated command reports GS_Result_Key_Level_Low or returns without acting.
     */
    private static boolean checkLevel2IsValid()
    {
        boolean b = false;
        if (DJIDrone.getLevel() == 2)
        {
            b = true;
        }
        return b;
    }
    
    /**
     * EventBus calls this on a background thread whenever a mission-info push is posted; the event
     * argument is not read because the cached getPushWayPointMissionInfo handle supplies the data.
     */
    public void onEventBackgroundThread(DataFlycGetPushWayPointMissionInfo data)
    {
        updateGetPushMissionInfo();
    }
    
    /**
     * Same pattern for execution events: the posted object is ignored and the cached
     * getPushWayPointMissionCurrentEvent handle is read instead.
     */
    public void onEventBackgroundThread(DataFlycGetPushWayPointMissionCurrentEvent data)
    {
        updateGetPushExecutionInfo();
    }
    
    /**
     * Copies the latest mission push into the shared mMissionPushInfo and passes it to the
     * listener. Only the fields that belong to the current mission type are written, so fields
     * from an earlier type keep their old values in the reused object.
     */
    private void updateGetPushMissionInfo()
    {
        if (mGroundStationMissionPushInfoCallBack != null && mMissionPushInfo != null)
        {
            // Mission type codes: 0 attitude, 1 waypoint, 2 hotpoint, 3 follow-me; for example a
            // push with type 2 fills the hotpoint status, reason and radius fields.
            switch (getPushWayPointMissionInfo.getMissionType())
            {
                case 0:
                    mMissionPushInfo.missionType = GroundStationStatusPushType.Navi_Mode_Attitude;
                    mMissionPushInfo.reserved = getPushWayPointMissionInfo.getReserved();
                    break;
                case 1:
                    mMissionPushInfo.missionType = GroundStationStatusPushType.Navi_Mode_Waypoint;
                    mMissionPushInfo.targetWayPointIndex = getPushWayPointMissionInfo.getTargetWayPoint();
                    mMissionPushInfo.currState = getPushWayPointMissionInfo.getCurrentStatus();
                    mMissionPushInfo.errorNotification = getPushWayPointMissionInfo.getErrorNotification();
                    break;
                case 2:
                    mMissionPushInfo.missionType = GroundStationStatusPushType.Navi_Mode_Hotpoint;
                    mMissionPushInfo.hotPointMissionStatus = getPushWayPointMissionInfo.getHotPointMissionStatus();
                    mMissionPushInfo.hotPointReason = getPushWayPointMissionInfo.getHotPointReason();
                    mMissionPushInfo.hotPointRadius = getPushWayPointMissionInfo.getHotPointRadius();
                    break;
                case 3:
                    mMissionPushInfo.missionType = GroundStationStatusPushType.Navi_Mode_FollowMe;
                    mMissionPushInfo.followMeMissionStatus = getPushWayPointMissionInfo.getFollowMeStatus();
                    mMissionPushInfo.followMeGpsLevel = getPushWayPointMissionInfo.getFollowMeGpsLevel();
                    mMissionPushInfo.followMeDistance = getPushWayPointMissionInfo.getFollowMeDistance();
                    mMissionPushInfo.followMeReason = getPushWayPointMissionInfo.getFollowMeReason();
                    break;
                // Any unrecognised type code is reported like type 0, as attitude mode with only
                // the reserved field filled.
                default:
                    mMissionPushInfo.missionType = GroundStationStatusPushType.Navi_Mode_Attitude;
                    mMissionPushInfo.reserved = getPushWayPointMissionInfo.getReserved();
                    break;
            }
            mGroundStationMissionPushInfoCallBack.onResult(mMissionPushInfo);
        }
    }
    
    /**
     * Copies the latest execution event into the shared mExecutionPushInfo and notifies the
     * listener.
     */
    private void updateGetPushExecutionInfo()
    {
        if (mGroundStationExecutionPushInfoCallBack != null && mExecutionPushInfo != null)
        {
            // Event codes 0, 1 and 2 are upload finished, mission finished and waypoint reached;
            // for any other code no field is touched, yet the listener is still called with the
            // values left from the previous event.
            switch (getPushWayPointMissionCurrentEvent.getEventType())
            {
                case 0:
                    mExecutionPushInfo.eventType = GroundStationExecutionPushType.Navi_Upload_Finish;
                    // A raw value of 0 means the uploaded mission is valid, so 0 becomes true and
                    // any nonzero value becomes false.
                    mExecutionPushInfo.isMissionValid = (getPushWayPointMissionCurrentEvent.getUploadIncidentIsValid() == 0);
                    mExecutionPushInfo.estimateRunTime = getPushWayPointMissionCurrentEvent.getUploadIncidentEstimatedTime();
                    break;
                case 1:
                    mExecutionPushInfo.eventType = GroundStationExecutionPushType.Navi_Mission_Finish;
                    mExecutionPushInfo.isRepeat = getPushWayPointMissionCurrentEvent.getFinishIncidentIsRepeat();
                    mExecutionPushInfo.reserved = getPushWayPointMissionCurrentEvent.getFinishIncidentResrved();
                    break;
                case 2:
                    mExecutionPushInfo.eventType = GroundStationExecutionPushType.Navi_Mission_WayPoint_Reach_Point;
                    mExecutionPushInfo.wayPointIndex = getPushWayPointMissionCurrentEvent.getReachIncidentWayPointIndex();
                    mExecutionPushInfo.currentState = getPushWayPointMissionCurrentEvent.getReachIncidentCurrentStatus();
                    mExecutionPushInfo.reserved = getPushWayPointMissionCurrentEvent.getReachIncidentReserved();
                    break;
            }
            mGroundStationExecutionPushInfoCallBack.onResult(mExecutionPushInfo);
        }
    }
    
    /**
     * Samples the OSD common and home data and the last mission push, scales and remaps them into
     * mFlyingInfo, and hands it to the listener. It runs on the Timer thread under the class lock
     * taken by the timer task.
     */
    private void updateGroundStationFlyingInfo()
    {
        if (mGroundStationFlyingInfoCallBack != null && mFlyingInfo != null)
        {
            DataOsdGetPushCommon common = DataOsdGetPushCommon.getInstance();
            // The target waypoint index comes from the last mission-info push, not from the OSD
            // data, so it can lag the other fields.
            mFlyingInfo.targetWaypointIndex = getPushWayPointMissionInfo.getTargetWayPoint();
            // attitude, speed and height arrive in tenths
            mFlyingInfo.pitch = -1 * common.getPitch() * 0.1f;
            mFlyingInfo.roll = common.getRoll() * 0.1f;
            mFlyingInfo.yaw = common.getYaw() * 0.1f;
            mFlyingInfo.velocityX = common.getXSpeed() * 0.1f;
            mFlyingInfo.velocityY = common.getYSpeed() * 0.1f;
            // Pitch and vertical speed are negated in addition to the scaling; for example a raw
            // pitch of 125 gives -12.5 and a raw Z speed of -30 gives 3.0, while a raw height of
            // 350 gives 35.0.
            mFlyingInfo.velocityZ = -1 * common.getZSpeed() * 0.1f;
            mFlyingInfo.altitude = common.getHeight() * 0.1f;
            // Home coordinates are taken from the separate home push and are copied as returned,
            // without Degree conversion.
            mFlyingInfo.homeLocationLatitude = DataOsdGetPushHome.getInstance().getLatitude();
            mFlyingInfo.homeLocationLongitude = DataOsdGetPushHome.getInstance().getLongitude();
            mFlyingInfo.droneLocationLatitude = common.getLatitude();
            mFlyingInfo.droneLocationLongitude = common.getLongitude();
            // Raw flight-controller states 0 to 17 and 23 to 25 have their own mode; 16, the codes
            // 18 to 22 and anything above 25 are reported as GS_Mode_Unknown.
            switch (common.getFlycState().value())
            {
                case 0:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Manual;
                    break;
                case 1:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Atti;
                    break;
                case 2:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Atti_CL;
                    break;
                case 3:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Atti_Hover;
                    break;
                case 4:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Hover;
                    break;
                case 5:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Blake;
                    break;
                case 6:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Gps_Atti;
                    break;
                case 7:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_GPS_CL;
                    break;
                case 8:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Home_Lock;
                    break;
                case 9:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Hot_Point;
                    break;
                case 10:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Assited_Takeoff;
                    break;
                case 11:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Auto_Takeoff;
                    break;
                case 12:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Auto_Landing;
                    break;
                case 13:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Atti_Landing;
                    break;
                case 14:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Waypoint;
                    break;
                case 15:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Gohome;
                    break;
                case 16:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Unknown;
                    break;
                case 17:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Joystick;
                    break;
                case 23:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Atti_Limited;
                    break;
                case 24:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_GPS_Atti_Limited;
                    break;
                case 25:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Follow_Me;
                    break;
                default:
                    mFlyingInfo.flightMode = GroundStationFlightMode.GS_Mode_Unknown;
                    break;
            }
            // GPS quality level from the number of satellites
            int gpsLevel = -1;
            // Satellite count is bucketed: fewer than 4 gives level 1 (weak), 4 to 6 gives level 2
            // (good), more than 6 gives level 3 (excellent); for example 5 satellites give
            // GS_GPS_Good.
            int gpsNum = common.getGpsNum();
            if (gpsNum < 4)
            {
                gpsLevel = 1;
            }
            if (gpsNum >= 4 && gpsNum <= 6)
            {
                gpsLevel = 2;
            }
            if (gpsNum > 6)
            {
                gpsLevel = 3;
            }
            switch (gpsLevel)
            {
                case 0:
                    mFlyingInfo.gpsStatus = GroundStationGpsStatus.GS_GPS_Unknown;
                    break;
                case 1:
                    mFlyingInfo.gpsStatus = GroundStationGpsStatus.GS_GPS_Weak;
                    break;
                case 2:
                    mFlyingInfo.gpsStatus = GroundStationGpsStatus.GS_GPS_Good;
                    break;
                case 3:
                    mFlyingInfo.gpsStatus = GroundStationGpsStatus.GS_GPS_Excellent;
                    break;
                default:
                    mFlyingInfo.gpsStatus = GroundStationGpsStatus.GS_GPS_Unknown;
                    break;
            }
            // The callback runs on the Timer thread, so a listener that touches UI must switch
            // threads itself.
            mGroundStationFlyingInfoCallBack.onResult(mFlyingInfo);
        }
    }
    
    /**
     * Starts periodic flying-info updates. Returns false when the key level is below 1 or a timer
     * already exists; otherwise schedules InspireGroundStationTimeTask and returns true. The task
     * itself checks for level 2, so at level 1 the timer runs but produces no updates.
     */
    @Override
    public boolean startUpdateTimer(int period)
    {
        boolean b = true;
        if (!checkLevel1IsValid())
        {
            b = false;
        }
        if (mTimer != null)
        {
            b = false;
        }
        if (b)
        {
            // Periods under 100 ms are raised to 100; for example a request for 50 ms runs every
            // 100 ms.
            if (period < 100)
            {
                period = 100;
            }
            mTimer = new Timer();
            InspireGroundStationTimeTask task = new InspireGroundStationTimeTask();
            // The first run comes 500 ms after scheduling, then repeats every period milliseconds.
            mTimer.schedule(task, 500, period);
        }
        return b;
    }
    
    /**
     * Stops the update timer and returns true; returns false when the key level is not 2 or no
     * timer is running. cancel plus purge drops the scheduled task, and the null lets
     * startUpdateTimer create a new timer later.
     */
    @Override
    public boolean stopUpdateTimer()
    {
        boolean b = true;
        if (!checkLevel2IsValid())
        {
            b = false;
        }
        else if (mTimer == null)
        {
            b = false;
        }
        else
        {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        return b;
    }
    
    /**
     * Tears the instance down: the timer is stopped without any level check, the bus registration
     * is removed, and the static callbacks and info objects are cleared so later pushes and timer
     * runs fall through their null checks.
     */
    @Override
    public void destroy()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        mGroundStationTask = null;
        EventBus.getDefault().unregister(this);
        // Taking the class lock here waits for a timer run that is inside
        // updateGroundStationFlyingInfo, so the listener and mFlyingInfo are not cleared halfway
        // through an update.
        synchronized (DJIInspireGroundStation.class)
        {
            mGroundStationFlyingInfoCallBack = null;
            mGroundStationMissionPushInfoCallBack = null;
            mGroundStationExecutionPushInfoCallBack = null;
            mGroundStationTask = null;
            mFlyingInfo = null;
            mExecutionPushInfo = null;
        }
        // Clears the speed ceiling so resetWayPointMissionFlightSpeed is unrestricted again within
        // ±10.
        mRcSpeeed = -1f;
    }
    
    /**
     * Asks the aircraft to enter ground-station mode. Result 0 sets isOpen, which upload and
     * download require; nonzero results are mapped through GroundStationResult.find and isOpen is
     * left unchanged.
     */
    @Override
    public void openGroundStation(final DJIGroundStationExecuteCallBack mCallBack)
    {
        if (!checkLevel2IsValid())
        {
            mCallBack.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        gsSwitch.setCommand(DataFlycNavigationSwitch.GS_COMMAND.OPEN_GROUND_STATION);
        gsSwitch.start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                int result = gsSwitch.getResult();
                if (result == 0)
                {
                    // isOpen is written on the callback thread and read later by the transfer
                    // methods.
                    isOpen = true;
                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                }
                else
                {
                    mCallBack.onResult(GroundStationResult.find(result));
                }
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        
        });
    }
    
    /**
     * Asks the aircraft to leave ground-station mode; on result 0 the local state is reset so a
     * new open is needed before the next transfer.
     */
    @Override
    public void closeGroundStation(final DJIGroundStationExecuteCallBack mCallBack)
    {
        if (!checkLevel2IsValid())
        {
            mCallBack.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        gsSwitch.setCommand(DataFlycNavigationSwitch.GS_COMMAND.CLOSE_GROUND_STATION);
        gsSwitch.start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                int result = gsSwitch.getResult();
                if (result == 0)
                {
                    isOpen = false;
                    // Clearing inProcess also makes a running upload or download loop stop at its
                    // next check, and mRcSpeeed -1 lifts the speed ceiling.
                    inProcess = false;
                    mRcSpeeed = -1f;
                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                }
                else
                {
                    mCallBack.onResult(GroundStationResult.find(result));
                }
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        
        });
    }
    
    /**
     * True while a waypoint upload or download runs; both methods refuse to start while it is set,
     * and the loops stop as soon as any callback clears it. volatile makes a write from a reply
     * callback visible to the thread spinning in the loop.
     */
    private volatile boolean inProcess = false;
    /**
     * Set only by a successful openGroundStation and cleared by a successful closeGroundStation.
     */
    private boolean isOpen = false;
    
    /**
     * Uploads a waypoint mission in two stages: the mission header with count, speeds, finish
     * action, course, path and repeat count, then each waypoint by index once the header is
     * accepted. The callback receives exactly one final result: success after the last waypoint is
     * acknowledged, or the first error.
     */
    @Override
    public void uploadGroundStationTask(DJIGroundStationTask task, final DJIGroundStationExecuteCallBack mCallBack)
    {
        if (!checkLevel2IsValid())
        {
            mCallBack.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        // Lists of 0 to 99 waypoints enter this branch; 100 or more get
        // GS_Result_Upload_WayPoint_Num_Max_Limit.
        if (task.mWaypointsList.size() == 0 || task.mWaypointsList.size() <= 99)
        {
            // An empty list, a transfer already running or a closed station drops to the else-if
            // chain below, which picks the error to report.
            if (!inProcess && isOpen && task.mWaypointsList.size() != 0)
            {
                inProcess = true;
                final int count = task.mWaypointsList.size();
                // Enum conversions go through value(), so the task's enums and the message's enums
                // must use matching numeric codes.
                uploadWayPointMissionMsg.setWayPointCount(count);
                uploadWayPointMissionMsg.setRemoteControlVelocity(task.remoteControlSpeed);
                uploadWayPointMissionMsg.setMovingVelocity(task.movingSpeed);
                uploadWayPointMissionMsg.setFinishAction(FINISH_ACTION.find(task.finishAction.value()));
                uploadWayPointMissionMsg.setCourse(COURSE.find(task.movingMode.value()));
                uploadWayPointMissionMsg.setPath(PATH.find(task.pathMode.value()));
                uploadWayPointMissionMsg.setRepeatNum(task.repeatNum);
                // The header is sent first; the per-waypoint loop starts only inside its
                // onSuccess, so a header failure reports GS_Result_Failed and clears inProcess
                // without sending any waypoint.
                uploadWayPointMissionMsg.start(new DataCallback()
                {
                    @Override
                    public void onSuccess(Object model)
                    {
                        // Resets the handshake state shared with the per-waypoint reply callbacks:
                        // uploadAck true lets the first waypoint go out at once, and the retry
                        // counter starts empty with reuploadMark -1.
                        uploadAck = true;
                        needRepeat = false;
                        needReupload = false;
                        reuploadCache = 0;
                        reuploadMark = -1;
                        int i = 0;
                        // Waypoints go out one at a time. The loop spins on uploadAck and only
                        // writes the next waypoint after the reply to the previous one has
                        // arrived. This matters because uploadWayPointMsgByIndex is a single
                        // shared message object, so filling it again before the reply would
                        // overwrite the request still in flight. When no reply has come yet, the
                        // else branch's i-- cancels the i++ so the same index is checked again.
                        // The loop ends when the reply to the last index has arrived or when
                        // inProcess is cleared by a callback.
                        while ((i < count || !uploadAck || needRepeat) && inProcess)
                        {
                            if (uploadAck)
                            {
                                // Claims the acknowledgement before sending, so the loop cannot
                                // send again until a reply callback sets uploadAck back to true.
                                uploadAck = false;
                                if (needReupload)
                                {
                                    inProcess = false;
                                    break;
                                }
                                else
                                {
                                    // After a retryable error, i already points past the index
                                    // that failed, so decrementing it resends that index; for
                                    // example a failure on index 2 leaves i at 3, and this step
                                    // sends index 2 again.
                                    if (needRepeat)
                                    {
                                        i--;
                                        needRepeat = false;
                                    }
                                    // Waypoint fields are written into the single shared message
                                    // in place; the next index is written only after this one's
                                    // reply arrives.
                                    DJIGroundStationWaypoint wp = task.mWaypointsList.get(i);
                                    uploadWayPointMsgByIndex.setAltitude(wp.altitude);
                                    uploadWayPointMsgByIndex.setIndex(i);
                                    // Latitude and longitude go out in radians, while altitude,
                                    // damping distance and heading are sent as given.
                                    uploadWayPointMsgByIndex.setLatitude(Radian(wp.latitude));
                                    uploadWayPointMsgByIndex.setLongtitude(Radian(wp.longitude));
                                    uploadWayPointMsgByIndex.setDampingDistance(wp.dampingDistance);
                                    // turnMode 0 selects clockwise; any other value selects
                                    // anticlockwise.
                                    uploadWayPointMsgByIndex.setTurnMode(wp.turnMode == 0 ? DataFlycUploadWayPointMsgByIndex.TURNMODE.CLOCKWISE : DataFlycUploadWayPointMsgByIndex.TURNMODE.ANTI_CLOSEWISE);
                                    uploadWayPointMsgByIndex.setHasAction(wp.hasAction);
                                    uploadWayPointMsgByIndex.setActionTimeLimit(wp.actionTimeout);
                                    if (wp.hasAction)
                                    {
                                        // Action count and parameter list are sent only when
                                        // hasAction is true; actionList and paramList are read
                                        // index by index, so paramList must be at least as long as
                                        // actionList.
                                        uploadWayPointMsgByIndex.setActionNum(wp.action.actionList.size());
                                        uploadWayPointMsgByIndex.setActionRepeat(wp.action.actionRepeat);
                                        ArrayList<Integer> paramsList = new ArrayList();
                                        ArrayList<dji.midware.data.model.P3.DataFlycUploadWayPointMsgByIndex.ACTION> actionList = new ArrayList();
                                        for (int j = 0; j < wp.action.actionList.size(); j++)
                                        {
                                            ACTION action = ACTION.find(wp.action.actionList.get(j).value());
                                            actionList.add(action);
                                            int param = wp.action.paramList.get(j).intValue();
                                            // Gimbal pitch parameters are clamped to -90..30; for
                                            // example -120 is sent as -90 and 45 as 30.
                                            if (action.value() == ACTION.WP_ACTION_GIMBAL_PITCH.value())
                                            {
                                                if (param < -90)
                                                {
                                                    param = -90;
                                                }
                                                if (param > 30)
                                                {
                                                    param = 30;
                                                }
                                            }
                                            // Yaw parameters are reduced modulo 360 and shifted
                                            // into -180..180 from above; for example 370 becomes
                                            // 10 and 270 becomes -90. Java's % keeps the sign of
                                            // the dividend, so -200 stays -200.
                                            if (action.value() == ACTION.WP_ACTION_CRAFT_YAW.value())
                                            {
                                                param %= 360;
                                                if (param > 180)
                                                {
                                                    param -= 360;
                                                }
                                            }
                                            // Stay durations are clamped to 0..32767, the range of
                                            // a signed 16-bit value; for example -5 becomes 0 and
                                            // 40000 becomes 32767.
                                            if (action.value() == ACTION.WP_ACTION_STAY.value())
                                            {
                                                if (param < 0)
                                                {
                                                    param = 0;
                                                }
                                                else if (param > 32767)
                                                {
                                                    param = 32767;
                                                }
                                            }
                                            paramsList.add(Integer.valueOf(param));
                                        }
                                        uploadWayPointMsgByIndex.setActionList(actionList);
                                        uploadWayPointMsgByIndex.setParamsList(paramsList);
                                    }
                                    uploadWayPointMsgByIndex.setNavigateAngle(wp.heading);
                                    // idx freezes the index for the reply callback, because i
                                    // keeps changing in the loop.
                                    final int idx = i;
                                    uploadWayPointMsgByIndex.start(new DataCallback()
                                    {
                                        @Override
                                        public void onSuccess(Object model)
                                        {
                                            // The result is read from the shared message object,
                                            // so it reflects the reply to the most recent send,
                                            // which under the ack handshake is this index.
                                            int result = uploadWayPointMsgByIndex.getResult();
                                            DJILogHelper.getInstance().LOGD("Upload", "upload t1,getResult=" + result + ",idx=" + idx + ",count=" + count, true, true);
                                            if (result == 0)
                                            {
                                                // Only the reply for the last index finishes the
                                                // upload: it records the task's remote-control speed
                                                // as the ceiling for
                                                // resetWayPointMissionFlightSpeed, clears inProcess
                                                // to end the loop and reports success.
                                                if (idx == count - 1)
                                                {
                                                    mRcSpeeed = task.remoteControlSpeed;
                                                    inProcess = false;
                                                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                                                }
                                                uploadAck = true;
                                                reuploadMark = -1;
                                                reuploadCache = 0;
                                            }
                                            if (result != 0)
                                            {
                                                // 0xDB is the one result treated as retryable. The
                                                // first such reply marks the index; later 0xDB
                                                // replies on that same index count up, and the third
                                                // of those aborts. Traced for one index: reply 1
                                                // sets mark, reply 2 count 1, reply 3 count 2, reply
                                                // 4 count 3 and the upload fails with the mapped
                                                // result. A success in between resets mark and
                                                // count.
                                                if (result == 0xDB)
                                                {
                                                    needRepeat = true;
                                                    if (reuploadMark == -1)
                                                    {
                                                        reuploadMark = idx;
                                                    }
                                                    else if (reuploadMark == idx)
                                                    {
                                                        reuploadCache++;
                                                        if (reuploadCache == 3)
                                                        {
                                                            needReupload = true;
                                                            inProcess = false;
                                                            mCallBack.onResult(GroundStationResult.find(result));
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    // Any other nonzero result ends the upload at once
                                                    // and reports it through GroundStationResult.find.
                                                    needReupload = true;
                                                    inProcess = false;
                                                    mCallBack.onResult(GroundStationResult.find(result));
                                                }
                                                // The ack is raised even after an error so the loop
                                                // wakes up, sees needReupload or the cleared
                                                // inProcess, and exits instead of spinning.
                                                uploadAck = true;
                                            }
                                        }
                                        
                                        @Override
                                        public void onFailure(DataError ex)
                                        {
                                            DJILogHelper.getInstance().LOGD("Upload", "upload t2,fail", true, true);
                                            // A transport failure on a waypoint ends the upload;
                                            // uploadAck stays false here, and the cleared
                                            // inProcess is what stops the loop.
                                            needReupload = true;
                                            inProcess = false;
                                            mCallBack.onResult(GroundStationResult.GS_Result_Failed);
                                        }
                                    });
                                }
                            }
                            else
                            {
                                // No reply yet: the decrement cancels the increment below so the
                                // same index is checked on the next pass; this busy loop keeps the
                                // callback thread occupied until a reply comes in.
                                i--;
                                DJILogHelper.getInstance().LOGD("Upload", "upload t3," + i, true, true);
                            }
                            i++;
                        }
                    }
                    
                    @Override
                    public void onFailure(DataError ex)
                    {
                        // A failed header leaves nothing running, so the transfer flag is released
                        // and a plain failure is reported.
                        inProcess = false;
                        mCallBack.onResult(GroundStationResult.GS_Result_Failed);
                    }
                
                });
            }
            else if (inProcess)
            {
                // Error priority for a refused request: a transfer already running, then a closed
                // station, then GS_Result_Failed, which is what an empty waypoint list on an open,
                // idle station gets.
                mCallBack.onResult(GroundStationResult.GS_Result_Waypoint_Uploading);
            }
            else if (!isOpen)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Navigation_Is_Not_Open);
            }
            else
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        }
        else
        {
            // Reached for 100 or more waypoints, whatever the station state.
            mCallBack.onResult(GroundStationResult.GS_Result_Upload_WayPoint_Num_Max_Limit);
        }
    }
    
    /**
     * Reads the mission back from the aircraft into the shared mGroundStationTask: first the
     * mission header, then each waypoint by index with the same ack handshake and shared flags as
     * the upload. Success is reported after the last waypoint arrives; any error or transport
     * failure ends the download with that result.
     */
    @Override
    public void downloadGroundStationTask(final DJIGroundStationExecuteCallBack mCallBack)
    {
        if (!checkLevel2IsValid())
        {
            mCallBack.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        Log.d(TAG, "inProcess " + inProcess + "isOpen" + isOpen);
        // Like upload this needs an open station and no running transfer; unlike upload a refusal
        // is always reported as GS_Result_Failed.
        if (!inProcess && isOpen)
        {
            inProcess = true;
            downloadWayPointMissionMsg.start(new DataCallback()
            {
                @Override
                public void onSuccess(Object model)
                {
                    // The task is rebuilt only when isGetted() reports that the header was
                    // received.
                    if (downloadWayPointMissionMsg.isGetted())
                    {
                        Log.d(TAG, "download wp mission msg getted");
                        // Existing waypoints are dropped before the new ones are appended, so the
                        // task reflects only this download.
                        mGroundStationTask.RemoveAllWaypoint();
                        final int count = downloadWayPointMissionMsg.getWayPointCount();
                        mGroundStationTask.remoteControlSpeed = downloadWayPointMissionMsg.getRemoteControlSpeed();
                        mGroundStationTask.movingSpeed = downloadWayPointMissionMsg.getMovingSpeed();
                        mGroundStationTask.finishAction = DJIGroundStationFinishAction.find(downloadWayPointMissionMsg.getFinishAction().value());
                        // isLoop is derived from the repeat count: any count above 0 means
                        // looping, 0 means a single run.
                        mGroundStationTask.isLoop = (downloadWayPointMissionMsg.getRepeatNum() > 0) ? true : false;
                        mGroundStationTask.repeatNum = downloadWayPointMissionMsg.getRepeatNum();
                        mGroundStationTask.movingMode = DJIGroundStationMovingMode.find(downloadWayPointMissionMsg.getCourse().value());
                        mGroundStationTask.pathMode = DJIGroundStationPathMode.find(downloadWayPointMissionMsg.getPath().value());
                        // The download reuses the upload's handshake fields; running both at once
                        // would mix their state, which the inProcess check at the start of each
                        // method rules out.
                        uploadAck = true;
                        needRepeat = false;
                        needReupload = false;
                        reuploadCache = 0;
                        reuploadMark = -1;
                        int i = 0;
                        // Unlike the upload loop, this condition ends as soon as i reaches count,
                        // so the last request is sent but the loop does not wait for its reply.
                        while (i < count && inProcess)
                        {
                            if (uploadAck)
                            {
                                uploadAck = false;
                                if (needReupload)
                                {
                                    inProcess = false;
                                    break;
                                }
                                else
                                {
                                    if (needRepeat)
                                    {
                                        i--;
                                        needRepeat = false;
                                    }
                                    // setIndex returns the message itself, so the index is set and
                                    // the request sent in one chain.
                                    final int idx = i;
                                    downloadWayPointMsgByIndex.setIndex(i).start(new DataCallback()
                                    {
                                        @Override
                                        public void onSuccess(Object model)
                                        {
                                            Log.d(TAG, "download wp by index success");
                                            if (downloadWayPointMsgByIndex.getResult() == 0)
                                            {
                                                // Coordinates come back in radians and are converted
                                                // to degrees for the task.
                                                double latitude = Degree(downloadWayPointMsgByIndex.getLatitude());
                                                double longitude = Degree(downloadWayPointMsgByIndex.getLongitude());
                                                int actionNum = downloadWayPointMsgByIndex.getActionNum();
                                                int actionRepeat = downloadWayPointMsgByIndex.getActionRepeat();
                                                DJIGroundStationWaypoint wp = new DJIGroundStationWaypoint(latitude, longitude);
                                                wp.action.actionNum = actionNum;
                                                wp.action.actionRepeat = actionRepeat;
                                                wp.heading = downloadWayPointMsgByIndex.getHeading();
                                                wp.altitude = downloadWayPointMsgByIndex.getAltitude();
                                                wp.dampingDistance = downloadWayPointMsgByIndex.getDampingDistance();
                                                wp.actionTimeout = downloadWayPointMsgByIndex.getActionTimeLimit();
                                                wp.turnMode = downloadWayPointMsgByIndex.getTurnMode().value();
                                                wp.hasAction = downloadWayPointMsgByIndex.hasAction();
                                                ArrayList<ACTION> actions = downloadWayPointMsgByIndex.getActions();
                                                ArrayList<Integer> params = downloadWayPointMsgByIndex.getActionParams();
                                                ArrayList<GroundStationOnWayPointAction> waypointActions = new ArrayList<DJIGroundStationTypeDef.GroundStationOnWayPointAction>();
                                                ArrayList<Integer> waypointActionParams = new ArrayList<Integer>();
                                                // Actions and parameters are paired by position for
                                                // actionNum entries, so the returned lists must hold
                                                // at least that many items.
                                                for (int i = 0; i < wp.action.actionNum; i++)
                                                {
                                                    GroundStationOnWayPointAction twp = GroundStationOnWayPointAction.find(actions.get(i).value());
                                                    int param = params.get(i);
                                                    waypointActions.add(twp);
                                                    waypointActionParams.add(param);
                                                }
                                                wp.action.actionList = waypointActions;
                                                wp.action.paramList = waypointActionParams;
                                                mGroundStationTask.addWaypoint(wp);
                                                Log.d(TAG, "wp " + mGroundStationTask.getWayPointCount());
                                                // Raising the ack lets the loop request the next
                                                // index; waypoints are appended in reply order,
                                                // which the handshake keeps equal to index order.
                                                uploadAck = true;
                                                // Only the reply for the last index ends the
                                                // transfer and reports success.
                                                if (idx == count - 1)
                                                {
                                                    inProcess = false;
                                                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                                                }
                                            }
                                            else
                                            {
                                                // Any nonzero result ends the download immediately
                                                // and reports the mapped code; 0xD3 and the counters
                                                // below then set up the same repeat bookkeeping as
                                                // the upload, marking the index on first failure and
                                                // counting later ones.
                                                int cmdRet = downloadWayPointMsgByIndex.getResult();
                                                inProcess = false;
                                                mCallBack.onResult(GroundStationResult.find(cmdRet));
                                                if (downloadWayPointMsgByIndex.getResult() == 0xD3)
                                                {
                                                    needRepeat = true;
                                                }
                                                if (reuploadMark == -1)
                                                {
                                                    reuploadCache++;
                                                    reuploadMark = idx;
                                                }
                                                else if (reuploadMark == idx)
                                                {
                                                    reuploadCache++;
                                                    if (reuploadCache > 3)
                                                    {
                                                        needReupload = true;
                                                    }
                                                }
                                                else
                                                {
                                                    reuploadCache = 1;
                                                    reuploadMark = -1;
                                                }
                                            }
                                        }
                                        
                                        @Override
                                        public void onFailure(DataError ex)
                                        {
                                            // A transport failure on one index ends the download;
                                            // the loop stops when it next reads inProcess.
                                            inProcess = false;
                                            mCallBack.onResult(GroundStationResult.GS_Result_Failed);
                                        }
                                    });
                                }
                            }
                            else
                            {
                                // No reply yet: the decrement cancels the increment so the loop
                                // keeps waiting on the same index.
                                i--;
                            }
                            i++;
                        }
                    }
                }
                
                @Override
                public void onFailure(DataError ex)
                {
                    inProcess = false;
                    mCallBack.onResult(GroundStationResult.GS_Result_Failed);
                }
            
            });
        }
        else
        {
            // Reported when a transfer is running or the station is not open.
            mCallBack.onResult(GroundStationResult.GS_Result_Failed);
        }
    }
    
    /**
     * Sends the START command for the uploaded waypoint mission; local state is not touched, and
     * the aircraft's code decides the outcome.
     */
    @Override
    public void startGroundStationTask(final DJIGroundStationExecuteCallBack mCallBack)
    {
        if (!checkLevel2IsValid())
        {
            mCallBack.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        missionSwitch.setCMD(DataFlycWayPointMissionSwitch.CMD.START);
        missionSwitch.start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                int result = missionSwitch.getResult();
                if (result == 0)
                {
                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                }
                else
                {
                    mCallBack.onResult(GroundStationResult.find(result));
                }
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        
        });
    }
    
    /**
     * Cancels the waypoint mission; on result 0 the speed ceiling from the last upload is cleared.
     */
    @Override
    public void cancelGroundStationTask(final DJIGroundStationExecuteCallBack mCallBack)
    {
        if (!checkLevel2IsValid())
        {
            mCallBack.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        missionSwitch.setCMD(DataFlycWayPointMissionSwitch.CMD.CANCEL);
        missionSwitch.start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                int result = missionSwitch.getResult();
                if (result == 0)
                {
                    mRcSpeeed = -1;
                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                }
                else
                {
                    mCallBack.onResult(GroundStationResult.find(result));
                }
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        
        });
    }
    
    /**
     * Pauses the running waypoint mission; continueGroundStationTask sends the matching RESUME
     * through the same message object.
     */
    @Override
    public void pauseGroundStationTask(final DJIGroundStationExecuteCallBack mCallBack)
    {
        if (!checkLevel2IsValid())
        {
            mCallBack.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        missionPauseOrResume.setCMD(DataFlycWayPointMissionPauseOrResume.CMD.PAUSE);
        missionPauseOrResume.start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                int result = missionPauseOrResume.getResult();
                if (result == 0)
                {
                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                }
                else
                {
                    mCallBack.onResult(GroundStationResult.find(result));
                }
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        
        });
    }
    
    /**
     * Sends the AUTO_FLY command. Success is reported whenever the message is delivered, because
     * no result code is read from the reply.
     */
    @Override
    public void oneKeyFly(final DJIGroundStationExecuteCallBack mCallBack)
    {
        if(!checkLevel2IsValid())
        {
            mCallBack.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        control.setCommend(FLYC_COMMEND.AUTO_FLY).start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Success);
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        });
    }
    
    /**
     * Resumes a paused waypoint mission and maps the reply code as the other mission commands do.
     */
    @Override
    public void continueGroundStationTask(final DJIGroundStationExecuteCallBack mCallBack)
    {
        if (!checkLevel2IsValid())
        {
            mCallBack.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        missionPauseOrResume.setCMD(DataFlycWayPointMissionPauseOrResume.CMD.RESUME);
        missionPauseOrResume.start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                int result = missionPauseOrResume.getResult();
                if (result == 0)
                {
                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                }
                else
                {
                    mCallBack.onResult(GroundStationResult.find(result));
                }
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        
        });
    }
    
    /**
     * Sends the GOHOME command; as with oneKeyFly, delivery alone counts as success.
     */
    @Override
    public void goHome(final DJIGroundStationExecuteCallBack mCallBack)
    {
        if(!checkLevel2IsValid())
        {
            mCallBack.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        control.setCommend(FLYC_COMMEND.GOHOME).start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Success);
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        });
    }
    
    /**
     * Maps a speed on a ±1000 scale to a yaw value of up to ±150; for example 500 gives 0.5 × 150
     * = 75. The message is sent without a reply callback, so success is reported at once.
     */
    @Override
    public void setAircraftYawSpeed(int yawSpeed, DJIGroundStationExecuteCallBack back)
    {
        if(!checkLevel2IsValid())
        {
            back.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        // 0x0A is the fixed control-mode flag for these stick-style methods; sendFlightControlData
        // uses getControlModeFlag instead.
        joystick.setFlag(((byte)0x0A));
        joystick.reset();
        Log.v("yawSpeed", yawSpeed + "");
        joystick.setYaw((float) ((1.0 * yawSpeed / 1000.0) * 150.0)).start();
        back.onResult(GroundStationResult.GS_Result_Success);
    }
    
    /**
     * Same ±1000 scale, mapped to ±30 for pitch; 1000 gives 30 and -500 gives -15. reset() comes
     * before the single axis is set, and success is reported without waiting for the aircraft.
     */
    @Override
    public void setAircraftPitchSpeed(int pitchSpeed, DJIGroundStationExecuteCallBack back)
    {
        if(!checkLevel2IsValid())
        {
            back.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        joystick.setFlag(((byte)0x0A));
        joystick.reset();
        Log.v("pSpeed", pitchSpeed + "");
        joystick.setPitch((float) ((1.0 * pitchSpeed / 1000.0) * 30.0)).start();
        back.onResult(GroundStationResult.GS_Result_Success);
    }
    
    /**
     * Roll uses the same scale as pitch: rollSpeed 250 gives 7.5.
     */
    @Override
    public void setAircraftRollSpeed(int rollSpeed, DJIGroundStationExecuteCallBack back)
    {
        if(!checkLevel2IsValid())
        {
            back.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        joystick.setFlag(((byte)0x0A));
        joystick.reset();
        Log.v("rollSpeed", rollSpeed + "");
        joystick.setRoll((float) ((1.0 * rollSpeed / 1000.0) * 30.0)).start();
        back.onResult(GroundStationResult.GS_Result_Success);
    }
    
    /**
     * The throttle code is passed straight through, except that 2 is sent as -1.
     */
    @Override
    public void setAircraftThrottle(int throttle, DJIGroundStationExecuteCallBack back)
    {
        if(!checkLevel2IsValid())
        {
            back.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        joystick.setFlag(((byte)0x0A));
        joystick.reset();
        // For example throttle 1 is sent as 1, throttle 2 as -1.
        joystick.setThrottle(throttle == 2 ? -1 : throttle).start();
        back.onResult(GroundStationResult.GS_Result_Success);
    }
    
    /**
     * Sends all four axes in one message without calling reset() first, using the same scales as
     * the single-axis methods.
     */
    @Override
    public void setAircraftJoystick(int yawSpeed, int pitchSpeed, int rollSpeed, int throttle, DJIGroundStationExecuteCallBack back)
    {
        if(!checkLevel2IsValid())
        {
            back.onResult(GroundStationResult.GS_Result_Key_Level_Low);
            return;
        }
        joystick.setFlag(((byte)0x0A));
        joystick.setYaw((float) ((1.0 * yawSpeed / 1000.0) * 150.0));
        // Pitch is negated here but not in setAircraftPitchSpeed, so pitchSpeed 500 gives -15 here
        // and 15 there.
        joystick.setPitch((float) ((-1.0 * pitchSpeed / 1000.0) * 30.0));
        joystick.setRoll((float) ((1.0 * rollSpeed / 1000.0) * 30.0));
        joystick.setThrottle(throttle == 2 ? -1 : throttle).start();
        back.onResult(GroundStationResult.GS_Result_Success);
    }
    
    /**
     * Checks the four values against the current control modes, then sends them with the packed
     * mode flag. Out-of-range angles and a negative vertical position are rejected with error code
     * -1, while out-of-range velocities are clamped and sent; success reports code 0 as soon as
     * the message is handed off.
     */
    @Override
    public void sendFlightControlData(float yaw, float pitch, float roll, float verticalThrottle,
        DJIExecuteResultCallback callback)
    {
        DJIError e = new DJIError();
        // A level below 2 returns without calling the callback at all, unlike the other
        // flight-control methods.
        if (!checkLevel2IsValid())
        {
            return;
        }
        // In angle mode yaw must lie in -180..180 and in palstance mode in -100..100; for example
        // yaw 150 passes angle mode but is rejected in palstance mode.
        if (mYawControlMode == DJINavigationFlightControlYawControlMode.Navigation_Flight_Control_Yaw_Control_Angle)
        {
            if (yaw > DJIYawFlightControlAngleMax || yaw < DJIYawFlightControlAngleMin)
            {
                e.errorCode = -1;
                e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
                callback.onResult(e);
                return;
            }
        }
        else if (mYawControlMode == DJINavigationFlightControlYawControlMode.Navigation_Flight_Control_Yaw_Control_Palstance)
        {
            if (yaw > DJIYawFlightControlPalstanceMax || yaw < DJIYawFlightControlPalstanceMin)
            {
                e.errorCode = -1;
                e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
                callback.onResult(e);
                return;
            }
        }
        
        // Horizontal angle mode checks pitch and roll against ±30 and rejects the whole call if
        // either is outside.
        if (mHorizontalControlMode == DJINavigationFlightControlHorizontalControlMode.Navigation_Flight_Control_Horizontal_Control_Angle)
        {
            if (pitch > DJIHorizontalFlightControlAngleMax || pitch < DJIHorizontalFlightControlAngleMin ||
                roll > DJIHorizontalFlightControlAngleMax || roll < DJIHorizontalFlightControlAngleMin)
            {
                e.errorCode = -1;
                e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
                callback.onResult(e);
                return;
            }
        }
        else if (mHorizontalControlMode == DJINavigationFlightControlHorizontalControlMode.Navigation_Flight_Control_Horizontal_Control_Velocity)
        {
            // Velocity mode clamps instead of rejecting; for example pitch 12 is sent as 10 and
            // roll -15 as -10.
            if (pitch > DJIHorizontalFlightControlVelocityMax)
            {
                pitch = DJIHorizontalFlightControlVelocityMax;
            }
            if (pitch < DJIHorizontalFlightControlVelocityMin)
            {
                pitch = DJIHorizontalFlightControlVelocityMin;
            }
            if (roll > DJIHorizontalFlightControlVelocityMax)
            {
                roll = DJIHorizontalFlightControlVelocityMax;
            }
            if (roll < DJIHorizontalFlightControlVelocityMin)
            {
                roll = DJIHorizontalFlightControlVelocityMin;
            }
        }
        // Vertical velocity is clamped to ±4, so 6 is sent as 4; in position mode a value below 0
        // is rejected.
        if (mVerticalControlMode == DJINavigationFlightControlVerticalControlMode.Navigation_Flight_Control_Vertical_Control_Velocity)
        {
            if (verticalThrottle > DJIVerticalFlightControlVelocityMax)
            {
                verticalThrottle = DJIVerticalFlightControlVelocityMax;
            }
            if (verticalThrottle < DJIVerticalFlightControlVelocityMin)
            {
                verticalThrottle = DJIVerticalFlightControlVelocityMin;
            }
        }
        else if (mVerticalControlMode == DJINavigationFlightControlVerticalControlMode.Navigation_Flight_Control_Vertical_Control_Position)
        {
            if (verticalThrottle < DJIVerticalFlightControlPositionMin)
            {
                e.errorCode = -1;
                e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
                callback.onResult(e);
                return;
            }
        }
        DJILogHelper.getInstance().LOGE("", "Send control data. flag =" + getControlModeFlag(), true, true);
        // The flag is rebuilt on every send, so a mode changed through the setters takes effect on
        // the next call.
        joystick.setFlag(getControlModeFlag());
        joystick.setYaw(yaw);
        joystick.setPitch(pitch);
        joystick.setRoll(roll);
        joystick.setThrottle(verticalThrottle).start();
        // Code 0 is reported after start() is called; no reply from the aircraft is awaited.
        e.errorCode = 0;
        e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
        callback.onResult(e);
    }
    
    /**
     * Returns null for a level other than 2, even if a listener is set.
     */
    @Override
    public DJIGroundStationFlyingInfoCallBack getGroundStationFlyingInfoCallBack()
    {
        if (!checkLevel2IsValid())
        {
            return null;
        }
        return mGroundStationFlyingInfoCallBack;
    }
    
    /**
     * Below level 2 the listener is silently not stored; being static, the stored listener is
     * shared by every instance.
     */
    @Override
    public void setGroundStationFlyingInfoCallBack(DJIGroundStationFlyingInfoCallBack mGroundStationFlyingInfoCallBack)
    {
        if (!checkLevel2IsValid())
        {
            return;
        }
        DJIInspireGroundStation.mGroundStationFlyingInfoCallBack = mGroundStationFlyingInfoCallBack;
    }
    
    /**
     * Same level-2 gate; the listener is called from updateGetPushExecutionInfo on the EventBus
     * background thread.
     */
    @Override
    public void setGroundStationExecutionPushInfoCallBack(DJIGroundStationExecutionPushInfoCallBack mGroundStationExecutionPushInfoCallBack)
    {
        if (!checkLevel2IsValid())
        {
            return;
        }
        DJIInspireGroundStation.mGroundStationExecutionPushInfoCallBack = mGroundStationExecutionPushInfoCallBack;
    }
    
    /**
     * Same level-2 gate; the listener is called from updateGetPushMissionInfo on the EventBus
     * background thread.
     */
    @Override
    public void setGroundStationMissionPushInfoCallBack(DJIGroundStationMissionPushInfoCallBack mGroundStationMissionPushInfoCallBack)
    {
        if (!checkLevel2IsValid())
        {
            return;
        }
        DJIInspireGroundStation.mGroundStationMissionPushInfoCallBack = mGroundStationMissionPushInfoCallBack;
    }
    
    /**
     * Returns the shared task that downloadGroundStationTask fills; below level 2 the result is
     * null.
     */
    @Override
    public DJIGroundStationTask getDJIGroundStationTask()
    {
        if (!checkLevel2IsValid())
        {
            return null;
        }
        return mGroundStationTask;
    }
    
    /**
     * Starts follow-me from the user's position in degrees, converted to radians, with the chosen
     * follow and yaw modes. No key level check gates this method or the other follow-me, hotpoint
     * and IOC methods.
     */
    @Override
    public void startFollowMe(DJIFollowMeInitializationInfo info, final DJIGroundStationExecuteCallBack mCallBack)
    {
        DataFlycStartFollowMeWithInfo followMe = DataFlycStartFollowMeWithInfo.getInstance();
        followMe.setUserLatitude(Radian(info.userLatitude));
        followMe.setUserLongitude(Radian(info.userLongitude));
        followMe.setFollowMode(FOLLOWMODE.find(info.followMeMode.value()));
        followMe.setYawMode(YAWMODE.find(info.yawMode.value()));
        followMe.start(new DataCallback()
                {
                    @Override
                    public void onSuccess(Object model)
                    {
                        int result = DataFlycStartFollowMeWithInfo.getInstance().getResult();
                        if (result == 0)
                        {
                            mCallBack.onResult(GroundStationResult.GS_Result_Success);
                        }
                        else
                        {
                            mCallBack.onResult(GroundStationResult.find(result));
                        }
                    }
                    
                    @Override
                    public void onFailure(DataError ex)
                    {
                        mCallBack.onResult(GroundStationResult.GS_Result_Failed);
                    }
                });
    }
    
    /**
     * Cancels follow-me and maps the reply code like the other mission commands.
     */
    @Override
    public void cancelFollowMe(final DJIGroundStationExecuteCallBack mCallBack)
    {
        DataFlycCancelFollowMeMission.getInstance().start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                int result = DataFlycCancelFollowMeMission.getInstance().getResult();
                if (result == 0)
                {
                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                }
                else
                {
                    mCallBack.onResult(GroundStationResult.find(result));
                }
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        });
    }
    
    /**
     * Pauses follow-me; resumeFollowMe sends RESUME through the same switch message.
     */
    @Override
    public void pauseFollowMe(final DJIGroundStationExecuteCallBack mCallBack)
    {
        DataFlycFollowMeMissionSwitch.getInstance().missionSwitch(FOLLOWMEMISSIONSWITCH.PAUSE)
                                     .start(new DataCallback()
                                     {
                                         @Override
                                         public void onSuccess(Object model)
                                         {
                                             int result = DataFlycFollowMeMissionSwitch.getInstance().getResult();
                                             if (result == 0)
                                             {
                                                 mCallBack.onResult(GroundStationResult.GS_Result_Success);
                                             }
                                             else
                                             {
                                                 mCallBack.onResult(GroundStationResult.find(result));
                                             }
                                         }
                                         
                                         @Override
                                         public void onFailure(DataError ex)
                                         {
                                             mCallBack.onResult(GroundStationResult.GS_Result_Failed);
                                         }
                                     });
    }
    
    /**
     * Resumes follow-me with the same reply mapping.
     */
    @Override
    public void resumeFollowMe(final DJIGroundStationExecuteCallBack mCallBack)
    {
        DataFlycFollowMeMissionSwitch.getInstance().missionSwitch(FOLLOWMEMISSIONSWITCH.RESUME)
                                     .start(new DataCallback()
                                     {
                                         @Override
                                         public void onSuccess(Object model)
                                         {
                                             int result = DataFlycFollowMeMissionSwitch.getInstance().getResult();
                                             if (result == 0)
                                             {
                                                 mCallBack.onResult(GroundStationResult.GS_Result_Success);
                                             }
                                             else
                                             {
                                                 mCallBack.onResult(GroundStationResult.find(result));
                                             }
                                         }
                                         
                                         @Override
                                         public void onFailure(DataError ex)
                                         {
                                             mCallBack.onResult(GroundStationResult.GS_Result_Failed);
                                         }
                                     });
    }
    
    /**
     * Sends a new target position in radians. No reply callback is passed, so success is reported
     * right away whether or not the aircraft receives it.
     */
    @Override
    public void sendFollowTargetGps(DJIFollowMeTarget target, DJIGroundStationExecuteCallBack back)
    {
        DataFlycSendGpsInfo gpsInfo = DataFlycSendGpsInfo.getInstance();
        gpsInfo.setLatitude(Radian(target.latitude));
        gpsInfo.setLongitude(Radian(target.longitude));
        gpsInfo.start();
        back.onResult(GroundStationResult.GS_Result_Success);
    }
    
    /**
     * Body of the update timer: it skips a run below level 2 or while the link is down, and
     * otherwise refreshes flying info under the same class lock that destroy uses.
     */
    private class InspireGroundStationTimeTask extends TimerTask
    {
        @SuppressWarnings("ConstantConditions")
        @Override
        public void run()
        {
            // This check is stricter than the level-1 gate on startUpdateTimer, so at level 1 the
            // timer fires but does nothing.
            if (!checkLevel2IsValid())
            {
                return;
            }
            if (!ServiceManager.getInstance().isConnected())
            {
                return;
            }
            synchronized (DJIInspireGroundStation.class)
            {
                updateGroundStationFlyingInfo();
            }
        }
    }
    
    /**
     * Starts a hotpoint mission around a point given in degrees with altitude, radius, velocity,
     * turning direction, navigation mode and heading reference, chained onto one message.
     */
    @Override
    public void startHotPoint(DJIHotPointInitializationInfo info, final DJIGroundStationExecuteCallBack mCallBack)
    {
        DataFlycStartHotPointMissionWithInfo.getInstance()
        .setLatitude(Radian(info.latitude))
        .setLongitude(Radian(info.longitude))
        .setAltitude(info.altitude)
        .setRadious(info.radius)
        .setVelocity(info.velocity)
        .setTurning(TURNING.find(info.surroundDirection.value()))
        .setNavMode(NAVMODE.find(info.navigationMode.value()))
        .setReference(REFERENCE.find(info.interestDirection.value()))
        .start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                int result = DataFlycStartHotPointMissionWithInfo.getInstance().getResult();
                if (result == 0)
                {
                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                }
                else
                {
                    mCallBack.onResult(GroundStationResult.find(result));
                }
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        });
    }
    
    /**
     * Cancels the hotpoint mission and maps the reply code.
     */
    @Override
    public void cancelHotPoint(final DJIGroundStationExecuteCallBack mCallBack)
    {
        DataFlycCancelHotPointMission.getInstance().start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                int result = DataFlycCancelHotPointMission.getInstance().getResult();
                if (result == 0)
                {
                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                }
                else
                {
                    mCallBack.onResult(GroundStationResult.find(result));
                }
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        });
    }
    
    /**
     * Pauses the hotpoint mission; resumeHotPoint uses the same switch message with RESUME.
     */
    @Override
    public void pauseHotPoint(final DJIGroundStationExecuteCallBack mCallBack)
    {
        DataFlycHotPointMissionSwitch.getInstance().setSwitch(HOTPOINTMISSIONSWITCH.PAUSE)
            .start(new DataCallback()
            {
                @Override
                public void onSuccess(Object model)
                {
                    int result = DataFlycHotPointMissionSwitch.getInstance().getResult();
                    if (result == 0)
                    {
                        mCallBack.onResult(GroundStationResult.GS_Result_Success);
                    }
                    else
                    {
                        mCallBack.onResult(GroundStationResult.find(result));
                    }
                }
                
                @Override
                public void onFailure(DataError ex)
                {
                    mCallBack.onResult(GroundStationResult.GS_Result_Failed);
                }
            });
    }
    
    /**
     * Resumes the hotpoint mission with the same reply mapping.
     */
    @Override
    public void resumeHotPoint(final DJIGroundStationExecuteCallBack mCallBack)
    {
        DataFlycHotPointMissionSwitch.getInstance().setSwitch(HOTPOINTMISSIONSWITCH.RESUME)
                                     .start(new DataCallback()
                                     {
                                         @Override
                                         public void onSuccess(Object model)
                                         {
                                             int result = DataFlycHotPointMissionSwitch.getInstance().getResult();
                                             if (result == 0)
                                             {
                                                 mCallBack.onResult(GroundStationResult.GS_Result_Success);
                                             }
                                             else
                                             {
                                                 mCallBack.onResult(GroundStationResult.find(result));
                                             }
                                         }
                                         
                                         @Override
                                         public void onFailure(DataError ex)
                                         {
                                             mCallBack.onResult(GroundStationResult.GS_Result_Failed);
                                         }
                                     });
    }
    
    /**
     * The getters return the modes that sendFlightControlData will use on its next call.
     */
    @Override
    public DJINavigationFlightControlYawControlMode getYawControlMode()
    {
        return mYawControlMode;
    }
    
    @Override
    public DJINavigationFlightControlHorizontalControlMode getHorizontalControlMode()
    {
        return mHorizontalControlMode;
    }
    
    @Override
    public DJINavigationFlightControlVerticalControlMode getVerticalControlMode()
    {
        return mVerticalControlMode;
    }
    
    @Override
    public DJINavigationFlightControlCoordinateSystem getYawControlCoordinateSystem()
    {
        return mYawControlCoordinateSystem;
    }
    
    /**
     * Setters only store the mode; nothing goes to the aircraft until the next
     * sendFlightControlData, which also validates against the new mode.
     */
    @Override
    public void setYawControlMode(DJINavigationFlightControlYawControlMode mode)
    {
        mYawControlMode = mode;
    }
    
    @Override
    public void setHorizontalControlMode(DJINavigationFlightControlHorizontalControlMode mode)
    {
        mHorizontalControlMode = mode;
    }
    
    @Override
    public void setVerticalControlMode(DJINavigationFlightControlVerticalControlMode mode)
    {
        mVerticalControlMode = mode;
    }
    
    @Override
    public void setHorizontalControlCoordinateSystem(DJINavigationFlightControlCoordinateSystem mode)
    {
        mHorizontalControlCoordinateSystem = mode;
    }
    
    /**
     * Limits used by sendFlightControlData: vertical velocity ±4, vertical position at least 0,
     * horizontal angle ±30, horizontal velocity ±10, yaw angle ±180 and yaw palstance ±100.
     */
    private static final float DJIVerticalFlightControlVelocityMin = -4.0f;
    private static final float DJIVerticalFlightControlVelocityMax = 4.0f;
    private static final float DJIVerticalFlightControlPositionMin = 0.0f;
    private static final float DJIHorizontalFlightControlAngleMax = 30.0f;
    private static final float DJIHorizontalFlightControlAngleMin = -30.0f;
    private static final float DJIHorizontalFlightControlVelocityMax = 10.0f;
    private static final float DJIHorizontalFlightControlVelocityMin = -10.0f;
    private static final float DJIYawFlightControlAngleMax = 180.0f;
    private static final float DJIYawFlightControlAngleMin = -180.0f;
    private static final float DJIYawFlightControlPalstanceMax = 100.0f;
    private static final float DJIYawFlightControlPalstanceMin = -100.0f;
    
    /**
     * Packs the five control settings into one byte: horizontal mode shifted left 6, vertical mode
     * 4, yaw mode 3, yaw coordinate system 1 and horizontal coordinate system 0. For example
     * values 1, 1, 0, 0 and 1 give 64 + 16 + 1 = 81. Each term is cast to byte, so a term of 128
     * or more wraps negative.
     */
    private byte getControlModeFlag()
    {
        int i = 0;
        byte b = 0;
        b += (byte) (mHorizontalControlMode.value() << 6);
        b += (byte) (mVerticalControlMode.value() << 4);
        b += (byte) (mYawControlMode.value() << 3);
        b += (byte) (mYawControlCoordinateSystem.value() << 1);
        b += (byte) (mHorizontalControlCoordinateSystem.value());
        return b;
    }
    
    /**
     * Enters the requested IOC mode; the type's numeric value selects the message's mode.
     */
    @Override
    public void enterIocMode(DJIGroundStationIocType type, final DJIGroundStationExecuteCallBack mCallBack)
    {
        DataFlycSetIoc.getInstance().setMode(MODE.find(type.value())).start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                int result = DataFlycSetIoc.getInstance().getResult();
                if (result == 0)
                {
                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                }
                else
                {
                    mCallBack.onResult(GroundStationResult.find(result));
                }
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        });
    }
    
    /**
     * Leaves IOC mode by sending mode Off through the same message.
     */
    @Override
    public void exitIocMode(final DJIGroundStationExecuteCallBack mCallBack)
    {
        DataFlycSetIoc.getInstance().setMode(MODE.Off).start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                int result = DataFlycSetIoc.getInstance().getResult();
                if (result == 0)
                {
                    mCallBack.onResult(GroundStationResult.GS_Result_Success);
                }
                else
                {
                    mCallBack.onResult(GroundStationResult.find(result));
                }
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                mCallBack.onResult(GroundStationResult.GS_Result_Failed);
            }
        });
    }
    
    /**
     * Changes the waypoint mission flight speed. Values outside -10..10 fail at once; after a
     * successful upload the value also may not exceed that task's remote-control speed. For
     * example with a ceiling of 8, a request for 9 fails and 8 or -3 are sent.
     */
    @Override
    public void resetWayPointMissionFlightSpeed(float flightSpeed, final DJIGroundStationExecuteCallBack mCallBack)
    {
        // This range check runs first, so even with no ceiling set a request for 12 fails without
        // sending anything.
        if (flightSpeed < -10.0f || flightSpeed > 10.0f)
        {
            mCallBack.onResult(GroundStationResult.GS_Result_Failed);
        }
        else if (mRcSpeeed == -1 || !(flightSpeed > mRcSpeeed))
        {
            // A ceiling of -1 means no upload limit is in force; otherwise the request is sent
            // only when it is not above the ceiling.
            DataFlycSetFlightIdleSpeed.getInstance().setIdleSpeed(flightSpeed).start(new DataCallback()
            {
                @Override
                public void onSuccess(Object model)
                {
                    int result = DataFlycSetFlightIdleSpeed.getInstance().getResult();
                    if (result == 0)
                    {
                        mCallBack.onResult(GroundStationResult.GS_Result_Success);
                    }
                    else
                    {
                        mCallBack.onResult(GroundStationResult.find(result));
                    }
                }
                
                @Override
                public void onFailure(DataError ex)
                {
                    mCallBack.onResult(GroundStationResult.GS_Result_Failed);
                }
            });
        }
        else
        {
            mCallBack.onResult(GroundStationResult.GS_Result_Failed);
        }
    }
    
    /**
     * Writes a single flight-controller parameter, 1 for enable and 0 for disable. A new message
     * object is built for each call instead of using a shared one.
     */
    @Override
    public void enableFollowMeChangeHomePoint(boolean enable, final DJIExecuteResultCallback mCallBack)
    {
        DataFlycSetParams followMeConfig = new DataFlycSetParams();
        followMeConfig.setNames("g_config.followme_cfg.enable_change_homepoint_0");
        if(enable)
            followMeConfig.setValues(1);
        else
            followMeConfig.setValues(0);
        followMeConfig.start(new DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                DJIError e = new DJIError();
                e.errorCode = 0;
                e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
                mCallBack.onResult(e);
            }
            
            @Override
            public void onFailure(DataError ex)
            {
                DJIError e = new DJIError();
                // Failures carry the transport error code into DJIError, unlike the ground-station
                // commands, which collapse failures into GS_Result_Failed.
                e.errorCode = ex.getErrorCode();
                e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
                mCallBack.onResult(e);
            }
        });
    }
    
    /**
     * needRepeat asks the transfer loop to resend the previous index; needReupload tells it to
     * stop at its next acknowledged pass.
     */
    private boolean needRepeat;
    private boolean needReupload;
    /**
     * Handshake between a transfer loop and its reply callbacks: the loop clears it before sending
     * and a reply sets it. volatile lets the spinning loop see the callback's write.
     */
    private volatile boolean uploadAck;
    /**
     * Number of repeated retryable failures counted on the index held in reuploadMark; the upload
     * aborts when it reaches 3.
     */
    private int reuploadCache;
    /**
     * Index of the waypoint whose retryable failures are being counted; -1 means none.
     */
    private int reuploadMark;
    /**
     * Speed ceiling for resetWayPointMissionFlightSpeed, taken from the last fully uploaded task;
     * -1 means no ceiling and is restored by close, cancel and destroy.
     */
    private float mRcSpeeed = -1.0f;
}
