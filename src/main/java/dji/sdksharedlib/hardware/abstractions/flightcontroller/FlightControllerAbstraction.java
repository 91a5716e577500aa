package dji.sdksharedlib.hardware.abstractions.flightcontroller;

import dji.common.error.DJIError;
import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataFlycActiveStatus;
import dji.sdksharedlib.hardware.abstractions.BaseAbstraction;
import dji.sdksharedlib.hardware.abstractions.KeyGetter;
import dji.sdksharedlib.hardware.abstractions.KeySetter;
import dji.sdksharedlib.hardware.abstractions.flightcontroller.helpers.FlightSettingsApi;

/**
 * The flight controller's keys: its flight limits, which are flight controller parameters, and its
 * internal serial number, from its activation record.
 */
public class FlightControllerAbstraction extends BaseAbstraction {
    private static final String MAX_HEIGHT = "g_config.flying_limit.max_height_0";
    private static final String MAX_RADIUS = "g_config.flying_limit.max_radius_0";
    private static final String RADIUS_LIMIT_ENABLED = "g_config.advanced_function.radius_limit_enabled_0";

    public FlightControllerAbstraction() {
        super(DeviceType.FLYC);
    }

    @KeySetter(key = "MaxFlightHeight")
    public void setMaxFlightHeight(float height, ResultCallback callback) {
        // The cast drops the fraction, so 120.7 is written as 120. The getter returns a float, so
        // it reads back 120.0.
        FlightSettingsApi.getInstance().setParam(MAX_HEIGHT, (int) height, callback);
    }

    @KeyGetter(key = "MaxFlightHeight")
    public void getMaxFlightHeight(ResultCallback callback) {
        FlightSettingsApi.getInstance().getFloat(MAX_HEIGHT, callback);
    }

    @KeySetter(key = "MaxFlightRadius")
    public void setMaxFlightRadius(float radius, ResultCallback callback) {
        FlightSettingsApi.getInstance().setParam(MAX_RADIUS, (int) radius, callback);
    }

    @KeyGetter(key = "MaxFlightRadius")
    public void getMaxFlightRadius(ResultCallback callback) {
        FlightSettingsApi.getInstance().getFloat(MAX_RADIUS, callback);
    }

    @KeySetter(key = "MaxFlightRadiusEnabled")
    public void setMaxFlightRadiusEnabled(boolean enabled, ResultCallback callback) {
        // The flag is written as 1 or 0. getFlag reports true only for a stored 1.
        FlightSettingsApi.getInstance().setParam(RADIUS_LIMIT_ENABLED, enabled ? 1 : 0, callback);
    }

    @KeyGetter(key = "MaxFlightRadiusEnabled")
    public void getMaxFlightRadiusEnabled(ResultCallback callback) {
        FlightSettingsApi.getInstance().getFlag(RADIUS_LIMIT_ENABLED, callback);
    }

    @KeyGetter(key = "InternalSerialNumber")
    public void getInternalSerialNumber(final ResultCallback callback) {
        // Each call makes its own status request, and the serial number is read from that same
        // object once it has been filled.
        final DataFlycActiveStatus status = new DataFlycActiveStatus();
        status.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // The answer is taken from status, not from the model passed to this callback.
                callback.onSuccess(status.getSN());
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                callback.onFails(DJIError.getDJIError(error));
            }
        });
    }
}
