package dji.sdk.util;

import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIMissionManagerError;

/**
 * The flight controller's multiple flight modes, which missions need: enabled by its parameter,
 * and the remote controller's mode switch in the mode (1) that lets the app fly.
 */
public class MultiModeEnabledUtil {

    public static void setMultiModeEnabled(final DJICompletionCallback callback) {
        // Value 1 turns the modes on. On success the callback gets a null error.
        new DataFlycSetParams().setParamValue("g_config.control.multi_control_mode_enable_0", 1).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, (DJIError) null);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        });
    }

    /** True, and the callback told, when the remote controller reports its switch in another mode. */
    public static boolean verifyRCMode(DJICompletionCallback callback) {
        DataRcGetPushParams rc = DataRcGetPushParams.getInstance();
        // Until the remote controller has pushed its parameters, the mode is unknown and the check
        // passes. True means the caller should stop, since the callback has already been told.
        if (rc.isGetted() && rc.getMode() != 1) {
            DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_RC_MODE_ERROR);
            return true;
        }
        return false;
    }
}
