package dji.sdk.gimbal;

import dji.common.error.DJIError;
import dji.common.gimbal.CapabilityKey;
import dji.common.gimbal.GimbalMode;
import dji.common.gimbal.Rotation;
import dji.common.util.DJIParamMinMaxCapability;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.data.model.P3.DataGimbalAbsAngleControl;
import dji.midware.data.model.P3.DataGimbalControl;
import dji.midware.data.model.P3.DataSpecialControl;
import dji.sdk.Gimbal.DJIGimbalComponent;
import dji.sdk.util.DJIParamCapability;

import java.util.HashMap;
import java.util.Map;

/**
 * The gimbal of the product: it turns to the angles asked and changes its mode. Both commands go
 * unacknowledged, so their callbacks hear that they were sent, and the gimbal's pushes show the
 * result. It turns on the pitch axis only, unless a subclass adds the others.
 */
public abstract class Gimbal extends DJIGimbalComponent {

    protected final Map<CapabilityKey, DJIParamCapability> capabilities = new HashMap<CapabilityKey, DJIParamCapability>();

    public Gimbal() {
        // Only pitch can be adjusted, from -90 to 30 degrees. Roll and yaw are marked unsupported,
        // with a range of 0 to 0.
        capabilities.put(CapabilityKey.ADJUST_PITCH, new DJIParamMinMaxCapability(true, -90, 30));
        capabilities.put(CapabilityKey.ADJUST_ROLL, new DJIParamMinMaxCapability(false, 0, 0));
        capabilities.put(CapabilityKey.ADJUST_YAW, new DJIParamMinMaxCapability(false, 0, 0));
    }

    public Map<CapabilityKey, DJIParamCapability> getCapabilities() {
        // The map itself is returned, not a copy, so a change made through it shows in every later
        // call.
        return capabilities;
    }

    public void rotate(Rotation rotation, DJICompletionCallback callback) {
        // Float.MAX_VALUE on an axis means leave that axis as it is. Such an axis is sent as 0
        // with its invalid flag set.
        DataGimbalAbsAngleControl.getInstance().setControlMode(true)
                .setPitch(tenths(rotation.getPitch())).setPitchInvalid(rotation.getPitch() == Float.MAX_VALUE)
                .setRoll(tenths(rotation.getRoll())).setRollInvalid(rotation.getRoll() == Float.MAX_VALUE)
                .setYaw(tenths(rotation.getYaw())).setYawInvalid(rotation.getYaw() == Float.MAX_VALUE)
                .start();
        // Success is posted as soon as the packet is sent; no acknowledgement is awaited.
        DjiCallbackDispatcher.post(callback, (DJIError) null);
    }

    /** An angle in 0.1 degree; an axis left as it is sends 0. */
    private static short tenths(float degrees) {
        // For example, 12.34 degrees gives Math.round(123.4) = 123.
        return degrees == Float.MAX_VALUE ? 0 : (short) Math.round(degrees * 10);
    }

    public void setMode(GimbalMode mode, DJICompletionCallback callback) {
        // FREE and FPV map to their own modes; every other mode, null included, becomes YawFollow.
        DataSpecialControl.getInstance().setGimbalMode(mode == GimbalMode.FREE ? DataGimbalControl.MODE.Free
                : mode == GimbalMode.FPV ? DataGimbalControl.MODE.FPV : DataGimbalControl.MODE.YawFollow).start(1);
        DjiCallbackDispatcher.post(callback, (DJIError) null);
    }
}
