/*
 * Base for battery components: it holds a cached DJIBatteryState and a cell count, lets one
 * listener observe that state, and declares the callback-based queries that subclasses must
 * provide. The state object is created in the constructors and handed as-is to the listener when
 * one is set; nothing in this class changes it afterwards. getSerialNumber is implemented here. It
 * queries the battery's active status, first sending a version request for one model, then passes
 * the reported serial through getMD5 and posts either that result or a converted error via
 * DjiCallbackDispatcher. The nested value classes expose public getters and package-private
 * setters.
 */
package dji.sdk.Battery;

import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataBatteryActiveStatus;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;
import dji.common.error.DJIError;

import java.util.List;

public abstract class DJIBattery extends DJIBaseComponent {
    private static final String TAG = "DJIBattery";
    /**
     * Single listener slot: setting a new listener replaces the old one, and null clears it.
     */
    protected DJIBatteryStateUpdateCallback mBatteryStateUpdateCallback;
    /**
     * Only read in this class, by isSmartBattery; it stays false unless a subclass or package code
     * changes it.
     */
    protected boolean mIsSmartBattery = false;
    /**
     * -1 means the cell count is unknown; the value-taking constructor is the only place in this
     * class that sets it.
     */
    protected int mNumberOfCell = -1;
    /**
     * Non-null after either constructor, so a listener always gets an object. After the
     * no-argument constructor, every field in it is zero.
     */
    protected DJIBatteryState mBatteryState;

    /**
     * The listener is called synchronously on the caller's thread with the current state, so it
     * gets a value immediately instead of waiting for a later update.
     */
    public void setBatteryStateUpdateCallback(DJIBatteryStateUpdateCallback callback) {
        this.mBatteryStateUpdateCallback = callback;

        if (this.mBatteryStateUpdateCallback != null) {
            this.mBatteryStateUpdateCallback.onResult(mBatteryState);
        }
    }

    public DJIBattery() {
        this.mBatteryState = new DJIBatteryState();
    }

    /**
     * Arguments are stored as given into a fresh DJIBatteryState, with no range or unit checks.
     */
    public DJIBattery(int numberOfCell, int fullChargeEnergy, int currentEnergy,
                      int currentVoltage, int currentCurrent, int lifetimeRemainingPercent,
                      int batteryEnergyRemainingPercent, int batteryTemperature, int numberOfDischarge) {
        this();
        this.mNumberOfCell = numberOfCell;

        this.mBatteryState = new DJIBatteryState();
        this.mBatteryState.setFullChargeEnergy(fullChargeEnergy);
        this.mBatteryState.setCurrentEnergy(currentEnergy);
        this.mBatteryState.setCurrentVoltage(currentVoltage);
        this.mBatteryState.setCurrentCurrent(currentCurrent);
        this.mBatteryState.setLifetimeRemainingPercent(lifetimeRemainingPercent);
        this.mBatteryState.setBatteryEnergyRemainingPercent(batteryEnergyRemainingPercent);
        this.mBatteryState.setBatteryTemperature(batteryTemperature);
        this.mBatteryState.setNumberOfDischarge(numberOfDischarge);
    }

    protected void Destroy() {
    }


    public void destroy() {

    }

    @Override
    public boolean isConnected() {
        // Reports connected whenever the platform is anything but None.
        return (dji.midware.a.PlatformManager.getInstance().getPlatformType() == dji.midware.a.PlatformManager.PlatformType.None) ? false : true;
    }

    public boolean isSmartBattery() {
        return mIsSmartBattery;
    }

    public int getNumberOfCell() {
        return mNumberOfCell;
    }

    /**
     * Each query reports through a completion callback rather than a return value.
     */
    public abstract void getWarningInformationRecords(DJICompletionCallbackWith<List<DJIBatteryWarningInformation>> callback);

    public abstract void getCurrentWarningInformation(DJICompletionCallbackWith<DJIBatteryWarningInformation> callback);

    public abstract void getCellVoltages(DJICompletionCallbackWith<List<DJIBatteryCell>> callback);

    /**
     * The day count is passed as a short, and this class applies no range to it.
     */
    public abstract void setSelfDischargeDay(short day, DJICompletionCallback callback);

    public abstract void getSelfDischargeDay(DJICompletionCallbackWith<Short> callback);

    public abstract void getVersion(DJICompletionCallbackWith<String> callback);

    @Override
    public void getSerialNumber(final DJICompletionCallbackWith<String> callback) {
        // A null callback makes the whole call a no-op, and no request is sent.
        if (callback != null) {
            // For this model a DataCommonGetVersion request to the BATTERY device type must
            // succeed before the active status is queried. If the version request fails, the
            // active status is never asked for and the error is posted instead.
            if (DJISDKManager.getInstance().getDJIProduct().getModel() == dji.common.product.Model.Phantom_4) {
                new DataCommonGetVersion().setDeviceType(DeviceType.BATTERY).start(new DataCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        DataBatteryActiveStatus.getInstance().setType(dji.midware.data.model.b.DataActiveStatus.TYPE.GET).start(new DataCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                // The serial is read back from the shared DataBatteryActiveStatus
                                // instance, not from the callback argument, so it reflects
                                // whatever that singleton holds at this moment.
                                String sn = DataBatteryActiveStatus.getInstance().getPushSN();

                                // The caller never receives the raw serial, only the string that
                                // getMD5 returns for it.
                                String modifiedSerialNumberString = getMD5(sn);

                                DjiCallbackDispatcher.post(callback, modifiedSerialNumberString);
                            }

                            @Override
                            public void onFailure(dji.midware.data.a.a.DataError ex) {
                                // Errors on this path are converted with DJIError.getDJIError,
                                // while the other branch uses DJIBatteryError.getDJIError.
                                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(ex));
                            }
                        });
                    }

                    @Override
                    public void onFailure(dji.midware.data.a.a.DataError ex) {
                        DjiCallbackDispatcher.post(callback, DJIError.getDJIError(ex));
                    }
                });
            } else {
                // Other models skip the version request and query the active status directly.
                DataBatteryActiveStatus.getInstance().setType(dji.midware.data.model.b.DataActiveStatus.TYPE.GET).start(new DataCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        String sn = DataBatteryActiveStatus.getInstance().getPushSN();

                        String modifiedSerialNumberString = getMD5(sn);

                        DjiCallbackDispatcher.post(callback, modifiedSerialNumberString);
                    }

                    @Override
                    public void onFailure(dji.midware.data.a.a.DataError ex) {
                        DjiCallbackDispatcher.post(callback, DJIBatteryError.getDJIError(ex));
                    }
                });
            }
        }
    }

    /**
     * Receives the same DJIBatteryState instance the battery holds, not a snapshot, so reading it
     * later can show values changed since the call.
     */
    public interface DJIBatteryStateUpdateCallback {
        public void onResult(DJIBatteryState batteryState);
    }

    /**
     * Inner (non-static) class, so each state is tied to an enclosing DJIBattery. Its setters are
     * package-private, so only code in dji.sdk.Battery can change the values, while other callers
     * can only read them.
     */
    public class DJIBatteryState {
        private int mFullChargeEnergy;
        private int mCurrentEnergy;
        private int mCurrentVoltage;
        private int mCurrentCurrent;
        private int mLifetimeRemainingPercent;
        private int mBatteryEnergyRemainingPercent;
        private int mBatteryTemperature;
        private int mNumberOfDischarge;

        public int getFullChargeEnergy() {
            return mFullChargeEnergy;
        }

        public int getCurrentEnergy() {
            return mCurrentEnergy;
        }

        public int getCurrentVoltage() {
            return mCurrentVoltage;
        }

        public int getCurrentCurrent() {
            return mCurrentCurrent;
        }

        public int getLifetimeRemainingPercent() {
            return mLifetimeRemainingPercent;
        }

        public int getBatteryEnergyRemainingPercent() {
            return mBatteryEnergyRemainingPercent;
        }

        public int getBatteryTemperature() {
            return mBatteryTemperature;
        }

        public int getNumberOfDischarge() {
            return mNumberOfDischarge;
        }

        void setFullChargeEnergy(int value) {
            this.mFullChargeEnergy = value;
        }

        void setCurrentEnergy(int value) {
            this.mCurrentEnergy = value;
        }

        void setCurrentVoltage(int value) {
            this.mCurrentVoltage = value;
        }

        void setCurrentCurrent(int value) {
            this.mCurrentCurrent = value;
        }

        void setLifetimeRemainingPercent(int value) {
            this.mLifetimeRemainingPercent = value;
        }

        void setBatteryEnergyRemainingPercent(int value) {
            this.mBatteryEnergyRemainingPercent = value;
        }

        void setBatteryTemperature(int value) {
            this.mBatteryTemperature = value;
        }

        void setNumberOfDischarge(int value) {
            this.mNumberOfDischarge = value;
        }

    }

    /**
     * Holds one cell's voltage; getCellVoltages reports a list of these.
     */
    public class DJIBatteryCell {
        private int mVoltage;

        public DJIBatteryCell(int voltage) {
            this.mVoltage = voltage;
        }

        public int getVoltage() {
            return mVoltage;
        }

        void setVoltage(int value) {
            this.mVoltage = value;
        }
    }

    /**
     * Discharge-cause flags plus two cell indexes, reported by the warning queries. It is built
     * whole through the constructor, and package-private setters allow in-package updates.
     */
    public class DJIBatteryWarningInformation {
        private boolean mDischargeDueToCurrentOverload;
        private boolean mDischargeDueToOverHeating;
        private boolean mDischargeDueToLowTemperature;
        private boolean mDischargeDueToShortCircuit;
        private boolean mCustomDischargeEnabled;

        private short mUnderVoltageBatteryCellIndex;
        private short mDamagedBatteryCellIndex;

        public boolean isDischargeDueToCurrentOverload() {
            return mDischargeDueToCurrentOverload;
        }

        public boolean isDischargeDueToOverHeating() {
            return mDischargeDueToOverHeating;
        }

        public boolean isDischargeDueToLowTemperature() {
            return mDischargeDueToLowTemperature;
        }

        public boolean isDischargeDueToShortCircuit() {
            return mDischargeDueToShortCircuit;
        }

        public boolean isCustomDischargeEnabled() {
            return mCustomDischargeEnabled;
        }

        public short getUnderVoltageBatteryCellIndex() {
            return mUnderVoltageBatteryCellIndex;
        }

        public short getDamagedBatteryCellIndex() {
            return mDamagedBatteryCellIndex;
        }

        /**
         * Arguments are copied field by field in declaration order. The two shorts come last, so
         * swapping the under-voltage and damaged indexes at a call site still compiles.
         */
        public DJIBatteryWarningInformation(boolean dischargeDueToCurrentOverload,
                                            boolean dischargeDueToOverHeating,
                                            boolean dischargeDueToLowTemperature,
                                            boolean dischargeDueToShortCircuit,
                                            boolean customDischargeEnabled,
                                            short underVoltageBatteryCellIndex,
                                            short damagedBatteryCellIndex) {
            this.mDischargeDueToCurrentOverload = dischargeDueToCurrentOverload;
            this.mDischargeDueToOverHeating = dischargeDueToOverHeating;
            this.mDischargeDueToLowTemperature = dischargeDueToLowTemperature;
            this.mDischargeDueToShortCircuit = dischargeDueToShortCircuit;
            this.mCustomDischargeEnabled = customDischargeEnabled;
            this.mUnderVoltageBatteryCellIndex = underVoltageBatteryCellIndex;
            this.mDamagedBatteryCellIndex = damagedBatteryCellIndex;
        }

        void setDischargeDueToCurrentOverload(boolean value) {
            this.mDischargeDueToCurrentOverload = value;
        }

        void setDischargeDueToOverHeating(boolean value) {
            this.mDischargeDueToOverHeating = value;
        }

        void setDischargeDueToLowTemperature(boolean value) {
            this.mDischargeDueToLowTemperature = value;
        }

        void setDischargeDueToShortCircuit(boolean value) {
            this.mDischargeDueToShortCircuit = value;
        }

        void setCustomDischargeEnabled(boolean value) {
            this.mCustomDischargeEnabled = value;
        }

        void setUnderVoltageBatteryCellIndex(short value) {
            this.mUnderVoltageBatteryCellIndex = value;
        }

        void setDamagedBatteryCellIndex(short value) {
            this.mDamagedBatteryCellIndex = value;
        }
    }
}
