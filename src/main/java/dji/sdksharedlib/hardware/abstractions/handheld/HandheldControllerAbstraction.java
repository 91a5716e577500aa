package dji.sdksharedlib.hardware.abstractions.handheld;

import de.greenrobot.event.EventBus;
import dji.common.handheld.DJIHandheldButtonStatus;
import dji.common.handheld.DJIHandheldTriggerStatus;
import dji.common.handheld.JoystickHorizontalDirection;
import dji.common.handheld.JoystickVerticalDirection;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataGimbalGetPushHandheldState;
import dji.sdksharedlib.cache.KeyValueCache;
import dji.sdksharedlib.hardware.abstractions.BaseAbstraction;

/** The handheld controller's keys: its buttons, trigger and stick, as the handle pushes them. */
public class HandheldControllerAbstraction extends BaseAbstraction {

    public HandheldControllerAbstraction() {
        // The handheld state arrives as a gimbal push, so this abstraction is tied to the GIMBAL
        // device.
        super(DeviceType.GIMBAL);
    }

    @Override
    public void init(String componentKey, int componentIndex, String subComponentKey, int subComponentIndex, KeyValueCache cache, InitCallback initCallback) {
        super.init(componentKey, componentIndex, subComponentKey, subComponentIndex, cache, initCallback);
        // Registers only after super.init, so every push handled here finds the abstraction
        // initialised.
        EventBus.getDefault().register(this);
    }

    @Override
    public void release() {
        // Unregisters before super.release, so no push is handled once release has begun.
        EventBus.getDefault().unregister(this);
        super.release();
    }

    public void onEventBackgroundThread(DataGimbalGetPushHandheldState push) {
        // Every push republishes all five keys, whether or not they changed.
        notifyValueChange(DJIHandheldButtonStatus.find(push.getButtonStatus()), key("ButtonState"));
        notifyValueChange(DJIHandheldTriggerStatus.find(push.getTriggerStatus()), key("TriggerButtonState"));
        notifyValueChange(push.isTriggerPressed(), key("IsTriggerBeingPressed"));
        notifyValueChange(JoystickVerticalDirection.find(push.getStickVertical()), key("StickVerticalDirection"));
        notifyValueChange(JoystickHorizontalDirection.find(push.getStickHorizontal()), key("StickHorizontalDirection"));
    }
}
