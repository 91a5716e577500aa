package dji.hotpoint.mission;

import dji.mission.state.hotpoint.OperatorEvent;
import dji.mission.state.hotpoint.OperatorState;
import dji.sdksharedlib.keys.CacheKey;
import dji.sdksharedlib.listener.KeyValueListener;
import dji.sdksharedlib.store.CacheValue;

final class ValueChangeListener implements KeyValueListener {
    private final HotPointMissionController controller;

    private ValueChangeListener(HotPointMissionController controller) {
        this.controller = controller;
    }

    @Override
    public void onValueChange(CacheKey key, CacheValue oldValue, CacheValue newValue) {
        if (key != null && key.getKeyName().equals("ModelName")) {
            // A missing model name means the product is gone, so the state is reset and the
            // controller disconnects. Otherwise the state is recomputed.
            if (newValue == null || newValue.getData() == null) {
                controller.resetState();
                controller.transitTo(OperatorState.DISCONNECTED, OperatorEvent.DISCONNECTED, null);
                return;
            }
            controller.updateState();
        }
    }

    public static KeyValueListener create(HotPointMissionController controller) {
        return new ValueChangeListener(controller);
    }
}
