package dji.sdk.api.Battery;

import dji.sdk.api.DJIObject;
import dji.sdk.interfaces.DJIBatteryGetErrorTypeCallback;
import dji.sdk.interfaces.DJIBatteryGetHistoryStatusCallBack;
import dji.sdk.interfaces.DJIBatteryGetPartVoltageCallBack;
import dji.sdk.interfaces.DJIBatteryUpdateInfoCallBack;
import dji.sdk.interfaces.DJIExecuteStringResultCallback;
import dji.sdk.interfaces.DJISmartBatteryExecuteResultCallback;

/**
 * No-op base of the battery: the timer calls return true, and the other calls do nothing and
 * never invoke the callback. DJIInspireBattery overrides each method.
 */
public class DJIBattery extends DJIObject {

    public void destroy() {
    }

    /**
     * The interval is ignored and no timer starts. stopUpdateTimer likewise answers true whether
     * or not one ran.
     */
    public boolean startUpdateTimer(int interval) {
        return true;
    }

    public boolean stopUpdateTimer() {
        return true;
    }

    /**
     * The callback is not kept, so this class never sends it a battery update.
     */
    public void setBatteryUpdateInfoCallBack(DJIBatteryUpdateInfoCallBack callBack) {
    }

    /**
     * A subclass that does not override a getter leaves its caller with no answer and no error.
     */
    public void getBatteryConnectionStatus(DJISmartBatteryExecuteResultCallback callback) {
    }

    public void getBatteryErrorType(DJIBatteryGetErrorTypeCallback callback) {
    }

    public void getBatteryHistoryStatus(DJIBatteryGetHistoryStatusCallBack callBack) {
    }

    public void getBatterySelfDischargeDay(DJISmartBatteryExecuteResultCallback callBack) {
    }

    /**
     * The day is ignored, and no range is checked.
     */
    public void setBatterySelfDischargeDay(int day, DJISmartBatteryExecuteResultCallback callBack) {
    }

    public void getSmartBatteryRestTimeForAll(DJISmartBatteryExecuteResultCallback callback) {
    }

    public void getSmartBatteryNeedTimeForGoHome(DJISmartBatteryExecuteResultCallback callback) {
    }

    public void getSmartBatteryNeedTimeForLand(DJISmartBatteryExecuteResultCallback callback) {
    }

    public void getSmartBatteryGohomeBatteryLevel(DJISmartBatteryExecuteResultCallback callback) {
    }

    public void getSmartBatteryLandBatteryLevel(DJISmartBatteryExecuteResultCallback callback) {
    }

    public void getSmartBatteryRadiusForGohome(DJISmartBatteryExecuteResultCallback callback) {
    }

    public void getSmartBatteryRequestGohomeFlag(DJISmartBatteryExecuteResultCallback callback) {
    }

    public void getPartVoltages(DJIBatteryGetPartVoltageCallBack callBack) {
    }

    public void getFirmwareVersion(DJIExecuteStringResultCallback callBack) {
    }
}
