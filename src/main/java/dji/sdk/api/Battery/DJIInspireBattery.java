/*
 * Serves battery queries for an aircraft. Some answers are read at once from pushed-data
 * singletons: battery common state, OSD common and flight-controller smart battery. Others come
 * from one-shot requests whose DataCallback later hands the result to the caller's callback. Most
 * public methods first check DJIDrone.getLevel() and, below level 1, return without calling the
 * callback. startUpdateTimer runs a TimerTask that copies the latest pushed values into a static
 * DJIBatteryProperty and passes it to a static listener until stopUpdateTimer or destroy cancels
 * it. The timer, property and listener are static, so every instance shares them.
 */
package dji.sdk.api.Battery;

import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.a.a.ProductType;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.manager.P3.ProductManager;
import dji.midware.data.model.P3.DataCenterGetBatteryHistory;
import dji.midware.data.model.P3.DataCenterGetPushBatteryCommon;
import dji.midware.data.model.P3.DataCenterGetSelfDischarge;
import dji.midware.data.model.P3.DataCenterGetSmartBatteryCurrentStatus;
import dji.midware.data.model.P3.DataCenterSelfDischarge;
import dji.midware.data.model.P3.DataCenterSetBatteryCommon;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataFlycGetPushSmartBattery;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIError;
import dji.sdk.interfaces.DJIBatteryGetCurrentStateCallBack;
import dji.sdk.interfaces.DJIBatteryGetErrorTypeCallback;
import dji.sdk.interfaces.DJIBatteryGetHistoryStatusCallBack;
import dji.sdk.interfaces.DJIBatteryGetPartVoltageCallBack;
import dji.sdk.interfaces.DJIBatteryUpdateInfoCallBack;
import dji.sdk.interfaces.DJIExecuteStringResultCallback;
import dji.sdk.interfaces.DJISmartBatteryExecuteResultCallback;

import java.util.Timer;
import java.util.TimerTask;

public class DJIInspireBattery extends DJIBattery {
    private static final String TAG = "DJIInspireBattery";

    /**
     * Pushed temperature is in tenths of a kelvin, so it is divided by 10 and then this offset is
     * subtracted; for example, raw 2981 gives 298.1 - 273.15 = 24.95 °C.
     */
    private static final float TEMPERATURE_K2C = 273.15f;
    /**
     * Shared by every instance: the constructor replaces it and destroy nulls it.
     * updateBatteryInfo and destroy access it only under the class lock.
     */
    private static DJIBatteryProperty mBatteryProperty = null;
    private static DJIBatteryUpdateInfoCallBack mBatteryUpdateInfoCallBack = null;

    private DataCenterGetPushBatteryCommon state = DataCenterGetPushBatteryCommon.getInstance();
    private DataCenterSelfDischarge selfDischarge = DataCenterSelfDischarge.getInstance();
    private DataOsdGetPushCommon mOsdDataInstance = DataOsdGetPushCommon.getInstance();
    private DataFlycGetPushSmartBattery mSmartBatteryDataInstance = DataFlycGetPushSmartBattery.getInstance();
    private static Timer mTimer = null;

    /**
     * Single-bit masks for bits 0 to 6 of the pushed error word, which getBatteryCurrentState also
     * uses on the current-status word.
     */
    private static final int FLAG_FIRSTLEVEL_CURRENT = 1;
    private static final int FLAG_SECONDLEVEL_CURRENT = 2;
    private static final int FLAG_FIRSTLEVEL_OVERTEMP = 4;
    private static final int FLAG_SECONDLEVEL_OVERTEMP = 8;
    private static final int FLAG_FIRSTLEVEL_LOWTEMP = 16;
    private static final int FLAG_SECONDLEVEL_LOWTEMP = 32;
    private static final int FLAG_SHORT_CIRCUIT = 64;
    /**
     * Multi-bit masks: 896 covers bits 7-9 and 7168 covers bits 10-12, so masking and then
     * shifting by 7 or 10 yields a field from 0 to 7.
     */
    private static final int FLAG_UNDER_VOLTAGE = 896;
    private static final int FLAG_INVALID = 7168;
    private static final int FLAG_REPLACE = 57344;
    private static final int FLAG_WATCHDOG_RESET = 65536;
    private static final int FLAG_DISCHARGE = 131072;

    /**
     * True for any level of 1 or higher; almost every public method gates on this.
     */
    private static boolean checkLevel1IsValid() {
        boolean valid = false;

        if (DJIDrone.getLevel() >= 1) {
            valid = true;
        }

        return valid;
    }

    private static boolean checkLevel2IsValid() {
        boolean valid = false;

        if (DJIDrone.getLevel() == 2) {
            valid = true;
        }

        return valid;
    }

    /**
     * Holds the class lock so destroy cannot null the property or listener between this null check
     * and the refresh that dereferences both.
     */
    private void updateBatteryInfo() {
        synchronized (DJIInspireBattery.class) {
            if (mBatteryUpdateInfoCallBack != null && mBatteryProperty != null) {
                refreshBatteryInfo();
            }
        }
    }

    /**
     * Fills the shared property only when the pushed current is non-zero; with zero current
     * nothing changes, the listener is not called and false is returned. It runs inside the
     * caller's class lock on the timer thread.
     */
    private boolean refreshBatteryInfo() {
        boolean ret = false;
        if (state.getCurrent() != 0) {
            mBatteryProperty.currentCurrent = (short) state.getCurrent();
            mBatteryProperty.currentElectricity = state.getCurrentCapacity();
            mBatteryProperty.currentVoltage = state.getCurrentPV();
            // For example, raw 2981 becomes 298.1 K minus 273.15, about 24.95 °C.
            mBatteryProperty.batteryTemperature = (state.getTemperature() / 10.f) - TEMPERATURE_K2C;
            mBatteryProperty.designedVolume = state.getFullCapacity();
            mBatteryProperty.dischargeCount = state.getLoopNum();
            mBatteryProperty.fullChargeVolume = state.getFullCapacity();
            mBatteryProperty.remainLifePercent = state.getLife();
            mBatteryProperty.remainPowerPercent = state.getRelativeCapacity();

            // The percentage finally reported comes from here and overrides the relative capacity
            // set above. With flight-controller version 1 or newer it uses the smart-battery push,
            // only once that push has been received, and otherwise stays 0. A non-smart battery
            // uses the voltage percent; older versions use the OSD battery value.
            int reChargeRemain = 0;
            if (mOsdDataInstance.getFlycVersion() >= 1) {
                if (mSmartBatteryDataInstance.isGetted()) {
                    if (mOsdDataInstance.getBatteryType() == DataOsdGetPushCommon.BatteryType.NonSmart)
                        reChargeRemain = mSmartBatteryDataInstance.getVoltagePercent();
                    else
                        reChargeRemain = mSmartBatteryDataInstance.getBattery();
                }
            } else {
                reChargeRemain = mOsdDataInstance.getBattery();
            }
            // Clamps to 0..100, so a pushed 104 is reported as 100 and -3 as 0.
            if (reChargeRemain > 100) {
                reChargeRemain = 100;
            } else if (reChargeRemain < 0) {
                reChargeRemain = 0;
            }

            mBatteryProperty.remainPowerPercent = reChargeRemain;

            // The listener runs on the timer thread while the class lock is held.
            mBatteryUpdateInfoCallBack.onResult(mBatteryProperty);
            ret = true;
        }

        return ret;
    }

    @Override
    public void getBatteryConnectionStatus(final DJISmartBatteryExecuteResultCallback callback) {
        // Below level 1 the callback is never invoked.
        if (checkLevel1IsValid() == false) return;
        DJIError e = new DJIError();
        // -13 is reported for an unknown connection status
        int errCode = -13;
        double retValue = -1;
        retValue = state.getConnStatus().value();
        // Only status values 0, 1 and 2 count as success; any other value still reaches the
        // callback but with error -13.
        if(retValue == 0 || retValue == 1 || retValue == 2){
            errCode = 0;
        }
        e.errorCode = errCode;
        e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
        callback.onResult((int)retValue, e);
    }
    
    @Override
    public void getBatteryErrorType(final DJIBatteryGetErrorTypeCallback callback) {
        if (checkLevel1IsValid() == false) return;
        // Each warning flag is true when its bit is set; shifting after masking leaves the zero
        // test unchanged.
        int errorType = state.getErrorType();

        DJIBatteryErrorType type = new DJIBatteryErrorType();
        type.firstCurrentLevelWarning = ((errorType & FLAG_FIRSTLEVEL_CURRENT) != 0);
        type.secondCurrentLevelWarning = ((errorType & FLAG_SECONDLEVEL_CURRENT) >>> 1 != 0);
        type.firstOverHeatLevelWarning = ((errorType & FLAG_FIRSTLEVEL_OVERTEMP) >>> 2 != 0);
        type.secondOverHeatLevelWarning = ((errorType & FLAG_SECONDLEVEL_OVERTEMP) >>> 3 != 0);
        type.firstLowTemperatureLevelWarning = ((errorType & FLAG_FIRSTLEVEL_LOWTEMP) >>> 4 != 0);
        type.secondLowTemperatureLevelWarning = ((errorType & FLAG_SECONDLEVEL_LOWTEMP) >>> 5 != 0);
        type.shortCircuit = ((errorType & FLAG_SHORT_CIRCUIT) >>> 6 != 0);
        // Cell fields are 3-bit counts; for example, errorType 384 gives (384 & 896) >>> 7 = 3,
        // and 2048 gives a cellInvalid of (2048 & 7168) >>> 10 = 2.
        type.cellLowVoltage = (byte) ((errorType & FLAG_UNDER_VOLTAGE) >>> 7);
        type.cellInvalid = (byte) ((errorType & FLAG_INVALID) >>> 10);

        callback.onResult(type);
    }


    @Override
    public void getBatteryHistoryStatus(final DJIBatteryGetHistoryStatusCallBack mCallBack) {
        if (checkLevel1IsValid() == false) return;
        // Asynchronous: the history array is read from the request singleton once it succeeds, and
        // on failure the callback receives null, so callers must handle null.
        DataCenterGetBatteryHistory.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                int[] history = DataCenterGetBatteryHistory.getInstance().getHistory();
                mCallBack.onResult(history);
            }

            @Override
            public void onFailure(DataError ex) {
                mCallBack.onResult(null);
            }
        });
    }

    /**
     * No level check here; on failure the callback gets a default DJIBatteryState instead of null.
     */
    public void getBatteryCurrentState(final DJIBatteryGetCurrentStateCallBack mCallback) {
        DataCenterGetSmartBatteryCurrentStatus.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                int currentStatus = DataCenterGetSmartBatteryCurrentStatus.getInstance().getCurrentStatus();
                DJIBatteryState state = new DJIBatteryState();

                // Only the first-level and short-circuit bits are tested, with the same masks as
                // the error-type decoding.
                state.dischargeOver = ((currentStatus & FLAG_FIRSTLEVEL_CURRENT) == FLAG_FIRSTLEVEL_CURRENT);
                state.dischargeOverHeat = ((currentStatus & FLAG_FIRSTLEVEL_OVERTEMP) == FLAG_FIRSTLEVEL_OVERTEMP);
                state.dischargeLowTemperature = ((currentStatus & FLAG_FIRSTLEVEL_LOWTEMP) == FLAG_FIRSTLEVEL_LOWTEMP);
                state.dischargeShortCut = ((currentStatus & FLAG_SHORT_CIRCUIT) == FLAG_SHORT_CIRCUIT);
                // 3-bit cell index fields at bits 7-9 and 10-12
                state.underVoltageCellIndex = (short) (currentStatus >> 7 & 7);
                state.damagedCellIndex = (short) (currentStatus >> 10 & 7);

                mCallback.onResult(state);
            }

            @Override
            public void onFailure(DataError ex) {
                mCallback.onResult(new DJIBatteryState());
            }
        });
    }

    @Override
    public void getBatterySelfDischargeDay(final DJISmartBatteryExecuteResultCallback mCallBack) {

        // One error object per call, filled by whichever callback fires.
        final DJIError mErr = new DJIError();
        // The product type picks the protocol: litchiS, litchiC and litchiX use a new
        // DataCenterGetSelfDischarge per call with encryption 0, and every other product uses the
        // shared selfDischarge singleton.
        ProductType mBatteryType = ProductManager.getInstance().getProductType();
        if ((mBatteryType == ProductType.litchiS) || (mBatteryType == ProductType.litchiC) || (mBatteryType == ProductType.litchiX)) {
            final DataCenterGetSelfDischarge mDataLitchiSelfGetter = new DataCenterGetSelfDischarge();
            mDataLitchiSelfGetter.setEncrypt(0);
            mDataLitchiSelfGetter.start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    mErr.errorCode = 0;
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    double tempDay = mDataLitchiSelfGetter.getDay();
                    // Out-of-range replies are replaced by 7; for example, a reported 0 or 12
                    // becomes 7 days, while 5 stays 5.
                    if (tempDay < 1 || tempDay > 10) {
                        tempDay = 7;
                    }
                    mCallBack.onResult(tempDay, mErr);
                }

                @Override
                public void onFailure(DataError ex) {
                    mErr.errorCode = ex.getErrorCode();
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    // Failure reports -2 on this path, while the other path reports -1, so callers
                    // can tell which request failed.
                    mCallBack.onResult(-2, mErr);
                }
            });
        } else {
            // The flag is true with 0 days for this read, while setBatterySelfDischargeDay sets
            // its days and a false flag on the same singleton. Overlapping get and set calls
            // therefore share one request object.
            selfDischarge.setFlag(true).setDays(0).start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    mErr.errorCode = 0;
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    double tempDay = selfDischarge.getDay();
                    mCallBack.onResult(tempDay, mErr);
                }

                @Override
                public void onFailure(DataError ex) {
                    mErr.errorCode = ex.getErrorCode();
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    mCallBack.onResult(-1, mErr);
                }
            });
        }
    }

    @Override
    public void setBatterySelfDischargeDay(final int tempDay, final DJISmartBatteryExecuteResultCallback mCallBack) {

        final DJIError mErr = new DJIError();
        ProductType mBatteryType = ProductManager.getInstance().getProductType();
        if ((mBatteryType == ProductType.litchiS) || (mBatteryType == ProductType.litchiC) || (mBatteryType == ProductType.litchiX)) {
            // Battery index 0 and the caller's day count are sent unchanged; no range check
            // happens on this path.
            DataCenterSetBatteryCommon setter = new DataCenterSetBatteryCommon();
            setter.setBatteryIndex(0);
            setter.setBatteryValue(tempDay).start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    mErr.errorCode = 0;
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    // The value returned here is the day count just written by the litchi setter.
                    double currentDay = tempDay;
                    mCallBack.onResult(currentDay, mErr);
                }

                @Override
                public void onFailure(DataError ex) {
                    mErr.errorCode = ex.getErrorCode();
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    mCallBack.onResult(-1, mErr);
                }
            });
        } else {
            // Days are set before the flag on the shared singleton, and success reports the day
            // value the singleton holds afterwards, not the requested one.
            selfDischarge.setDays(tempDay).setFlag(false).start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    mErr.errorCode = 0;
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    double currentDay = selfDischarge.getDay();
                    mCallBack.onResult(currentDay, mErr);
                }

                @Override
                public void onFailure(DataError ex) {
                    mErr.errorCode = ex.getErrorCode();
                    mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
                    mCallBack.onResult(-1, mErr);
                }
            });
        }
    }

    @Override
    public boolean startUpdateTimer(int timeDelay) {
        if (checkLevel1IsValid() == false) return false;
        if (mTimer != null)
            return false;

        if (timeDelay < 100)
            timeDelay = 100;

        mTimer = new Timer();
        BatteryUpdateTimeTask task = new BatteryUpdateTimeTask();
        mTimer.schedule(task, 0, timeDelay);

        return true;
    }

    @Override
    public boolean stopUpdateTimer() {
        // Returns false when no timer is running, so a second stop reports false.
        if (checkLevel1IsValid() == false) return false;
        if (mTimer == null)
            return false;

        if (mTimer != null) {
            // Nulling the timer after cancel and purge is what lets a later startUpdateTimer
            // create a new one.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        return true;
    }

    /**
     * Runs on the Timer's background thread and skips a tick when level is below 1 or the service
     * is not connected, so no stale values are reported.
     */
    class BatteryUpdateTimeTask extends TimerTask {
        @Override
        public void run() {
            if (checkLevel1IsValid() == false)
                return;
            boolean isOnline = ServiceManager.getInstance().isConnected();
            if (!isOnline)
                return;
            updateBatteryInfo();
        }
    }

    /**
     * Replaces the static property for all instances; no listener is set, so ticks report nothing
     * until setBatteryUpdateInfoCallBack is called.
     */
    public DJIInspireBattery() {
        mBatteryProperty = new DJIBatteryProperty();
    }

    @Override
    public void destroy() {
        // The timer is cancelled outside the lock; a tick already running finishes its locked
        // update, and nulling under the lock makes any later check skip the refresh.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        synchronized (DJIInspireBattery.class) {
            mBatteryProperty = null;
            mBatteryUpdateInfoCallBack = null;
        }
    }

    @Override
    public void setBatteryUpdateInfoCallBack(DJIBatteryUpdateInfoCallBack callBack) {
        // Written without the class lock; ticks report only while this and the property are both
        // non-null.
        DJIInspireBattery.mBatteryUpdateInfoCallBack = callBack;
    }

    @Override
    public void getSmartBatteryRestTimeForAll(final DJISmartBatteryExecuteResultCallback callback) {
        if (checkLevel1IsValid() == false) return;
        DJIError e = new DJIError();
        int errCode = -13;
        // Sums go-home and landing time; any non-negative sum counts as success, for example 120 +
        // 30 = 150 gives error 0, while a negative value is still passed on with error -13.
        double retValue = DataFlycGetPushSmartBattery.getInstance().getGoHomeTime()
                + DataFlycGetPushSmartBattery.getInstance().getLandTime();
        if (retValue >= 0) {
            errCode = 0;
        }
        e.errorCode = errCode;
        e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
        callback.onResult(retValue, e);
    }

    /**
     * Same pattern for one pushed field: a negative value is delivered with -13, and any value of
     * 0 or more with 0.
     */
    @Override
    public void getSmartBatteryNeedTimeForGoHome(final DJISmartBatteryExecuteResultCallback callback) {
        if (checkLevel1IsValid() == false) return;
        DJIError e = new DJIError();
        int errCode = -13;
        double retValue = DataFlycGetPushSmartBattery.getInstance().getGoHomeTime();
        if (retValue >= 0) {
            errCode = 0;
        }
        e.errorCode = errCode;
        e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
        callback.onResult(retValue, e);
    }

    @Override
    public void getSmartBatteryNeedTimeForLand(final DJISmartBatteryExecuteResultCallback callback) {
        if (checkLevel1IsValid() == false) return;
        DJIError e = new DJIError();
        int errCode = -13;
        double retValue = DataFlycGetPushSmartBattery.getInstance().getLandTime();
        if (retValue >= 0) {
            errCode = 0;
        }
        e.errorCode = errCode;
        e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
        callback.onResult(retValue, e);
    }

    /**
     * Reports the pushed go-home battery level with the same sign-based error rule.
     */
    @Override
    public void getSmartBatteryGohomeBatteryLevel(final DJISmartBatteryExecuteResultCallback callback) {
        if (checkLevel1IsValid() == false) return;
        DJIError e = new DJIError();
        int errCode = -13;
        double retValue = DataFlycGetPushSmartBattery.getInstance().getGoHomeBattery();
        if (retValue >= 0) {
            errCode = 0;
        }
        e.errorCode = errCode;
        e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
        callback.onResult(retValue, e);
    }

    @Override
    public void getSmartBatteryLandBatteryLevel(final DJISmartBatteryExecuteResultCallback callback) {
        if (checkLevel1IsValid() == false) return;
        DJIError e = new DJIError();
        int errCode = -13;
        double retValue = DataFlycGetPushSmartBattery.getInstance().getLandBattery();
        if (retValue >= 0) {
            errCode = 0;
        }
        e.errorCode = errCode;
        e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
        callback.onResult(retValue, e);
    }

    /**
     * Reports the pushed safe-flight radius; success again means a value of at least 0.
     */
    @Override
    public void getSmartBatteryRadiusForGohome(final DJISmartBatteryExecuteResultCallback callback) {
        if (checkLevel1IsValid() == false) return;
        DJIError e = new DJIError();
        int errCode = -13;
        double retValue = DataFlycGetPushSmartBattery.getInstance().getSafeFlyRadius();
        if (retValue >= 0) {
            errCode = 0;
        }
        e.errorCode = errCode;
        e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
        callback.onResult(retValue, e);
    }

    @Override
    public void getSmartBatteryRequestGohomeFlag(final DJISmartBatteryExecuteResultCallback callback) {
        if (checkLevel1IsValid() == false) return;
        DJIError e = new DJIError();
        int errCode = -13;
        DataFlycGetPushSmartBattery.SmartGoHomeStatus retValue = DataFlycGetPushSmartBattery.getInstance().getGoHomeStatus();
        // Unlike the other smart-battery getters, success here means a non-zero status value, so a
        // status of 0 is reported with error -13.
        if (retValue.value() != 0) {
            errCode = 0;
        }
        e.errorCode = errCode;
        e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
        callback.onResult(retValue.value(), e);
    }

    @Override
    public void getPartVoltages(final DJIBatteryGetPartVoltageCallBack callBack) {
        if (checkLevel1IsValid() == false) return;
        DJIError e = new DJIError();

        // Voltages come straight from the pushed battery singleton with no error object.
        callBack.onResult(DataCenterGetPushBatteryCommon.getInstance().getPartVoltages());
    }

    @Override
    public void getFirmwareVersion(final DJIExecuteStringResultCallback mCallBack) {
        if (checkLevel1IsValid() == false) return;
        String separator = ".";
        // The device type must be set on the shared version singleton before start, because the
        // request is built from it.
        DataCommonGetVersion.getInstance().setDeviceType(DeviceType.BATTERY);
        DataCommonGetVersion.getInstance().start(new DataCallback() {

            @Override
            public void onSuccess(Object model) {
                // Version parts are joined with "."; on failure the callback gets an empty string
                // rather than null.
                String retValue = DataCommonGetVersion.getInstance().getFirmVer(separator);
                mCallBack.onResult(retValue);
            }

            @Override
            public void onFailure(DataError ex) {
                mCallBack.onResult("");
            }

        });
    }
}
