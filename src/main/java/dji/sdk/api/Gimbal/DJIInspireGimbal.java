/*
 * Sends gimbal commands for an Inspire-type aircraft through midware command singletons, and polls
 * pushed gimbal state on a Timer to feed caller callbacks. Callers register attitude, error and
 * calibration callbacks, then call startUpdateTimer. While the link is connected, each tick reads
 * DataGimbalGetPushParams, converts the raw values, fills shared result objects and invokes the
 * callbacks. updateGimbalAttitude sends each axis request as either a speed command or an
 * absolute-angle command. The result objects and two of the callbacks are static, so every
 * instance shares them. Most public methods first require DJIDrone.getLevel() of at least 1, and
 * otherwise return -1 or false or do nothing.
 */
package dji.sdk.api.Gimbal;

import android.util.Log;

import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataGimbalAbsAngleControl;
import dji.midware.data.model.P3.DataGimbalAutoCalibration;
import dji.midware.data.model.P3.DataGimbalControl;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataGimbalRollFinetune;
import dji.midware.data.model.P3.DataGimbalSpeedControl;
import dji.midware.data.model.P3.DataSpecialControl;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIDroneTypeDef;
import dji.sdk.api.DJIError;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIExecuteStringResultCallback;
import dji.sdk.interfaces.DJIGimbalCalibrationStatusCallBack;
import dji.sdk.interfaces.DJIGimbalErrorCallBack;
import dji.sdk.interfaces.DJIGimbalUpdateAttitudeCallBack;

import java.util.Timer;
import java.util.TimerTask;

public class DJIInspireGimbal extends DJIGimbal {

    private static final String TAG = "DJIInspireGimbal";
    /**
     * Reused on every tick, so the attitude callback gets the same instance each time and its
     * fields are overwritten on the next tick.
     */
    private static DJIGimbalAttitude mGimbalAttitude;
    private static DJIGimbalCapacity mGimbalCapacity;
    private static DJIGimbalUpdateAttitudeCallBack mGimbalUpdateAttitudeCallBack;
    private static DJIGimbalErrorCallBack mGimbalErrorCallBack;
    private static DJIGimbalCalibrationStatus mCalibrationStatus;
    public static int updateInterval;
    /**
     * Null means no polling is running; startUpdateTimer refuses to start a second timer while
     * this is set.
     */
    private Timer mTimer;
    /**
     * Held per instance, unlike the static callbacks, and read by updateCalibrationStatus outside
     * the class lock.
     */
    private DJIGimbalCalibrationStatusCallBack mCalibrationStatusCallBack;

    /**
     * Because the result objects are static, creating any new instance replaces the objects that
     * all instances share.
     */
    public DJIInspireGimbal() {
        mGimbalAttitude = new DJIGimbalAttitude();
        mGimbalCapacity = new DJIGimbalCapacity();
        mCalibrationStatus = new DJIGimbalCalibrationStatus();
    }

    /**
     * Gate used by almost every public method: passes for any level of 1 or above.
     */
    private static boolean checkLevel1IsValid() {
        if (DJIDrone.getLevel() >= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes only when the level is exactly 2, so a level of 3 would fail here but pass the
     * level-1 check.
     */
    private static boolean checkLevel2IsValid() {
        if (DJIDrone.getLevel() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A pushed pitch of -1 is treated as no data, and nothing is reported. Raw values are in
     * tenths of a degree, so a raw pitch of -450 is reported as -45.0.
     */
    private void updateAttitude() {
        if (mGimbalUpdateAttitudeCallBack != null && mGimbalAttitude != null && DataGimbalGetPushParams.getInstance().getPitch() != -1) {
            mGimbalAttitude.pitch = DataGimbalGetPushParams.getInstance().getPitch() * 0.1;
            mGimbalAttitude.roll = DataGimbalGetPushParams.getInstance().getRoll() * 0.1;
            mGimbalAttitude.yaw = DataGimbalGetPushParams.getInstance().getYaw() * 0.1;
            mGimbalAttitude.rollAdjust = (DataGimbalGetPushParams.getInstance().getYaw() * 0.1);
            mGimbalUpdateAttitudeCallBack.onResult(mGimbalAttitude);
        }
    }

    /**
     * Each flag is one bit of the pushed status byte. find receives either 0 or the mask value
     * itself, not 0 or 1. For example, a status of 0x21 gives installationDirection find(0x20),
     * pitchHasReachedMax find(0x1) and find(0) for the other four.
     */
    private void updateCalibrationStatus() {
        if (mCalibrationStatusCallBack != null && mCalibrationStatus != null) {

            byte bCalibrationStatus = DataGimbalGetPushParams.getInstance().getCalibrationStatus();
            mCalibrationStatus.installationDirection = DJIGimbalTypeDef.InstallationDirection.find(bCalibrationStatus & 0x20);
            mCalibrationStatus.calibrationResult = DJIGimbalTypeDef.CalibrationResult.find(bCalibrationStatus & 0x10);
            mCalibrationStatus.selfCalibrationMark = DJIGimbalTypeDef.SelfCalibrationMark.find(bCalibrationStatus & 0x8);
            mCalibrationStatus.yawHasReachedMax = DJIGimbalTypeDef.HasReachedMax.find(bCalibrationStatus & 0x4);
            mCalibrationStatus.rollHasReachedMax = DJIGimbalTypeDef.HasReachedMax.find (bCalibrationStatus & 0x2);
            mCalibrationStatus.pitchHasReachedMax = DJIGimbalTypeDef.HasReachedMax.find (bCalibrationStatus & 0x1);
            mCalibrationStatusCallBack.onResult(mCalibrationStatus);
        }
    }

    /**
     * These limits match getGimbalPitchMaxAngle, getGimbalPitchMinAngle and the absolute pitch
     * range check in updateGimbalAttitude.
     */
    private void initGimbalCapacity () {
        mGimbalCapacity.maxPitchRotationAngle = 30.0f;
        mGimbalCapacity.minPitchRotationAngle = -90.0f;
        mGimbalCapacity.maxRollRotationAngle = 180.0f;
        mGimbalCapacity.minRollRotationAngle = -180.0f;
        mGimbalCapacity.maxYawRotationAngle = 180.0f;
        mGimbalCapacity.minYawRotationAngle = -180.0f;

        mGimbalCapacity.pitchAvailable = true;
        mGimbalCapacity.rollAvailable = true;
        mGimbalCapacity.yawAvailable = true;
    }

    /**
     * The limits are filled only for the Inspire 1 type. For any other type this returns the
     * object as constructed, and after destory it returns null.
     */
    public DJIGimbalCapacity getGimbalCapacity() {
        if (DJIDrone.getDroneType() == DJIDroneTypeDef.DJIDroneType.DJIDrone_Inspire1) {
            initGimbalCapacity();
        }
        return mGimbalCapacity;
    }
    /**
     * Skips the report while pitch is still -1. Otherwise it reports error code 0 on every tick
     * that has pushed data.
     */
    private void updateGimbalError() {
        if (mGimbalErrorCallBack != null) {

            if (DataGimbalGetPushParams.getInstance().getPitch() == -1) {
                return;
            }


            mGimbalErrorCallBack.onError(0);
        } else {
            return;
        }
    }

    @Override
    public boolean startUpdateTimer(int interval) {
        // Returns false if a timer already exists, so only one polling task runs per instance.
        if (checkLevel1IsValid() == false) return false;
        if (mTimer != null) {
            return false;
        }

        // The period is clamped to at least 100 ms, so a request for 50 polls every 100 ms. A
        // delay of 0 makes the first tick run at once.
        if (interval < 100) {
            interval = 100;
        }

        Log.v("Inspire", "startUpdateTimer");
        mTimer = new Timer();
        InspireGimbalTimeTask timeTask = new InspireGimbalTimeTask();
        mTimer.schedule(timeTask, 0, interval);

        return true;
    }

    @Override
    public boolean stopUpdateTimer() {
        if (checkLevel1IsValid() == false) return false;
        // Returns false when nothing is running, so a second stop reports false.
        if (mTimer == null) {
            return false;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        return true;
    }

    /**
     * cancel stops future ticks but not one already running. The class lock therefore makes the
     * nulling wait for a tick's attitude and error updates to finish. updateAttitude and
     * updateGimbalError both check for null first.
     */
    public void destory() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        synchronized (DJIInspireGimbal.class) {
            mGimbalAttitude = null;
            mGimbalCapacity = null;
            mGimbalUpdateAttitudeCallBack = null;
            mGimbalErrorCallBack = null;
        }
    }

    /**
     * Sends a reset of the gimbal control state. It has no level check, and the result arrives
     * only through the given callback.
     */
    public void resetGimbalSpeedConfig (DataCallback callback) {
        DataGimbalControl.getInstance().reset(true).start(callback);
    }

    @Override
    public int setGimbalFpvMode(boolean isFpvMode) {
        // Returns 0 once the mode command is sent; the outcome of the command is not awaited.
        if (checkLevel1IsValid() == false) return -1;
        DataGimbalControl.MODE mode;
        if (isFpvMode) {
            mode = DataGimbalControl.MODE.FPV;
        } else {
            mode = DataGimbalControl.MODE.YawFollow;
        }
        DataSpecialControl.getInstance().setGimbalMode(mode).start(20);

        return 0;
    }

    @Override
    public int getGimbalPitchMaxAngle() {
        // These are fixed values that agree with the pitch limits in initGimbalCapacity.
        if (checkLevel1IsValid() == false) return -1;
        return 30;
    }

    @Override
    public int getGimbalPitchMinAngle() {
        if (checkLevel1IsValid() == false) return -1;
        return -90;
    }

    @Override
    public void setGimbalUpdateAttitudeCallBack(DJIGimbalUpdateAttitudeCallBack gimbalUpdateAttitudeCallBack) {
        // The callback is shared by all instances because the field is static. A null argument
        // stops attitude reports.
        if (checkLevel1IsValid() == false) return;
        Log.v("Inspire", "setGimbalUpdateAttitudeCallBack");
        mGimbalUpdateAttitudeCallBack = gimbalUpdateAttitudeCallBack;
    }

    @Override
    public void setGimbalErrorCallBack(DJIGimbalErrorCallBack gimbalErrorCallBack) {
        if (checkLevel1IsValid() == false) return;
        mGimbalErrorCallBack = gimbalErrorCallBack;
    }

    @Override
    public void updateGimbalAttitude(DJIGimbalRotation pitch, DJIGimbalRotation roll, DJIGimbalRotation yaw) {
        if (checkLevel1IsValid() == false) return;

        // Both commands come from shared singletons. Speeds are zeroed first so that values from a
        // previous call never carry over to axes that are not enabled now.
        DataGimbalAbsAngleControl absControl = DataGimbalAbsAngleControl.getInstance().setControlMode(true);
        DataGimbalSpeedControl speedControl = DataGimbalSpeedControl.getInstance().setPermission(true);
        speedControl.setPitch(0);
        speedControl.setYaw(0);
        speedControl.setRoll(0);
        Log.v("Inspire", "updateAttitude");
        // A missing axis becomes a disabled rotation, so it falls into the disabled branch below.
        if (pitch == null) {
            pitch = new DJIGimbalRotation(false, false, false, 0);
        }

        if (roll == null) {
            roll = new DJIGimbalRotation(false, false, false, 0);
        }

        if (yaw == null) {
            yaw = new DJIGimbalRotation(false, false, false, 0);
        }

        if (pitch.enable == true) {
            // Here type false means a speed request, with the sign taken from direction. Angle 5
            // with direction false sends a speed of -5.
            if (pitch.type == false) {
                if (pitch.direction) {
                    speedControl.setPitch((short) (pitch.angle));
                } else {
                    speedControl.setPitch((short) (-1 * pitch.angle));
                }
            } else {
                // A pitch outside -90..30 ends the whole call before anything is sent, so the
                // other axes' requests are dropped too.
                if ((pitch.angle < -90) || (pitch.angle > 30)) {
                    return;
                }
                int direction = 1;
                if (pitch.direction) {
                    direction = 1;
                } else {
                    direction = -1;
                }
                Log.e("DJIInspireGimbal","direction"+pitch.direction+direction);
                // Absolute angles go out in tenths of a degree with their sign taken from
                // direction, so 12 degrees with direction false becomes -120.
                absControl.setPitch((short) (direction * pitch.angle * 10));
                absControl.setPitchInvalid(false);
            }
        } else {
            // A disabled axis gets angle 0 and is flagged invalid in the absolute command.
            absControl.setPitch((short) 0);
            absControl.setPitchInvalid(true);
        }

        if (roll.enable == true) {
            if (roll.type == false) {
                if (roll.direction) {
                    speedControl.setRoll((short) (roll.angle));
                } else {
                    speedControl.setRoll((short) (-1 * roll.angle));
                }
            } else {
                int direction = 1;
                if (roll.direction) {
                    direction = 1;
                } else {
                    direction = -1;
                }
                Log.e("DJIInspireGimbal","direction"+roll.direction+direction);
                // Roll and yaw have no range check here, unlike pitch. The value is cast to short
                // after scaling to tenths.
                absControl.setRoll((short) (direction * roll.angle * 10));
                absControl.setRollInvalid(false);
            }
        } else {
            absControl.setRoll((short) 0);
            absControl.setRollInvalid(true);
        }

        if (yaw.enable == true) {
            if (yaw.type == false) {
                if (yaw.direction) {
                    speedControl.setYaw((short) (yaw.angle));
                } else {
                    speedControl.setYaw((short) (-1 * yaw.angle));
                }
            } else {
                int direction = 1;
                if (yaw.direction) {
                    direction = 1;
                } else {
                    direction = -1;
                }
                Log.e("DJIInspireGimbal","direction"+yaw.direction+direction);
                absControl.setYaw((short) (direction * yaw.angle * 10));
                absControl.setYawInvalid(false);
            }
        } else {
            absControl.setYaw((short) 0);
            absControl.setYawInvalid(true);
        }

        // The speed command goes out if any enabled axis asked for speed. Mixed requests send both
        // commands, speed first.
        if (roll.type == false && (roll.enable)
                || pitch.type == false && (pitch.enable)
                || yaw.type == false && (yaw.enable)) {
            speedControl.start();
        }

        // The absolute command goes out if any enabled axis asked for an absolute angle. Disabled
        // axes were already flagged invalid above.
        if (roll.type && (roll.enable)
                || pitch.type && (pitch.enable)
                || yaw.type && (yaw.enable)) {
            absControl.start();
        }

        // no axis enabled: send the zeroed speed command
        if ((roll.enable == false) && (pitch.enable == false) && (yaw.enable == false)) {
            speedControl.start();
        }
    }

    @Override
    public short getYawAngle() {
        if (checkLevel1IsValid() == false) return -1;
        // The raw pushed yaw angle is cast to short with no 0.1 scaling, unlike the yaw in
        // updateAttitude.
        return (short) DataGimbalGetPushParams.getInstance().getYawAngle();
    }

    @Override
    public void setDJIGimbalCalibrationStatusCallBack(DJIGimbalCalibrationStatusCallBack callBack) {
        if (checkLevel1IsValid() == false) return;
        // A null argument stops calibration reports on the next tick.
        mCalibrationStatusCallBack = callBack;
    }

    /**
     * Runs on the Timer's thread. Attitude and error updates hold the class lock that destory also
     * uses; the calibration update runs outside it.
     */
    class InspireGimbalTimeTask extends TimerTask {

        @Override
        public void run() {
            // The level and connection are rechecked on every tick, so ticks are skipped while
            // either fails, and the timer keeps running.
            if (checkLevel1IsValid() == false) return;

            if (ServiceManager.getInstance().isConnected() == false) {
                return;
            }
            synchronized (DJIInspireGimbal.class) {
                updateAttitude();
                updateGimbalError();
            }
            updateCalibrationStatus();

        }
    }

    @Override
    public void setRollFinetune(int angle, final DJIExecuteResultCallback mCallBack) {
        if (checkLevel1IsValid() == false) return;

        // The angle is cast to a byte, so values outside -128..127 wrap; 200 becomes -56. The
        // callback gets code 0 on success or the DataError's code on failure.
        DataGimbalRollFinetune.getInstance().setFineTuneValue((byte) angle).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DJIError e = new DJIError();
                e.errorCode = 0;
                e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
                mCallBack.onResult(e);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError e = new DJIError();
                e.errorCode = ex.getErrorCode();
                e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
                mCallBack.onResult(e);
            }
        });
    }

    @Override
    public void setGimbalWorkMode (DJIGimbalTypeDef.GimbalWorkMode workMode, DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid() == false) return;
        // The mode is looked up by the work mode's numeric value. Success is reported right after
        // sending, without waiting for any reply.
        DataGimbalControl.MODE mode = DataGimbalControl.MODE.find(workMode.value());
        DataSpecialControl.getInstance().setGimbalMode(mode).start(20);
        DJIError e =new DJIError();
        e.errorCode = 0;
        e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
        callback.onResult(e);
    }

    @Override
    public void startGimbalAutoCalibration(final DJIExecuteResultCallback mCallBack) {
        if (checkLevel1IsValid() == false) return;
        // Success maps to error code 0 and failure to the DataError's code, the same as
        // setRollFinetune.
        DataGimbalAutoCalibration.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DJIError e = new DJIError();
                e.errorCode = 0;
                e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
                mCallBack.onResult(e);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError e = new DJIError();
                e.errorCode = ex.getErrorCode();
                e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
                mCallBack.onResult(e);
            }
        });
    }

    @Override
    public DJIGimbalCapacity getDJIGimbalCapacity() {
        // This behaves the same as getGimbalCapacity, including returning the shared object.
        if (DJIDrone.getDroneType() == DJIDroneTypeDef.DJIDroneType.DJIDrone_Inspire1) {
            initGimbalCapacity();
        }
        return mGimbalCapacity;
    }

    @Override
    public void getFirmwareVersion (final DJIExecuteStringResultCallback mCallBack) {
        if (checkLevel1IsValid() == false) return;

        String split = ".";
        // The device type is set on the shared version singleton before start, so the request
        // targets the gimbal.
        DataCommonGetVersion.getInstance().setDeviceType(DeviceType.GIMBAL);
        DataCommonGetVersion.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // The firmware version is joined with "." as separator. A failed request hands the
                // callback an empty string instead of an error.
                String firmVer = DataCommonGetVersion.getInstance().getFirmVer(split);
                mCallBack.onResult(firmVer);
            }

            @Override
            public void onFailure(DataError ex) {
                mCallBack.onResult("");
            }
        });
    }
}
