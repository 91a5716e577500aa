package dji.sdk.api.MainController;

import dji.sdk.api.DJIObject;
import dji.sdk.interfaces.DJIExecuteBooleanResultCallback;
import dji.sdk.interfaces.DJIExecuteFloatResultCallback;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIExecuteStringResultCallback;
import dji.sdk.interfaces.DJIMainControllerExternalDeviceRecvDataCallBack;
import dji.sdk.interfaces.DJIMainControllerFlyLimitParameterCallBack;
import dji.sdk.interfaces.DJIMcBatteryWarningParamCallBack;
import dji.sdk.interfaces.DJIMcDeformInfoCallBack;
import dji.sdk.interfaces.DJIMcuErrorCallBack;
import dji.sdk.interfaces.DJIMcuUpdateStateCallBack;

/**
 * No-op base of the main controller: the timer calls return true, getters return null or "", and
 * the other calls do nothing and never invoke the callback. DJIInspireMainController overrides
 * each method, DJIPhantomMainController a part of them.
 */
public class DJIMainController extends DJIObject {

    /**
     * The interval is ignored, and true comes back although no timer starts, so the result cannot
     * show that updates will arrive.
     */
    public boolean startUpdateTimer(int interval) {
        return true;
    }

    /**
     * This returns true even though there is nothing to stop.
     */
    public boolean stopUpdateTimer() {
        return true;
    }

    /**
     * The setters here keep nothing, so these getters return null even after a callback was set;
     * callers must check for null.
     */
    public DJIMcuErrorCallBack getMcuErrorCallBack() {
        return null;
    }

    public DJIMcuUpdateStateCallBack getMcuUpdateStateCallBack() {
        return null;
    }

    public DJIMcDeformInfoCallBack getDeformInfoCallBack() {
        return null;
    }

    /**
     * An empty string, not null, stands for no version.
     */
    public String getMcuVersion() {
        return "";
    }

    public void destroy() {
    }

    public void setExternalDeviceRecvDataCallBack(DJIMainControllerExternalDeviceRecvDataCallBack callback) {
    }

    /**
     * The bytes are dropped and the callback is never called, so code that waits on it here waits
     * forever.
     */
    public void sendDataToExternalDevice(byte[] data, DJIExecuteResultCallback callback) {
    }

    public void setMcuErrorCallBack(DJIMcuErrorCallBack callBack) {
    }

    public void setMcuUpdateStateCallBack(DJIMcuUpdateStateCallBack callBack) {
    }

    public void setDeformInfoCallBack(DJIMcDeformInfoCallBack callBack) {
    }

    /**
     * Like every void method below, this does nothing here; an override must call the callback
     * itself.
     */
    public void setNoFlyZone(DJIPhantomNoFlyZone noFlyZone, DJIExecuteBooleanResultCallback callback) {
    }

    public void setFlyLimitParameter(DJIFlyLimitParameter parameter, DJIExecuteBooleanResultCallback callback) {
    }

    public void getFlyLimitParameter(DJIMainControllerFlyLimitParameterCallBack callback) {
    }

    public void setGohomeCmd(boolean isOn, DJIExecuteBooleanResultCallback callback) {
    }

    public void getSmartBatteryGohomeFlag(DJIExecuteBooleanResultCallback callback) {
    }

    /**
     * The name starts with a capital S; an override must use exactly this name to replace it.
     */
    public void SetSmartBatteryGohomeFlag(boolean isStop, DJIExecuteBooleanResultCallback callback) {
    }

    public void setStartCompassCalibration(DJIExecuteBooleanResultCallback callback) {
    }

    public void setAircraftHomeGpsLocation(double latitude, double longitude, DJIExecuteResultCallback callback) {
    }

    public void setGohomeAltitude(float altitude, DJIExecuteBooleanResultCallback callback) {
    }

    public void getGohomeAltitude(DJIExecuteFloatResultCallback callback) {
    }

    public void setMultiControlMode(boolean isOn, DJIExecuteResultCallback callback) {
    }

    public void setAircraftFuctionType(DJIMainControllerTypeDef.DJIMcFunctionType functionType, DJIExecuteBooleanResultCallback callback) {
    }

    public void setLowBatteryWarning(DJIBatteryWarningParameter param, DJIExecuteBooleanResultCallback callback) {
    }

    public void getLowBatteryWarning(DJIMcBatteryWarningParamCallBack callback) {
    }

    public void setSeriousLowBatteryWarning(DJIBatteryWarningParameter param, DJIExecuteBooleanResultCallback callback) {
    }

    public void getSeriousLowBatteryWarning(DJIMcBatteryWarningParamCallBack callback) {
    }

    public void setAircraftName(String aircraftName, DJIExecuteBooleanResultCallback callback) {
    }

    public void getAircraftName(DJIExecuteStringResultCallback callback) {
    }

    public void resetAllDefault(DJIExecuteBooleanResultCallback callback) {
    }

    public void startTakeoff(DJIExecuteResultCallback callback) {
    }

    public void stopTakeoff(DJIExecuteResultCallback callback) {
    }

    public void startLanding(DJIExecuteResultCallback callback) {
    }

    public void stopLanding(DJIExecuteResultCallback callback) {
    }

    public void turnOnMotor(DJIExecuteResultCallback callback) {
    }

    public void turnOffMotor(DJIExecuteResultCallback callback) {
    }

    public void startGoHome(DJIExecuteResultCallback callback) {
    }

    public void stopGoHome(DJIExecuteResultCallback callback) {
    }

    public void startCompassCalibration(DJIExecuteResultCallback callback) {
    }

    public void stopCompassCalibration(DJIExecuteResultCallback callback) {
    }

    public void startDeformProtection(DJIExecuteResultCallback callback) {
    }

    public void stopTripod(DJIExecuteResultCallback callback) {
    }

    public void getAircraftSn(DJIExecuteStringResultCallback callback) {
    }

    public void getFirmwareVersion(DJIExecuteStringResultCallback callback) {
    }
}
