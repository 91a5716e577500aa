package dji.sdk.api.GroundStation;

import dji.sdk.api.DJIObject;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJIGroundStationIocType;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJINavigationFlightControlCoordinateSystem;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJINavigationFlightControlHorizontalControlMode;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJINavigationFlightControlVerticalControlMode;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJINavigationFlightControlYawControlMode;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIGroundStationExecuteCallBack;
import dji.sdk.interfaces.DJIGroundStationExecutionPushInfoCallBack;
import dji.sdk.interfaces.DJIGroundStationFlyingInfoCallBack;
import dji.sdk.interfaces.DJIGroundStationGoHomeCallBack;
import dji.sdk.interfaces.DJIGroundStationHoverCallBack;
import dji.sdk.interfaces.DJIGroundStationMissionPushInfoCallBack;
import dji.sdk.interfaces.DJIGroundStationOneKeyFlyCallBack;
import dji.sdk.interfaces.DJIGroundStationResumeCallBack;
import dji.sdk.interfaces.DJIGroundStationTakeOffCallBack;

/**
 * No-op base of the ground station: the timer calls return true, getters return null, and the
 * other calls do nothing and never invoke the callback. DJIInspireGroundStation overrides the
 * methods taking a DJIGroundStationExecuteCallBack, DJIPhantomGroundStation part of them and the
 * overloads taking the take-off, hover, one-key-fly, resume and go-home callbacks.
 */
public class DJIGroundStation extends DJIObject {

    /**
     * Returns true although this base starts no timer, and period is ignored.
     */
    public boolean startUpdateTimer(int period) {
        return true;
    }

    public boolean stopUpdateTimer() {
        return true;
    }

    /**
     * Holds nothing to release, so repeated calls change nothing here.
     */
    public void destroy() {
    }

    public void openGroundStation(DJIGroundStationExecuteCallBack callBack) {
    }

    public void closeGroundStation(DJIGroundStationExecuteCallBack callBack) {
    }

    public void uploadGroundStationTask(DJIGroundStationTask task, DJIGroundStationExecuteCallBack callBack) {
    }

    public void downloadGroundStationTask(DJIGroundStationExecuteCallBack callBack) {
    }

    /**
     * This is always null in the base, so callers of the base must handle a missing task.
     */
    public DJIGroundStationTask getDJIGroundStationTask() {
        return null;
    }

    /**
     * The overload is chosen by the callback's static type. A callback typed as the other
     * interface reaches the other method, which a subclass may leave as this no-op.
     */
    public void startGroundStationTask(DJIGroundStationExecuteCallBack callBack) {
    }

    public void startGroundStationTask(DJIGroundStationTakeOffCallBack callBack) {
    }

    public void cancelGroundStationTask(DJIGroundStationExecuteCallBack callBack) {
    }

    public void pauseGroundStationTask(DJIGroundStationExecuteCallBack callBack) {
    }

    public void pauseGroundStationTask(DJIGroundStationHoverCallBack callBack) {
    }

    public void continueGroundStationTask(DJIGroundStationExecuteCallBack callBack) {
    }

    public void continueGroundStationTask(DJIGroundStationResumeCallBack callBack) {
    }

    public void oneKeyFly(DJIGroundStationExecuteCallBack callBack) {
    }

    public void oneKeyFly(DJIGroundStationOneKeyFlyCallBack callBack) {
    }

    public void goHome(DJIGroundStationExecuteCallBack callBack) {
    }

    public void goHome(DJIGroundStationGoHomeCallBack callBack) {
    }

    public void resetWayPointMissionFlightSpeed(float flightSpeed, DJIGroundStationExecuteCallBack callBack) {
    }

    public void setAircraftYawSpeed(int yawSpeed, DJIGroundStationExecuteCallBack callBack) {
    }

    public void setAircraftPitchSpeed(int pitchSpeed, DJIGroundStationExecuteCallBack callBack) {
    }

    public void setAircraftRollSpeed(int rollSpeed, DJIGroundStationExecuteCallBack callBack) {
    }

    public void setAircraftThrottle(int throttle, DJIGroundStationExecuteCallBack callBack) {
    }

    /**
     * Sets all four axes in one call. In this base this call and the separate setters alike do
     * nothing.
     */
    public void setAircraftJoystick(int yawSpeed, int pitchSpeed, int rollSpeed, int throttle,
            DJIGroundStationExecuteCallBack callBack) {
    }

    /**
     * The meaning of the four values depends on the control modes set below. This base reads none
     * of them, and the callback is never called.
     */
    public void sendFlightControlData(float yaw, float pitch, float roll, float verticalThrottle,
            DJIExecuteResultCallback callback) {
    }

    /**
     * The mode getters return null here, not the enums' fallback constants, so callers must check
     * for null before calling value().
     */
    public DJINavigationFlightControlYawControlMode getYawControlMode() {
        return null;
    }

    public DJINavigationFlightControlHorizontalControlMode getHorizontalControlMode() {
        return null;
    }

    public DJINavigationFlightControlVerticalControlMode getVerticalControlMode() {
        return null;
    }

    public DJINavigationFlightControlCoordinateSystem getYawControlCoordinateSystem() {
        return null;
    }

    /**
     * The setters store nothing here, so a later getter still returns null.
     */
    public void setYawControlMode(DJINavigationFlightControlYawControlMode mode) {
    }

    public void setHorizontalControlMode(DJINavigationFlightControlHorizontalControlMode mode) {
    }

    public void setVerticalControlMode(DJINavigationFlightControlVerticalControlMode mode) {
    }

    public void setHorizontalControlCoordinateSystem(DJINavigationFlightControlCoordinateSystem mode) {
    }

    /**
     * Returns null even after setGroundStationFlyingInfoCallBack, because the base keeps no
     * callback.
     */
    public DJIGroundStationFlyingInfoCallBack getGroundStationFlyingInfoCallBack() {
        return null;
    }

    public void setGroundStationFlyingInfoCallBack(DJIGroundStationFlyingInfoCallBack callBack) {
    }

    public void setGroundStationMissionPushInfoCallBack(DJIGroundStationMissionPushInfoCallBack callBack) {
    }

    public void setGroundStationExecutionPushInfoCallBack(DJIGroundStationExecutionPushInfoCallBack callBack) {
    }

    public void startFollowMe(DJIFollowMeInitializationInfo info, DJIGroundStationExecuteCallBack callBack) {
    }

    public void sendFollowTargetGps(DJIFollowMeTarget target, DJIGroundStationExecuteCallBack callBack) {
    }

    public void pauseFollowMe(DJIGroundStationExecuteCallBack callBack) {
    }

    public void resumeFollowMe(DJIGroundStationExecuteCallBack callBack) {
    }

    public void cancelFollowMe(DJIGroundStationExecuteCallBack callBack) {
    }

    /**
     * Takes a DJIExecuteResultCallback rather than a ground-station callback, as
     * sendFlightControlData does.
     */
    public void enableFollowMeChangeHomePoint(boolean enable, DJIExecuteResultCallback callBack) {
    }

    public void startHotPoint(DJIHotPointInitializationInfo info, DJIGroundStationExecuteCallBack callBack) {
    }

    public void pauseHotPoint(DJIGroundStationExecuteCallBack callBack) {
    }

    public void resumeHotPoint(DJIGroundStationExecuteCallBack callBack) {
    }

    public void cancelHotPoint(DJIGroundStationExecuteCallBack callBack) {
    }

    public void enterIocMode(DJIGroundStationIocType type, DJIGroundStationExecuteCallBack callBack) {
    }

    public void exitIocMode(DJIGroundStationExecuteCallBack callBack) {
    }
}
