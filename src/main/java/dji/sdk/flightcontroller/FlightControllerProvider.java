package dji.sdk.flightcontroller;

import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.DataCallback;
import dji.midware.data.manager.P3.DJIFlycParamInfoManager;
import dji.midware.data.model.P3.DataFlycGetParams;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.midware.interfaces.DataSender;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIFlightControllerError;

/**
 * The flight controllers' way to the aircraft: it sends their commands, reads and writes the
 * flight controller's parameters, and tells the callbacks the outcome.
 */
public class FlightControllerProvider {

    private static FlightControllerProvider instance = null;

    /**
     * Synchronized, so concurrent first calls still make a single provider.
     */
    public static synchronized FlightControllerProvider getInstance() {
        if (instance == null) {
            instance = new FlightControllerProvider();
        }
        return instance;
    }

    /** The value a command's reply holds, read once the aircraft answered. */
    public interface Reply<T> {
        T of();
    }

    /** The value a parameter's number stands for. */
    public interface ParamValue<T> {
        T of(Number value);
    }

    public void send(DataSender command, final DJICompletionCallback callback) {
        command.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // A null error tells the callback the command succeeded.
                DjiCallbackDispatcher.post(callback, (DJIError) null);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                DjiCallbackDispatcher.post(callback, DJIFlightControllerError.getDJIError(error));
            }
        });
    }

    public <T> void get(DataSender command, final DJICompletionCallbackWith<T> callback, final Reply<T> reply) {
        command.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // reply is read only after a successful answer and is never called on failure.
                DjiCallbackDispatcher.post(callback, reply.of());
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                DjiCallbackDispatcher.post(callback, DJIFlightControllerError.getDJIError(error));
            }
        });
    }

    public void setParam(String name, Number value, DJICompletionCallback callback) {
        send(new DataFlycSetParams().setParamValue(name, value), callback);
    }

    /**
     * Requests this one parameter, then reads its number from the parameter manager after the
     * reply. value maps that number.
     */
    public <T> void getParam(final String name, DJICompletionCallbackWith<T> callback, final ParamValue<T> value) {
        get(DataFlycGetParams.getInstance().setInfos(new String[] {name}), callback, () -> value.of(DJIFlycParamInfoManager.valueOf(name)));
    }
}
