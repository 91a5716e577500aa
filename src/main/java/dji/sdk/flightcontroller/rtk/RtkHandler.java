package dji.sdk.flightcontroller.rtk;

import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.flightcontroller.FlightControllerProvider;

/** The RTK positioning of the aircraft that carry it, switched with its flight controller parameter. */
public class RtkHandler {
    private static final String RTK_ENABLE = "g_config.rtk_cfg.rtk_enable_0";

    public void setEnabled(boolean enabled, DJICompletionCallback callback) {
        // The parameter takes 1 to enable RTK and 0 to disable it.
        FlightControllerProvider.getInstance().setParam(RTK_ENABLE, enabled ? 1 : 0, callback);
    }

    public void isEnabled(DJICompletionCallbackWith<Boolean> callback) {
        // Only a value of exactly 1 reads as enabled; any other value reads as disabled.
        FlightControllerProvider.getInstance().getParam(RTK_ENABLE, callback, value -> value.intValue() == 1);
    }
}
