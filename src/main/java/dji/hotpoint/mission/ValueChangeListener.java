/*
 * Watches the shared cache's ModelName entry, treating a missing value as the aircraft going away
 * and any present value as a cue to re-evaluate the controller's state.
 */
package dji.hotpoint.mission;

import dji.mission.state.hotpoint.OperatorEvent;
import dji.mission.state.hotpoint.OperatorState;
import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.listener.CacheListener;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

final class ValueChangeListener implements CacheListener {
    private final HotPointMissionController controller;

    private ValueChangeListener(HotPointMissionController controller) {
        this.controller = controller;
    }

    @Override
    public void onValueChange(CacheKey key, DJISDKCacheParamValue oldValue, DJISDKCacheParamValue newValue) {
        if (key != null && key.getParam().equals("ModelName")) {
            if (newValue == null || newValue.getData() == null) {
                // Resetting before the DISCONNECTED transition means a later reconnect starts with
                // expectedState back at RECOVERING and no recovery in flight.
                controller.resetState();
                controller.transitTo(OperatorState.DISCONNECTED, OperatorEvent.DISCONNECTED, null);
                return;
            }
            // updateState only acts while the machine is DISCONNECTED or RECOVERING, so this is
            // harmless in other states.
            controller.updateState();
        }
    }

    public static CacheListener create(HotPointMissionController controller) {
        return new ValueChangeListener(controller);
    }
}
