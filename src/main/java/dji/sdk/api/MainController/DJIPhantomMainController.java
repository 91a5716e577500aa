/*
 * Polls flight-controller telemetry and sends control commands through the static VisionCmd
 * bridge, gated by the access level that DJIDrone reports. startUpdateTimer schedules a
 * PhantomMCTimeTask on a java.util.Timer. On each tick it copies indexed aircraft parameters into
 * the shared state object and maps an error code to an enum, then hands both to whichever static
 * callbacks the setters registered. Each command method checks level and connection on the calling
 * thread, runs one blocking VisionCmd call in an AsyncTask, and reports through the caller's
 * callback. Callbacks and the state object are static and shared by every instance, while the
 * timer belongs to one instance.
 */
package dji.sdk.api.MainController;

import android.os.AsyncTask;

import dji.sdk.tcp.vision.VisionCmd;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIError;
import dji.sdk.api.MainController.DJIMainControllerTypeDef.DJIMcErrorType;
import dji.sdk.interfaces.DJIExecuteBooleanResultCallback;
import dji.sdk.interfaces.DJIExecuteFloatResultCallback;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIMcuErrorCallBack;
import dji.sdk.interfaces.DJIMcuUpdateStateCallBack;

import java.util.Timer;
import java.util.TimerTask;

/*
 	mainController module ,实现mc信息获取及mc控制指令类
 	*
 */

public class DJIPhantomMainController extends DJIMainController {
    private static final String TAG = "DJIPhantomMainController";
    /**
     * Static, so a callback registered on any instance is the one every instance's timer task
     * reports to; it stays null until setMcuUpdateStateCallBack runs at level 1 or higher.
     */
    private static DJIMcuUpdateStateCallBack mMcuUpdateStateCallBack;
    private static DJIMcuErrorCallBack mMcuErrorCallBack;
    /**
     * Holds the last enum chosen by updateMcuErrorState; it is overwritten on every valid tick
     * before being passed to the error callback.
     */
    private static DJIMcErrorType djiMcuError;
    /**
     * One object is filled in place on each tick and handed to the state callback, so a receiver
     * that keeps the reference sees later ticks overwrite it. The constructor creates it and
     * destroy sets it to null, which stops state reports for all instances until another
     * constructor call.
     */
    private static DJIMainControllerSystemState djiMcuSystemState;
    /**
     * Non-null exactly while this instance's polling runs; start and stop use it as the running
     * flag.
     */
    private Timer mTimer;

    /**
     * 
     * @return whether the Level 1 authority is valid or not 
     */
    private static boolean checkLevel1IsValid() {
        // Any level of 1 or more passes, e.g. 1 and 2 both pass; every public method below returns
        // early when this fails.
        if (DJIDrone.getLevel() < 1) {
            return false;
        }
        return true;
    }

    /**
     * 
     * @return whether the Level 2 authority is valid or not
     */
    @SuppressWarnings("unused")
	private static boolean checkLevel2IsValid() {
        // Only exactly 2 passes, unlike the level-1 check, which accepts anything at or above 1.
        if (DJIDrone.getLevel() != 2) {
            return false;
        }
        return true;
    }

    /**
     * Runs on the Timer's own background thread, so both callbacks are invoked off the Android
     * main thread.
     */
    class PhantomMCTimeTask extends TimerTask {

        @Override
        public void run() {

            // Checked again on each tick because the level can drop after the timer started; the
            // task then does nothing but keeps being scheduled.
            if (!checkLevel1IsValid()) {
                return;
            }

            // Skips the tick while the link is down, leaving the last reported state as it was.
            if (!VisionCmd.isConnected()) {
                return;
            }
            // State is read before errors, so on each tick the state callback fires before the
            // error callback.
            updateMcuSystemState();
            updateMcuErrorState();
        }

    }
    
    /**
     * Converts degrees to radians, e.g. 90 becomes about 1.5708; used for the no-fly-zone center
     * before it is sent.
     */
    private static double Radian(double degrees) {
		return Math.PI * degrees / 180.0f;
	}
    
    @SuppressWarnings("unused")
	private static double Degree(double radians) {
		// Inverse of Radian, e.g. pi gives 180.
		return 180.0f * radians / Math.PI;
	}

    private void updateMcuSystemState() {
        if (!checkLevel1IsValid()) {
            return;
        }
        // Both must be non-null: without a callback nobody receives the data, and a null state
        // object means destroy has run.
        if (mMcuUpdateStateCallBack != null && djiMcuSystemState != null) {
            // Index 1 also serves as the validity marker: -1 means the parameter set is not ready,
            // so nothing is copied or reported.
            if (VisionCmd.getAircraftParam(1) == -1.0f) { // invalid system state data
                return;
            }
            // Each field comes from a fixed parameter index; the indices must match VisionCmd's
            // layout, so changing one moves a different value into that field.
            djiMcuSystemState.satelliteCount = VisionCmd.getAircraftParam(2);
            djiMcuSystemState.homeLocationLatitude = VisionCmd.getAircraftParam(8);
            djiMcuSystemState.homeLocationLongitude = VisionCmd.getAircraftParam(9);
            djiMcuSystemState.droneLocationLatitude = VisionCmd.getAircraftParam(10);
            djiMcuSystemState.droneLocationLongitude = VisionCmd.getAircraftParam(11);
            djiMcuSystemState.velocityX = VisionCmd.getAircraftParam(22);
            djiMcuSystemState.velocityY = VisionCmd.getAircraftParam(23);
            djiMcuSystemState.velocityZ = VisionCmd.getAircraftParam(24);
            djiMcuSystemState.speed = VisionCmd.getAircraftParam(7);
            djiMcuSystemState.altitude = VisionCmd.getAircraftParam(6);
            djiMcuSystemState.pitch = VisionCmd.getAircraftParam(3);
            djiMcuSystemState.roll = VisionCmd.getAircraftParam(4);
            djiMcuSystemState.yaw = VisionCmd.getAircraftParam(5);
            djiMcuSystemState.remainPower = VisionCmd.getAircraftParam(25);
            // These fields are not read from the aircraft; they are reset to zero on every tick.
            djiMcuSystemState.remainFlyTime = 0.0;
            djiMcuSystemState.powerLevel = VisionCmd.getAircraftParam(1);
            // Any non-zero value at index 14 counts as flying, e.g. 1.0 and 2.0 both give true.
            djiMcuSystemState.isFlying = VisionCmd.getAircraftParam(14) == 0.0f?false:true;
            djiMcuSystemState.noFlyStatus = 0.0;
            djiMcuSystemState.noFlyZoneCenterLatitude = 0.0;
            djiMcuSystemState.noFlyZoneCenterLongitude = 0.0;
            djiMcuSystemState.noFlyZoneRadius = 0.0;
            mMcuUpdateStateCallBack.onResult(djiMcuSystemState); // inform upper application
        }
    }

    private void updateMcuErrorState() {
        if (!checkLevel1IsValid()) {
            return;
        }
        // Without a registered error callback, the error code is not read at all.
        if (mMcuErrorCallBack != null) {
            // A value of -1 at index 16 marks missing error data, so no error callback fires on
            // that tick.
            if (VisionCmd.getAircraftParam(16) == -1.0f) {  // invalid error data
                return;
            }

            // The float is truncated toward zero before matching, e.g. -5.7 becomes -5 and maps to
            // the serial-number error. Codes -2, -3, -8, -9 and -10 all share the config error,
            // and any unlisted code, positive ones included, falls to the unknown error.
            switch ((int) VisionCmd.getAircraftParam(16)) {
                case 0:
                    djiMcuError = DJIMcErrorType.Mc_No_Error;
                    break;
                // controller serial number error
                case -5:
                    djiMcuError = DJIMcErrorType.Mc_SerialNum_Error;
                    break;
                case -11:
                    djiMcuError = DJIMcErrorType.Mc_X1_Error;
                    break;
                case -12:
                    djiMcuError = DJIMcErrorType.Mc_X2_Error;
                    break;
                case -14:
                    djiMcuError = DJIMcErrorType.Mc_Pmu_Error;
                    break;
                case -15:
                    djiMcuError = DJIMcErrorType.Mc_Transmitter_Error;
                    break;
                case -16:
                    djiMcuError = DJIMcErrorType.Mc_Compass_Error;
                    break;
                case -2:
                    djiMcuError = DJIMcErrorType.Mc_Config_Error;
                    break;
                case -3:
                    djiMcuError = DJIMcErrorType.Mc_Config_Error;
                    break;
                case -32:
                        djiMcuError = DJIMcErrorType.Mc_Invalid_Battery_Communication_Error;
                    break;
                case -31:
                    djiMcuError = DJIMcErrorType.Mc_Invalid_Battery_Error;
                    break;
                case -29:
                    djiMcuError =  DJIMcErrorType.Mc_Transmitter_Calibration_Error;
                    break;
                // compass calibration error
                case -27:
                   djiMcuError =  DJIMcErrorType.Mc_Compass_Calibration_Error;
                    break;
                // IMU calibration error
                case -26:
                    djiMcuError =  DJIMcErrorType.Mc_Imu_Calibration_Error;
                    break;
                // Massive sensor error
                case -25:
                    djiMcuError =  DJIMcErrorType.Mc_Sensor_Error;
                    break;
                case -7:
                    djiMcuError = DJIMcErrorType.Mc_Imu_Error;
                    break;
                case -8:
                    djiMcuError = DJIMcErrorType.Mc_Config_Error;
                    break;
                case -9:
                    djiMcuError = DJIMcErrorType.Mc_Config_Error;
                    break;
                case -10:
                    djiMcuError = DJIMcErrorType.Mc_Config_Error;
                    break;
                default:
                    djiMcuError = DJIMcErrorType.Mc_Unknown_Error;
                    break;
            }
            // Fires on every valid tick, including code 0, so receivers get Mc_No_Error repeatedly
            // rather than only when the error changes.
            mMcuErrorCallBack.onError(djiMcuError);
        }
    }

    @Override
    public boolean startUpdateTimer(int interval) {
        // Returns false without scheduling anything if the level check fails.
        if (!checkLevel1IsValid()) {
            return false;
        }
        // timer already running
        if (mTimer != null) {
            return false;
        }
        // Intervals are clamped to at least 100 ms, e.g. 50 becomes 100; larger values pass
        // unchanged.
        if (interval < 100) {
            interval = 100;
        }

        mTimer = new Timer();

        PhantomMCTimeTask task = new PhantomMCTimeTask();
        // Zero delay makes the first poll run at once; later runs follow with a fixed delay of
        // interval milliseconds.
        mTimer.schedule(task, 0, interval);

        return true;
    }

    @Override
    public boolean stopUpdateTimer() {
        if (!checkLevel1IsValid()) {
            return false;
        }
        // Returns false when nothing was running, so callers can tell a real stop from a no-op.
        if (mTimer == null) {
            return false;
        }
        if (mTimer != null) {
            // cancel stops future runs, and a run already in progress finishes. purge drops the
            // cancelled task. Clearing the field lets startUpdateTimer build a fresh Timer,
            // because a cancelled Timer cannot be scheduled again.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        return true;
    }

    public DJIPhantomMainController() {
        // Assigns the static state object, so constructing a second instance replaces the object
        // the first instance's timer fills.
        djiMcuSystemState = new DJIMainControllerSystemState();
    }

    /**
     * destroy internal refs
     */
    @Override
    public void destroy() {

        // Unlike stopUpdateTimer, this runs without a level check, so cleanup works even after
        // access is lost.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        // Registered callbacks stay in place; only state reports stop, because
        // updateMcuSystemState needs this object.
        djiMcuSystemState = null;
    }

    @Override
    public DJIMcuErrorCallBack getMcuErrorCallBack() {
        // Returns null when the level check fails, which looks the same as having no callback set.
        if (!checkLevel1IsValid()) {
            return null;
        }

        return mMcuErrorCallBack;
    }

    @Override
    public void setMcuErrorCallBack(DJIMcuErrorCallBack mCallBack) {
        // Below level 1 the call is ignored and any earlier callback stays registered.
        if (!checkLevel1IsValid()) {
            return;
        }

        mMcuErrorCallBack = mCallBack;
    }

    @Override
    public DJIMcuUpdateStateCallBack getMcuUpdateStateCallBack() {
        if (!checkLevel1IsValid()) {
            return null;
        }

        return mMcuUpdateStateCallBack;

    }

    @Override
    public void setMcuUpdateStateCallBack(DJIMcuUpdateStateCallBack mCallBack) {

        if (!checkLevel1IsValid()) {
            return;
        }

        // Passing null unregisters the callback, which makes the timer task skip state reports.
        mMcuUpdateStateCallBack = mCallBack;

    }

    /**
     * 
     * @return the MCU version
     */
    public String getMcuVersion() {
        // Returns an empty string instead of calling VisionCmd when the level check fails.
        if (!checkLevel1IsValid()) {
            return "";
        }

        return VisionCmd.getMcuVersion();
    }

    @Override
    public void setNoFlyZone(DJIPhantomNoFlyZone mZone, final DJIExecuteBooleanResultCallback mCallBack) {
        // Below level 1 this returns without ever calling the callback, so a caller waiting on it
        // gets no answer; every command method below does the same.
        if (!checkLevel1IsValid()) {
            return;
        }
        // These failures are reported at once on the calling thread, before any background work;
        // the callback is dereferenced, so it must not be null.
        if (!VisionCmd.isConnected() || mZone == null) {
            mCallBack.onResult(false);
            return;
        }
        final DJIPhantomNoFlyZone zone = mZone;
        // The blocking VisionCmd call runs in doInBackground, off the calling thread.
        // onPostExecute then delivers the result on the main thread, which is why execute is
        // expected to be called from the main thread.
        new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected Boolean doInBackground(Void... params) {
                VisionCmd.NoFlyZone giDJINoFlyZone = new VisionCmd.NoFlyZone();
                // Degrees from the zone are converted to radians, e.g. a center at 22.5 degrees is
                // sent as about 0.3927.
                giDJINoFlyZone.latitude = Radian(zone.zoneCenterLatitude);
                giDJINoFlyZone.longitude = Radian(zone.zoneCenterLongitude);
                return VisionCmd.setNoFlyZone(giDJINoFlyZone);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                mCallBack.onResult(result);
            }
        }.execute();
    }

    @Override
    public void setFlyLimitParameter(DJIFlyLimitParameter para, final DJIExecuteBooleanResultCallback mCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (!VisionCmd.isConnected() || para == null) {
            mCallBack.onResult(false);
            return;
        }
        
        final DJIFlyLimitParameter limitPara = para;
        new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected void onPreExecute() {
                
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                VisionCmd.FlyLimit flyLimitParameter = new VisionCmd.FlyLimit();
                // One flag covers all three switches: limits apply if any of the height, distance
                // or low limit is on, and both limit values are sent either way.
                flyLimitParameter.limited = limitPara.isHeightLimited||limitPara.isDistanceLimited||limitPara.isLowLimited;
                flyLimitParameter.heightLimit = limitPara.heightLimit;
                flyLimitParameter.distanceLimit = limitPara.distanceLimit;
                return VisionCmd.setFlyLimit(flyLimitParameter);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                mCallBack.onResult(result);
            }
        }.execute();
    }

    @Override
    public void setGohomeCmd(final boolean gohome, final DJIExecuteBooleanResultCallback mCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (!VisionCmd.isConnected()) {
            mCallBack.onResult(false);
            return;
        }
        new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected void onPreExecute() {
                
            }

            @Override
            protected Boolean doInBackground(Void... params) {
               // The boolean is forwarded unchanged, and the callback receives VisionCmd's own
               // result.
               return VisionCmd.setGoHome(gohome);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                mCallBack.onResult(result);
            }
        }.execute();
    }

    @Override
    public void getSmartBatteryGohomeFlag(final DJIExecuteBooleanResultCallback mCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (!VisionCmd.isConnected()) {
            mCallBack.onResult(false);
            return;
        }
        new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected void onPreExecute() {
                
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean ret = false;
                // Any positive value counts as set; zero or a negative value gives false, e.g. 1
                // gives true and -1 gives false.
                if (VisionCmd.getSmartBatteryGoHomeFlag() > 0) {
                    ret =  true;
                } else {
                    ret = false;
                }
                return ret;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                mCallBack.onResult(result);
            }
        }.execute();
    }

    @Override
    public void SetSmartBatteryGohomeFlag(final boolean flag, final DJIExecuteBooleanResultCallback mCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (!VisionCmd.isConnected()) {
            mCallBack.onResult(false);
            return;
        }
        new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected void onPreExecute() {
                
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // Unlike the getter, this passes VisionCmd's boolean straight to the callback
                // without interpreting it.
                return VisionCmd.setSmartBatteryGoHomeFlag(flag);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                mCallBack.onResult(result);
            }
        }.execute();
    }

    @Override
    public void setStartCompassCalibration(final DJIExecuteBooleanResultCallback mCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (!VisionCmd.isConnected()) {
            mCallBack.onResult(false);
            return;
        }
        new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected void onPreExecute() {
                
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // The result is VisionCmd's return value for the start request; no calibration
                // progress is reported through this callback.
                return VisionCmd.startCompassCalibration();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                mCallBack.onResult(result);
            }
        }.execute();
    }

    @Override
    public void setAircraftHomeGpsLocation(final double latitude, final double longitude, final DJIExecuteResultCallback mCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (!VisionCmd.isConnected()) { // Check device connection     
            // Disconnection is reported as an error object with code -5, with its text looked up
            // from DJIError, rather than as a boolean.
            DJIError error = new DJIError();
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCallBack.onResult(error);
            return;
        } 
        // Check input parameter invalid or not
        if (!(latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180)) {
            // Bounds are inclusive, e.g. latitude 90 passes and 90.1 fails. Because the check is
            // written as a negation, NaN is also rejected, since every comparison with NaN is
            // false.
            DJIError error = new DJIError();
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            mCallBack.onResult(error);
            return;
        } 
        // execute setHome command
        new AsyncTask<Void, Void, Integer>(){
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Integer doInBackground(Void... params) {
                // Coordinates are passed unconverted, unlike setNoFlyZone, which converts them to
                // radians first.
                return VisionCmd.setHomePoint(latitude, longitude);
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // Whatever integer VisionCmd returns becomes the error code, success included, so
                // callers get an error object on success too and must check its code.
                DJIError error = new DJIError();
                error.errorCode = result;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCallBack.onResult(error);
            }
        }.execute();
        
    }

    @Override
    public void setGohomeAltitude(final float altitude, final DJIExecuteBooleanResultCallback mCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        if (!VisionCmd.isConnected()) {
            mCallBack.onResult(false);
            return;
        }
        // check parameter invalid
        if (altitude < 20 || altitude > 500) {
            // The range is inclusive from 20 to 500, e.g. 20 and 500 pass, while 19.9 and 500.5
            // return false without contacting the aircraft.
            mCallBack.onResult(false);
            return;
        }
        new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected void onPreExecute() {
                
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return VisionCmd.setGoHomeAltitude(altitude);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                mCallBack.onResult(result);
            }
        }.execute();
    }

    @Override
    public void getGohomeAltitude(final DJIExecuteFloatResultCallback mCallBack) {
        if(!checkLevel1IsValid()){
            return;
        }
        if (!VisionCmd.isConnected()) {
            // A disconnected link yields -1.0 on the calling thread instead of a read value.
            mCallBack.onResult(-1.0f);
            return;
        }
        new AsyncTask<Void, Void, Float>(){
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Float doInBackground(Void... params) {
                float gohomeAltitude = (float) -1.0;
                // The initial -1 is replaced at once by VisionCmd's value, cast to float.
                gohomeAltitude = (float)VisionCmd.getGoHomeAltitude();
                return gohomeAltitude;
            }

            @Override
            protected void onPostExecute(Float result) {
                super.onPostExecute(result);
                mCallBack.onResult(result);
            }
        }.execute();     
    }

}
