package dji.sdksharedlib.hardware.abstractions.battery;

import dji.common.error.DJIError;
import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataCenterSelfDischarge;
import dji.sdksharedlib.hardware.abstractions.BaseAbstraction;
import dji.sdksharedlib.hardware.abstractions.KeyGetter;
import dji.sdksharedlib.hardware.abstractions.KeySetter;

/** The battery's keys. */
public class BatteryAbstraction extends BaseAbstraction {

    /**
     * FirmwareVersion is read from the BATTERY device.
     */
    public BatteryAbstraction() {
        super(DeviceType.BATTERY);
    }

    @KeySetter(key = "SelfDischargeInDays")
    public void setSelfDischargeInDays(Integer days, ResultCallback callback) {
        // The flag tells the command apart: false here writes the days, true in the getter reads
        // them.
        DataCenterSelfDischarge.getInstance().setFlag(false).setDays(days).start(reply(callback, null));
    }

    @KeyGetter(key = "SelfDischargeInDays")
    public void getSelfDischargeInDays(final ResultCallback callback) {
        final DataCenterSelfDischarge selfDischarge = DataCenterSelfDischarge.getInstance().setFlag(true);
        selfDischarge.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // The days are read from the shared command object once it has replied.
                callback.onSuccess(selfDischarge.getDay());
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                callback.onFails(DJIError.getDJIError(error));
            }
        });
    }
}
