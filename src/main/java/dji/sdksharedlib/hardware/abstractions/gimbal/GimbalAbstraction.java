package dji.sdksharedlib.hardware.abstractions.gimbal;

import de.greenrobot.event.EventBus;
import dji.common.gimbal.Attitude;
import dji.common.gimbal.GimbalMode;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.sdksharedlib.cache.KeyValueCache;
import dji.sdksharedlib.hardware.abstractions.BaseAbstraction;

/** The gimbal's keys: its attitude in degrees and its mode, as the gimbal pushes them. */
public class GimbalAbstraction extends BaseAbstraction {

    public GimbalAbstraction() {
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

    public void onEventBackgroundThread(DataGimbalGetPushParams push) {
        // The gimbal reports angles in tenths of a degree, so a pitch of -300 becomes -30.0
        // degrees.
        notifyValueChange(new Attitude(push.getPitch() / 10f, push.getRoll() / 10f, push.getYaw() / 10f), key("AttitudeInDegrees"));
        // Any mode other than these three is published as UNKNOWN.
        switch (push.getMode()) {
            case Free:
                notifyValueChange(GimbalMode.FREE, key("Mode"));
                break;
            case FPV:
                notifyValueChange(GimbalMode.FPV, key("Mode"));
                break;
            case YawFollow:
                notifyValueChange(GimbalMode.YAW_FOLLOW, key("Mode"));
                break;
            default:
                notifyValueChange(GimbalMode.UNKNOWN, key("Mode"));
        }
    }
}
