/*
 * Drives waypoint missions and manual joystick control of an aircraft through the GsCmd and
 * VisionCmd command layers, and polls its telemetry. Each public operation first checks
 * DJIDrone.getLevel(). Mission commands run the blocking GsCmd call in an AsyncTask's
 * doInBackground and turn its boolean or integer code into a result enum delivered on the UI
 * thread. The joystick setters call GsCmd synchronously and answer before returning. A
 * java.util.Timer started by startUpdateTimer runs VisionGroundStationTimeTask, which copies
 * attitude, position, flight mode and GPS level into one shared flying-info object and hands it to
 * the registered callback. The callback, the task and the flying-info object are static, so all
 * instances share them, while the timer belongs to one instance.
 */
package dji.sdk.api.GroundStation;

import android.os.AsyncTask;

import dji.sdk.tcp.vision.VisionCmd;
import dji.sdk.tcp.vision.GsCmd;
import dji.sdk.api.DJIDrone;
import dji.sdk.interfaces.DJIGroundStationExecuteCallBack;
import dji.sdk.interfaces.DJIGroundStationFlyingInfoCallBack;
import dji.sdk.interfaces.DJIGroundStationGoHomeCallBack;
import dji.sdk.interfaces.DJIGroundStationHoverCallBack;
import dji.sdk.interfaces.DJIGroundStationOneKeyFlyCallBack;
import dji.sdk.interfaces.DJIGroundStationResumeCallBack;
import dji.sdk.interfaces.DJIGroundStationTakeOffCallBack;

import java.util.Timer;
import java.util.TimerTask;

public class DJIPhantomGroundStation extends DJIGroundStation {
    private final static String TAG = "DJIGroundStationController";
    /**
     * Telemetry listener, set through setGroundStationFlyingInfoCallBack and read on the timer
     * thread each tick. Being static, it is shared by every instance and survives destroy.
     */
    private static DJIGroundStationFlyingInfoCallBack mGroundStationFlyingInfoCallBack;
    /**
     * Holds the waypoints that downloadGroundStationTask fills. Each constructor call replaces it
     * and destroy sets it to null.
     */
    private static DJIGroundStationTask mGroundStationTask;
    /**
     * One object is reused on every tick: its fields are overwritten in place and the same
     * reference goes to the callback each time, so a listener that keeps it will later see newer
     * values.
     */
    private static DJIGroundStationFlyingInfo mFlyingInfo;
    /**
     * Non-null exactly while this instance is polling; start and stop use it as the running flag.
     */
    private Timer mTimer;

    /**
     * True for any level of 1 or more; used only to allow starting the telemetry timer.
     */
    private static boolean checkLevel1IsValid() {
        boolean isValid = false;
        if (DJIDrone.getLevel() >= 1) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * True only when the level is exactly 2, so a level of 3 or more fails here even though it
     * passes checkLevel1IsValid. Guards every other public method except destroy, and every timer
     * tick.
     */
    private static boolean checkLevel2IsValid() {
        boolean isValid = false;
        if (DJIDrone.getLevel() == 2) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Runs on the timer thread, not the UI thread, and does nothing unless both a callback and the
     * shared info object exist. Every value is read fresh from GsCmd and VisionCmd, and the
     * callback is invoked once at the end.
     */
    private void updateGroundStationFlyingInfo() {
        if (mGroundStationFlyingInfoCallBack == null) {
            return;
        }

        if (mFlyingInfo == null) {
            return;
        }

        mFlyingInfo.targetWaypointIndex = GsCmd.Atti.getTargetWaypoint();
        // Attitude and velocity readings are cast to int, which truncates toward zero: a pitch of
        // 12.7 becomes 12 and -3.9 becomes -3.
        mFlyingInfo.pitch = (int) GsCmd.Atti.getPitch();
        mFlyingInfo.roll = (int) GsCmd.Atti.getRoll();
        mFlyingInfo.yaw = (int) GsCmd.Atti.getYaw();
        mFlyingInfo.velocityX = (int) GsCmd.Atti.getVelocityX();
        mFlyingInfo.velocityY = (int) GsCmd.Atti.getVelocityY();
        mFlyingInfo.velocityZ = (int) GsCmd.Atti.getVelocityZ();
        mFlyingInfo.altitude = GsCmd.State.getAltitude();
        // Home latitude and longitude come from the aircraft parameter table at indexes 8 and 9,
        // while the current position comes from GsCmd.Atti.
        mFlyingInfo.homeLocationLatitude = VisionCmd.getAircraftParam(8);
        mFlyingInfo.homeLocationLongitude = VisionCmd.getAircraftParam(9);
        mFlyingInfo.droneLocationLatitude = GsCmd.Atti.getLatitude();
        mFlyingInfo.droneLocationLongitude = GsCmd.Atti.getLongitude();

        // Raw mode codes map as 0 manual, 1 GPS cruise, 2 GPS atti, 3 atti, 11 waypoint, 12 go
        // home, 13 to GS_Mode_Pause_1, 14 single, 16 to GS_Mode_Pause_2, 17 landing and 18
        // take-off. Codes 4 to 10, 15 and anything above 18 fall to Unknown, as does any exception
        // thrown while reading the mode.
        try {
            switch (GsCmd.State.getFlightMode()) {
                case 0: {
                    mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_Manual;
                    break;
                }
                case 1: {
                    mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_Gps_Cruise;
                    break;
                }
                case 2: {
                    mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_Gps_Atti;
                    break;
                }
                case 3: {
                    mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_Atti;
                    break;
                }
                case 11: {
                    mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_Waypoint;
                    break;
                }
                case 12: {
                    mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_Gohome;
                    break;
                }

                case 13: {
                    mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_Pause_1;
                    break;
                }

                case 14: {
                    mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_Single;
                    break;
                }
                case 16: {
                    mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_Pause_2;
                    break;
                }
                case 17: {
                    mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_Landing;
                    break;
                }
                case 18: {
                    mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_TakeOff;
                    break;
                }
                default:
                    mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_Unknown;
                    break;
            }
        } catch (Exception e) {
            // The position and attitude fields were already written above, so after an exception
            // the callback still receives them, paired with an Unknown mode.
            mFlyingInfo.flightMode = DJIGroundStationTypeDef.GroundStationFlightMode.GS_Mode_Unknown;
        }

        // GPS levels 0 to 3 map in order to Unknown, Weak, Good and Excellent. Any other value, or
        // an exception, also gives Unknown, so level 0 and a read failure look the same to the
        // listener.
        try {
            switch (GsCmd.State.getGpsLevel()) {
                // Not valid
                case 0: {
                    mFlyingInfo.gpsStatus = DJIGroundStationTypeDef.GroundStationGpsStatus.GS_GPS_Unknown;
                    break;
                }
                // Weak
                case 1: {
                    mFlyingInfo.gpsStatus = DJIGroundStationTypeDef.GroundStationGpsStatus.GS_GPS_Weak;
                    break;
                }
                // Good
                case 2: {
                    mFlyingInfo.gpsStatus = DJIGroundStationTypeDef.GroundStationGpsStatus.GS_GPS_Good;
                    break;
                }
                // Excellent
                case 3: {
                    mFlyingInfo.gpsStatus = DJIGroundStationTypeDef.GroundStationGpsStatus.GS_GPS_Excellent;
                    break;
                }
                default:
                    mFlyingInfo.gpsStatus = DJIGroundStationTypeDef.GroundStationGpsStatus.GS_GPS_Unknown;
                    break;
            }
        } catch (Exception e) {
            mFlyingInfo.gpsStatus = DJIGroundStationTypeDef.GroundStationGpsStatus.GS_GPS_Unknown;
        }

        // Called synchronously on the timer thread. Timer runs its tasks one at a time on a single
        // thread, so a slow listener delays the next tick.
        mGroundStationFlyingInfoCallBack.onResult(mFlyingInfo);
    }

    /**
     * Stores a fresh task and info object in the static fields, so building a second instance
     * discards the task and info the first one was using.
     */
    public DJIPhantomGroundStation() {
        mGroundStationTask = new DJIGroundStationTask();
        mFlyingInfo = new DJIGroundStationFlyingInfo();
    }

    /**
     * Starts polling telemetry. Returns false below level 1, or if this instance's timer is
     * already running. Periods under 100 ms are raised to 100, so 30 becomes 100 while 250 stays
     * 250. The first tick runs at once, and later ticks follow with a fixed delay between runs.
     * Each tick still requires a level of exactly 2.
     */
    @Override
    public boolean startUpdateTimer(int APITimeDelay) {
        if (!checkLevel1IsValid()) return false;

        if (mTimer != null) return false;

        if (APITimeDelay < 100) {
            APITimeDelay = 100;
        }

        mTimer = new Timer();
        VisionGroundStationTimeTask mTimeTask = new VisionGroundStationTimeTask();
        mTimer.schedule(mTimeTask, 0, APITimeDelay);

        return true;
    }

    /**
     * Stops polling and clears mTimer so startUpdateTimer can create a new timer. Returns false
     * and leaves any timer running when the level is not exactly 2 or when no timer exists.
     */
    @Override
    public boolean stopUpdateTimer() {
        if (!checkLevel2IsValid()) return false;

        if (mTimer == null) return false;

        if (mTimer != null) {
            mTimer.cancel();
            // cancel stops future runs but lets a tick already in progress finish; purge then
            // removes the cancelled task from the timer's queue.
            mTimer.purge();
            mTimer = null;
        }
        return true;
    }

    /**
     * Tears down without any level check: it cancels the timer and drops the shared task
     * reference, but leaves the static callback registered.
     */
    @Override
    public void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        mGroundStationTask = null;
    }

    /**
     * Opens the ground-station session. GsCmd.open blocks on a background thread, and the callback
     * receives success or failure on the UI thread. Below level 2 the method returns without ever
     * calling the callback.
     */
    @Override
    public void openGroundStation(final DJIGroundStationExecuteCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return GsCmd.open();
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                DJIGroundStationTypeDef.GroundStationResult r;
                if (aBoolean) {
                    r = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Successed;
                } else {
                    r = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed;
                }
                mCallBack.onResult(r);
            }
        }.execute();
    }

    /**
     * Mirrors openGroundStation using GsCmd.close, with the same threading and the same silent
     * return below level 2.
     */
    @Override
    public void closeGroundStation(final DJIGroundStationExecuteCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return GsCmd.close();
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                DJIGroundStationTypeDef.GroundStationResult r;
                if (aBoolean) {
                    r = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Successed;
                } else {
                    r = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed;
                }
                mCallBack.onResult(r);
            }
        }.execute();

    }

    /**
     * The count is checked before any I/O. More than 16 waypoints gets the max-limit result at
     * once on the calling thread, while 16 or fewer, an empty list included, go on to the upload.
     */
    @Override
    public void uploadGroundStationTask(final DJIGroundStationTask task, final DJIGroundStationExecuteCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        if (task.mWaypointsList.size() != 0) {
            if ( task.mWaypointsList.size() > 16) {
                mCallBack
                        .onResult(DJIGroundStationTypeDef.GroundStationResult.GS_Result_Upload_WayPoint_Num_Max_Limit);
                return;
            }
        }
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // The task header goes first, carrying the loop flag, the waypoint count and a
                // fixed vertical speed of 2.0; the waypoints follow. Only the boolean from
                // uploadWaypoints decides the reported result.
                GsCmd.Task info = new GsCmd.Task();
                info.isLoop = task.isLoop;
                info.waypointCount = task.mWaypointsList.size();
                info.verticalSpeed = 2.0f;
                GsCmd.uploadTask(info);

                int waypointCount = task.mWaypointsList.size();
                GsCmd.Waypoint[] wp = new GsCmd.Waypoint[waypointCount];
                // Each waypoint takes its list position as its index, so order in the list is
                // order in the mission.
                for (int i = 0; i < waypointCount; i++) {
                    GsCmd.Waypoint w = new GsCmd.Waypoint();
                    w.index = i;
                    // Coordinates are sent in radians: 45 degrees becomes 45 × π / 180 ≈ 0.7854.
                    // Altitude, speed, heading, times and turn mode are copied unchanged.
                    w.latitude = (task.mWaypointsList.get(i).latitude * Math.PI) / 180f;
                    // Degrees to radians
                    w.longitude = (task.mWaypointsList.get(i).lontitude * Math.PI) / 180f;
                    // Degrees to radians
                    w.altitude = task.mWaypointsList.get(i).altitude;
                    w.speed = task.mWaypointsList.get(i).speed;
                    w.heading = task.mWaypointsList.get(i).heading;
                    w.maxReachTime = task.mWaypointsList.get(i).maxReachTime;
                    w.stayTime = task.mWaypointsList.get(i).stayTime;
                    w.turnMode = task.mWaypointsList.get(i).turnMode;
                    wp[i] = w;
                }
                return GsCmd.uploadWaypoints(wp);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                DJIGroundStationTypeDef.GroundStationResult r;
                if (aBoolean) {
                    r = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Successed;
                } else {
                    r = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed;
                }
                mCallBack.onResult(r);
            }
        }.execute();
    }


    /**
     * Reads the mission back into the shared task. It reports failure when no header comes back or
     * the header lists zero waypoints.
     */
    @Override
    public void downloadGroundStationTask(final DJIGroundStationExecuteCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean result = false;
                GsCmd.Task info = GsCmd.downloadTask();

                if (info != null && info.waypointCount > 0) {

                    // The shared task is cleared only after a usable header arrives, so a failed
                    // header leaves the old waypoints in place. A failure partway through leaves
                    // the task holding only the waypoints read so far.
                    mGroundStationTask.RemoveAllWaypoint();

                    result = true;
                    for (int i = 0; i < info.waypointCount; i++) {
                        // Sends one request per index, from 0 up to waypointCount - 1.
                        GsCmd.Waypoint wp = GsCmd.downloadWaypoint(i);
                        if (wp != null) {
                            // Converts radians back to degrees: 0.7854 becomes about 45.0.
                            DJIGroundStationWaypoint w =
                                    new DJIGroundStationWaypoint(((wp.latitude * 180.0) / Math.PI),
                                            ((wp.longitude * 180.0) / Math.PI)); // Lontitude

                            w.altitude = wp.altitude;
                            w.speed = wp.speed;
                            // The cast to short drops any fraction and wraps values outside its
                            // range. For example, 40000 becomes -25536.
                            w.heading = (short) wp.heading;
                            w.maxReachTime = wp.maxReachTime;
                            w.stayTime = wp.stayTime;
                            w.turnMode = wp.turnMode;

                            mGroundStationTask.addWaypoint(w);


                        } else {
                            // A missing waypoint ends the copy early and reports failure.
                            result = false;
                            break;
                        }
                    }
                } else {
                    result = false;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                DJIGroundStationTypeDef.GroundStationResult r;
                if (aBoolean) {
                    r = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Successed;
                } else {
                    r = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed;
                }
                mCallBack.onResult(r);
            }
        }.execute();
    }

    /**
     * Starts the uploaded mission. Result codes are 0 timeout, 1 success, 2 GPS not ready and 3
     * mode error; anything else is unknown.
     */
    @Override
    public void startGroundStationTask(final DJIGroundStationTakeOffCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Integer doInBackground(Void... params) {
                return GsCmd.startTask();
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                DJIGroundStationTypeDef.GroundStationTakeOffResult r;
                if (integer == 0) {
                    r = DJIGroundStationTypeDef.GroundStationTakeOffResult.GS_Takeoff_Timeout;
                } else if (integer == 1) {
                    r = DJIGroundStationTypeDef.GroundStationTakeOffResult.GS_Takeoff_Successed;
                } else if (integer == 2) {
                    r = DJIGroundStationTypeDef.GroundStationTakeOffResult.GS_Takeoff_Gps_Not_Ready;
                } else if (integer == 3) {
                    r = DJIGroundStationTypeDef.GroundStationTakeOffResult.GS_Takeoff_Mode_Error;
                } else {
                    r = DJIGroundStationTypeDef.GroundStationTakeOffResult.GS_Takeoff_Unknown;
                }

                mCallBack.onResult(r);

            }
        }.execute();
    }

    /**
     * Pauses the mission by sending switchMode and then pauseOrResumeTask with argument 0. Code 1
     * is success, 2 motor not started and 3 GPS not ready; anything else is unknown.
     */
    @Override
    public void pauseGroundStationTask(final DJIGroundStationHoverCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Integer doInBackground(Void... params) {
                GsCmd.switchMode();
                return GsCmd.pauseOrResumeTask(0);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);

                DJIGroundStationTypeDef.GroundStationHoverResult r;
                if (integer == 1) {
                    r = DJIGroundStationTypeDef.GroundStationHoverResult.GS_Hover_Successed;
                } else if (integer == 2) {
                    r = DJIGroundStationTypeDef.GroundStationHoverResult.GS_Hover_Motor_Not_Start;
                } else if (integer == 3) {
                    r = DJIGroundStationTypeDef.GroundStationHoverResult.GS_Hover_Gps_Not_Ready;
                } else {
                    r = DJIGroundStationTypeDef.GroundStationHoverResult.GS_Hover_Unknown;
                }

                mCallBack.onResult(r);
            }
        }.execute();

    }

    /**
     * Takes off through GsCmd.takeOff. Codes 1 to 4 map to success, GPS not ready, take-off and
     * already flying. Every other code, 0 included, is reported as not in auto mode.
     */
    @Override
    public void oneKeyFly(final DJIGroundStationOneKeyFlyCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Integer doInBackground(Void... params) {
                return GsCmd.takeOff();
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                DJIGroundStationTypeDef.GroundStationOneKeyFlyResult r;
                if (integer == 1) {
                    r = DJIGroundStationTypeDef.GroundStationOneKeyFlyResult.GS_One_Key_Fly_Successed;
                } else if (integer == 2) {
                    r = DJIGroundStationTypeDef.GroundStationOneKeyFlyResult.GS_One_Key_Fly_Gps_Not_Ready;
                } else if (integer == 3) {
                    r = DJIGroundStationTypeDef.GroundStationOneKeyFlyResult.GS_One_Key_Fly_Takeoff;
                } else if (integer == 4) {
                    r = DJIGroundStationTypeDef.GroundStationOneKeyFlyResult.GS_One_Key_Fly_IsFlying;
                } else {
                    r = DJIGroundStationTypeDef.GroundStationOneKeyFlyResult.GS_One_Key_Fly_Not_Auto_Mode;
                }
                mCallBack.onResult(r);
            }
        }.execute();
    }

    /**
     * Same sequence as the pause but with argument 1, to resume. Code 1 is success and 2 is GPS
     * not ready, whereas in the pause 2 means motor not started; anything else is unknown.
     */
    @Override
    public void continueGroundStationTask(final DJIGroundStationResumeCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Integer doInBackground(Void... params) {
                GsCmd.switchMode();
                return GsCmd.pauseOrResumeTask(1);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                DJIGroundStationTypeDef.GroundStationResumeResult r;
                if (integer == 1) {
                    r = DJIGroundStationTypeDef.GroundStationResumeResult.GS_Resume_Successed;
                } else if (integer == 2) {
                    r = DJIGroundStationTypeDef.GroundStationResumeResult.GS_Resume_Gps_Not_Ready;
                } else {
                    r = DJIGroundStationTypeDef.GroundStationResumeResult.GS_Resume_Unknown;
                }

                mCallBack.onResult(r);
            }
        }.execute();
    }

    /**
     * Sends the aircraft home. Its codes differ from the other commands: 0 is timeout, 21 success
     * and 22 GPS not ready, and anything else, 1 included, is unknown.
     */
    @Override
    public void goHome(final DJIGroundStationGoHomeCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Integer doInBackground(Void... params) {
                return GsCmd.goHome();
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                DJIGroundStationTypeDef.GroundStationGoHomeResult r;
                if (integer == 0) {
                    r = DJIGroundStationTypeDef.GroundStationGoHomeResult.GS_GoHome_Timeout;
                } else if (integer == 21) {
                    r = DJIGroundStationTypeDef.GroundStationGoHomeResult.GS_GoHome_Successed;
                } else if (integer == 22) {
                    r = DJIGroundStationTypeDef.GroundStationGoHomeResult.GS_GoHome_Gps_Not_Ready;
                } else {
                    r = DJIGroundStationTypeDef.GroundStationGoHomeResult.GS_GoHome_Unknown;
                }
                mCallBack.onResult(r);
            }
        }.execute();
    }

    /**
     * Unlike the mission commands, the joystick setters call GsCmd on the caller's thread and
     * invoke the callback before returning. Yaw must lie in -1000 to 1000 inclusive; 1000 is
     * accepted, while 1001 fails without sending anything. Yaw goes in the third argument and the
     * other three are zero.
     */
    @Override
    public void setAircraftYawSpeed(int speed, final DJIGroundStationExecuteCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        if (speed < -1000 || speed > 1000) {
            mCallBack.onResult(DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed);
            return;
        }
        boolean result = false;
        result = GsCmd.setJoystick(0, 0, speed, 0);
        DJIGroundStationTypeDef.GroundStationResult returnResult;
        if (result == true) {
            returnResult = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Successed;
        } else {
            returnResult = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed;
        }
        mCallBack.onResult(returnResult);
    }

    /**
     * Pitch goes in the first joystick argument, with the same range and failure handling as yaw.
     */
    @Override
    public void setAircraftPitchSpeed(int speed, DJIGroundStationExecuteCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        if (speed < -1000 || speed > 1000) {
            mCallBack.onResult(DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed);
            return;
        }

        boolean result = false;
        result = GsCmd.setJoystick(speed, 0, 0, 0);
        DJIGroundStationTypeDef.GroundStationResult returnResult;
        if (result == true) {
            returnResult = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Successed;
        } else {
            returnResult = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed;
        }
        mCallBack.onResult(returnResult);
    }

    /**
     * Roll goes in the second joystick argument, with the same range check; the other axes are
     * sent as zero.
     */
    @Override
    public void setAircraftRollSpeed(int speed, DJIGroundStationExecuteCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        if (speed < -1000 || speed > 1000) {
            mCallBack.onResult(DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed);
            return;
        }
        boolean result = false;
        result = GsCmd.setJoystick(0, speed, 0, 0);
        DJIGroundStationTypeDef.GroundStationResult returnResult;
        if (result == true) {
            returnResult = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Successed;
        } else {
            returnResult = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed;
        }
        mCallBack.onResult(returnResult);
    }

    /**
     * Throttle accepts only 0, 1 or 2, which are mapped to the raw values 5000, 5001 and 4999
     * before sending; any other input fails without sending. Pitch, roll and yaw are sent as zero.
     */
    @Override
    public void setAircraftThrottle(int thr, DJIGroundStationExecuteCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        if (thr < 0 || thr > 2) {
            mCallBack.onResult(DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed);
            return;
        }

        if (thr == 0) {
            thr = 5000;
        } else if (thr == 1) {
            thr = 5001;
        } else if (thr == 2) {
            thr = 4999;
        }
        boolean result = false;
        result = GsCmd.setJoystick(0, 0, 0, thr);
        DJIGroundStationTypeDef.GroundStationResult returnResult;
        if (result == true) {
            returnResult = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Successed;
        } else {
            returnResult = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed;
        }
        mCallBack.onResult(returnResult);
    }

    /**
     * Sends all four axes in one command, ordered pitch, roll, yaw, throttle, which differs from
     * the parameter order. The axes are checked in turn and the first out-of-range value fails the
     * call, so yaw 0 with pitch 1200 fails on pitch before roll or throttle is checked. Throttle
     * uses the same 0, 1, 2 mapping as setAircraftThrottle.
     */
    @Override
    public void setAircraftJoystick(int yaw, int pitch, int roll, int thr,
            DJIGroundStationExecuteCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        if (yaw < -1000 || yaw > 1000) {
            mCallBack.onResult(DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed);
            return;
        }

        if (pitch < -1000 || pitch > 1000) {
            mCallBack.onResult(DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed);
            return;
        }

        if (roll < -1000 || roll > 1000) {
            mCallBack.onResult(DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed);
            return;
        }

        if (thr < 0 || thr > 2) {
            mCallBack.onResult(DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed);
            return;
        }

        if (thr == 0) {
            thr = 5000;
        } else if (thr == 1) {
            thr = 5001;
        } else if (thr == 2) {
            thr = 4999;
        }
        boolean result = false;
        result = GsCmd.setJoystick(pitch, roll, yaw, thr);
        DJIGroundStationTypeDef.GroundStationResult returnResult;
        if (result == true) {
            returnResult = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Successed;
        } else {
            returnResult = DJIGroundStationTypeDef.GroundStationResult.GS_Result_Failed;
        }
        mCallBack.onResult(returnResult);
    }

    /**
     * Returns null below level 2, even when a callback is registered.
     */
    @Override
    public DJIGroundStationFlyingInfoCallBack getGroundStationFlyingInfoCallBack() {
        if (!checkLevel2IsValid()) return null;
        return mGroundStationFlyingInfoCallBack;
    }

    /**
     * Below level 2 the call is ignored and the previous callback stays registered. Passing null
     * stops telemetry delivery, because each tick then returns early.
     */
    @Override
    public void setGroundStationFlyingInfoCallBack(DJIGroundStationFlyingInfoCallBack mCallBack) {
        if (!checkLevel2IsValid()) return;
        mGroundStationFlyingInfoCallBack = mCallBack;
    }

    /**
     * Returns the shared task that downloadGroundStationTask fills, or null below level 2 or after
     * destroy.
     */
    @Override
    public DJIGroundStationTask getDJIGroundStationTask() {
        if (!checkLevel2IsValid()) return null;
        return mGroundStationTask;
    }

    /**
     * Timer job scheduled by startUpdateTimer. A tick is skipped silently when the level is not
     * exactly 2 or the vision link is down. Ticks keep firing, so updates resume by themselves
     * once both conditions hold again.
     */
    private class VisionGroundStationTimeTask extends TimerTask {

        @Override
        public void run() {
            if (!checkLevel2IsValid()) return;
            if (!VisionCmd.isConnected()) {
                return;
            }

            updateGroundStationFlyingInfo();

        }
    }
}
