package dji.sdk.Battery;

import de.greenrobot.event.EventBus;
import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataCenterGetBatteryHistory;
import dji.midware.data.model.P3.DataCenterGetPushBatteryCommon;
import dji.midware.data.model.P3.DataCenterGetSmartBatteryCurrentStatus;
import dji.midware.data.model.P3.DataCenterSelfDischarge;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.sdk.base.DJIBatteryError;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery component the product makes: its state and cell voltages come from the center
 * board's battery push, its warnings from the battery's status words, and its self-discharge days
 * and version are read and set on the battery.
 */
public class DJIBatteryComponent extends DJIBattery {

    /**
     * The push reports temperature in tenths of a kelvin: 2982 becomes 298.2 − 273.15 = 25.05,
     * rounded to 25 °C.
     */
    private static final float TEMPERATURE_K2C = 273.15f;

    private final InnerEventBus innerEventBus = new InnerEventBus();

    public class InnerEventBus {

        /**
         * Each component registers when it is created; destroy() must run, or pushes keep reaching
         * it.
         */
        public InnerEventBus() {
            EventBus.getDefault().register(this);
        }

        public void destroy() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * Runs on an EventBus background thread for every battery push.
         */
        public void onEventBackgroundThread(DataCenterGetPushBatteryCommon push) {
            mBatteryState.setFullChargeEnergy(push.getFullCapacity());
            mBatteryState.setCurrentEnergy(push.getCurrentCapacity());
            mBatteryState.setCurrentVoltage(push.getCurrentPV());
            mBatteryState.setCurrentCurrent(push.getCurrent());
            mBatteryState.setLifetimeRemainingPercent(push.getLife());
            mBatteryState.setBatteryEnergyRemainingPercent(push.getRelativeCapacity());
            mBatteryState.setBatteryTemperature(Math.round(push.getTemperature() / 10.f - TEMPERATURE_K2C));
            mBatteryState.setNumberOfDischarge(push.getLoopNum());
            // Read once, so a callback cleared by destroy() is not called after the check. The
            // callback receives mBatteryState itself, updated in place.
            DJIBatteryStateUpdateCallback callback = mBatteryStateUpdateCallback;
            if (callback != null) {
                callback.onResult(mBatteryState);
            }
        }
    }

    /**
     * A status word: bits 0, 2, 4 and 6 the discharges for overload, heat, cold and a short
     * circuit, bits 7-9 and 10-12 the index of an under-voltage and of a damaged cell, bit 17 a
     * discharge the user set.
     */
    private DJIBatteryWarningInformation warningOf(int status) {
        // Example: 133 (bits 0, 2 and 7) gives the overload and heat discharges and under-voltage
        // cell index 1.
        return new DJIBatteryWarningInformation((status & 1) != 0, (status & 4) != 0, (status & 16) != 0,
                (status & 64) != 0, (status & 131072) != 0, (short) (status >> 7 & 7), (short) (status >> 10 & 7));
    }

    @Override
    public void getWarningInformationRecords(final DJICompletionCallbackWith<List<DJIBatteryWarningInformation>> callback) {
        DataCenterGetBatteryHistory.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                List<DJIBatteryWarningInformation> records = new ArrayList<DJIBatteryWarningInformation>();
                // The history is read from the shared request after its answer arrives; an empty
                // history gives an empty list.
                for (int status : DataCenterGetBatteryHistory.getInstance().getHistory()) {
                    records.add(warningOf(status));
                }
                DjiCallbackDispatcher.post(callback, records);
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIBatteryError.getDJIError(error));
            }
        });
    }

    @Override
    public void getCurrentWarningInformation(final DJICompletionCallbackWith<DJIBatteryWarningInformation> callback) {
        DataCenterGetSmartBatteryCurrentStatus.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, warningOf(DataCenterGetSmartBatteryCurrentStatus.getInstance().getCurrentStatus()));
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIBatteryError.getDJIError(error));
            }
        });
    }

    /** The cells of the last battery push; before any push there is none to give. */
    @Override
    public void getCellVoltages(DJICompletionCallbackWith<List<DJIBatteryCell>> callback) {
        // No request is sent; the values come from the last push.
        DataCenterGetPushBatteryCommon push = DataCenterGetPushBatteryCommon.getInstance();
        if (!push.isGetted()) {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_EXECUTION_FAILED);
            return;
        }
        List<DJIBatteryCell> cells = new ArrayList<DJIBatteryCell>();
        for (int voltage : push.getPartVoltages()) {
            cells.add(new DJIBatteryCell(voltage));
        }
        DjiCallbackDispatcher.post(callback, cells);
    }

    @Override
    public void setSelfDischargeDay(short day, final DJICompletionCallback callback) {
        // Flag false writes the days; getSelfDischargeDay sends flag true to read them.
        DataCenterSelfDischarge.getInstance().setFlag(false).setDays(day).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, (DJIError) null);
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIBatteryError.getDJIError(error));
            }
        });
    }

    @Override
    public void getSelfDischargeDay(final DJICompletionCallbackWith<Short> callback) {
        DataCenterSelfDischarge.getInstance().setFlag(true).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, (short) DataCenterSelfDischarge.getInstance().getDay());
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIBatteryError.getDJIError(error));
            }
        });
    }

    @Override
    public void getVersion(final DJICompletionCallbackWith<String> callback) {
        // A new request is made for each call, so concurrent version reads do not share its state.
        final DataCommonGetVersion version = new DataCommonGetVersion().setDeviceType(DeviceType.BATTERY);
        version.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, version.getFirmVer("."));
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIBatteryError.getDJIError(error));
            }
        });
    }

    @Override
    public void destroy() {
        // Unregister first, so no new push starts after the callback is cleared.
        innerEventBus.destroy();
        mBatteryStateUpdateCallback = null;
    }
}
