package dji.sdksharedlib.hardware.abstractions.flightcontroller.helpers;

import dji.common.util.CallbackUtils;
import dji.midware.a.DataCallback;
import dji.midware.data.manager.P3.DJIFlycParamInfoManager;
import dji.midware.data.model.P3.DataFlycGetParams;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.sdksharedlib.hardware.abstractions.HardwareAbstraction.ResultCallback;

/**
 * The flight settings' way to the aircraft: the flight controller's parameters, written and read
 * for the abstractions, whose callbacks get a flag's value as a Boolean and a number's as a Float.
 */
public class FlightSettingsApi {

    private static FlightSettingsApi instance = null;

    /**
     * Lazily makes the one instance. The synchronization makes concurrent first calls share it.
     */
    public static synchronized FlightSettingsApi getInstance() {
        if (instance == null) {
            instance = new FlightSettingsApi();
        }
        return instance;
    }

    /**
     * On success the callback gets null, not the written value.
     */
    public void setParam(String name, Number value, final ResultCallback callback) {
        new DataFlycSetParams().setParamValue(name, value).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                CallbackUtils.onSuccess(callback, null);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                CallbackUtils.onFailure(callback, error);
            }
        });
    }

    public void getFlag(String name, ResultCallback callback) {
        get(name, true, callback);
    }

    public void getFloat(String name, ResultCallback callback) {
        get(name, false, callback);
    }

    private void get(final String name, final boolean flag, final ResultCallback callback) {
        // The value is read back by name from DJIFlycParamInfoManager, not from this shared
        // request object.
        DataFlycGetParams.getInstance().setInfos(new String[] {name}).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                Number value = DJIFlycParamInfoManager.valueOf(name);
                // A flag is true only when the value is exactly 1, so 2 gives false. A number
                // comes back as a Float, so 120 gives 120.0f.
                CallbackUtils.onSuccess(callback, flag ? (Object) (value.intValue() == 1) : (Object) value.floatValue());
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                CallbackUtils.onFailure(callback, error);
            }
        });
    }
}
