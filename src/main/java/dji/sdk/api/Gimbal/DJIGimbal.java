package dji.sdk.api.Gimbal;

import dji.sdk.api.DJIObject;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIExecuteStringResultCallback;
import dji.sdk.interfaces.DJIGimbalCalibrationStatusCallBack;
import dji.sdk.interfaces.DJIGimbalErrorCallBack;
import dji.sdk.interfaces.DJIGimbalUpdateAttitudeCallBack;

/**
 * No-op base of the gimbal: the timer calls return true, getters return 0 or null, and the other
 * calls do nothing and never invoke the callback. DJIInspireGimbal overrides each method.
 */
public class DJIGimbal extends DJIObject {

    public void destroy() {
    }

    /**
     * Both spellings exist. DJIDrone.destroyParts calls destory, so only destory runs when the
     * drone type changes.
     */
    public void destory() {
    }

    /**
     * This returns true though no timer starts, so the result cannot tell this base from a working
     * gimbal.
     */
    public boolean startUpdateTimer(int interval) {
        return true;
    }

    public boolean stopUpdateTimer() {
        return true;
    }

    public int setGimbalFpvMode(boolean isFpvMode) {
        return 0;
    }

    public int getGimbalPitchMaxAngle() {
        return 0;
    }

    public int getGimbalPitchMinAngle() {
        return 0;
    }

    public short getYawAngle() {
        return 0;
    }

    /**
     * Callbacks set here are dropped, so no listener ever fires on this base.
     */
    public void setGimbalUpdateAttitudeCallBack(DJIGimbalUpdateAttitudeCallBack callBack) {
    }

    public void setGimbalErrorCallBack(DJIGimbalErrorCallBack callBack) {
    }

    public void setDJIGimbalCalibrationStatusCallBack(DJIGimbalCalibrationStatusCallBack callBack) {
    }

    public void updateGimbalAttitude(DJIGimbalRotation pitch, DJIGimbalRotation roll, DJIGimbalRotation yaw) {
    }

    public void setRollFinetune(int angle, DJIExecuteResultCallback callBack) {
    }

    public void setGimbalWorkMode(DJIGimbalTypeDef.GimbalWorkMode workMode, DJIExecuteResultCallback callback) {
    }

    public void startGimbalAutoCalibration(DJIExecuteResultCallback callBack) {
    }

    /**
     * This returns null, unlike the other getters' 0, so callers must check it before use.
     */
    public DJIGimbalCapacity getDJIGimbalCapacity() {
        return null;
    }

    public void getFirmwareVersion(DJIExecuteStringResultCallback callBack) {
    }
}
