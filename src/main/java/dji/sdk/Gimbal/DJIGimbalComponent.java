package dji.sdk.Gimbal;

import de.greenrobot.event.EventBus;
import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataGimbalAbsAngleControl;
import dji.midware.data.model.P3.DataGimbalAutoCalibration;
import dji.midware.data.model.P3.DataGimbalControl;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataGimbalGetPushUserParams;
import dji.midware.data.model.P3.DataGimbalGetUserParams;
import dji.midware.data.model.P3.DataGimbalRollFinetune;
import dji.midware.data.model.P3.DataGimbalSetUserParams;
import dji.midware.data.model.P3.DataGimbalSetUserParams.Param;
import dji.midware.data.model.P3.DataGimbalSpeedControl;
import dji.midware.data.model.P3.DataSpecialControl;
import java.util.function.IntFunction;

/**
 * The gimbal component the product makes: its attitude and state come from the gimbal's push;
 * rotation, work mode, reset, calibration and roll trim are sent to the gimbal. The pitch
 * extension and the user configuration, smooth track and joystick settings of handheld gimbals are
 * the gimbal's user parameters, set and read one by one and pushed all together.
 */
public class DJIGimbalComponent extends DJIGimbal {

    private GimbalStateUpdateCallback stateUpdateCallback;
    private GimbalConfigUpdateCallback configUpdateCallback;
    /**
     * Made with the component, so pushes are heard from then until destroy.
     */
    private final InnerEventBus innerEventBus = new InnerEventBus();

    public class InnerEventBus {

        public InnerEventBus() {
            // The default bus calls the onEventBackgroundThread handlers on a background thread,
            // not on the poster's.
            EventBus.getDefault().register(this);
        }

        public void destroy() {
            EventBus.getDefault().unregister(this);
        }

        /** Bits of the calibration status: 0, 1, 2 pitch, roll and yaw at their limit; 3 calibrating; 4 calibrated. */
        public void onEventBackgroundThread(DataGimbalGetPushParams params) {
            // The push gives angles in tenths of a degree: a pitch of -305 gives -30.5.
            DJIGimbalAttitude attitude = new DJIGimbalAttitude(params.getPitch() / 10.0f, params.getRoll() / 10.0f, params.getYaw() / 10.0f);
            // The attitude is kept even when no callback is set.
            setGimbalAttitude(attitude);
            int status = params.getCalibrationStatus();
            // Read once into a local, so a callback cleared by destroy in between is not called on
            // null.
            GimbalStateUpdateCallback callback = stateUpdateCallback;
            if (callback != null) {
                // The constructor takes pitch, yaw, roll limits in that order, which is bits 0, 2,
                // 1. For example, status 0x11 means calibrated with pitch at its limit.
                callback.onGimbalStateUpdate(DJIGimbalComponent.this, new DJIGimbalState(attitude, 0,
                        DJIGimbalWorkMode.find(params.getMode().value()), false, (status & 0x08) != 0, (status & 0x10) != 0,
                        (status & 0x01) != 0, (status & 0x04) != 0, (status & 0x02) != 0));
            }
        }

        public void onEventBackgroundThread(DataGimbalGetPushUserParams params) {
            GimbalConfigUpdateCallback callback = configUpdateCallback;
            if (callback != null) {
                // Each setting is pushed per axis index, and the config holds yaw before pitch.
                // The config type uses index 0.
                int pitch = DJIGimbalSmoothTrackAxis.Pitch.value();
                int yaw = DJIGimbalSmoothTrackAxis.Yaw.value();
                callback.onGimbalConfigUpdate(DJIGimbalComponent.this, new DJIGimbalConfig(
                        DJIGimbalUserConfigType.find(params.getValue(Param.ConfigType, 0)),
                        params.getValue(Param.SmoothTrackEnabled, yaw) != 0, params.getValue(Param.SmoothTrackEnabled, pitch) != 0,
                        params.getValue(Param.SmoothTrackSpeed, yaw), params.getValue(Param.SmoothTrackSpeed, pitch),
                        params.getValue(Param.SmoothTrackDeadband, yaw), params.getValue(Param.SmoothTrackDeadband, pitch),
                        params.getValue(Param.SmoothTrackAcceleration, yaw), params.getValue(Param.SmoothTrackAcceleration, pitch),
                        params.getValue(Param.JoystickSmoothing, yaw), params.getValue(Param.JoystickSmoothing, pitch),
                        params.getValue(Param.JoystickSpeed, yaw), params.getValue(Param.JoystickSpeed, pitch)));
            }
        }
    }

    @Override
    public void setGimbalStateUpdateCallback(GimbalStateUpdateCallback updateCallback) {
        this.stateUpdateCallback = updateCallback;
    }

    @Override
    public void setGimbalConfigUpdateCallback(GimbalConfigUpdateCallback updateCallback) {
        this.configUpdateCallback = updateCallback;
    }

    @Override
    public void getFirmwareVersion(final DJICompletionCallbackWith<String> callback) {
        final DataCommonGetVersion version = new DataCommonGetVersion().setDeviceType(DeviceType.GIMBAL);
        version.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // The version numbers are joined with dots.
                DjiCallbackDispatcher.post(callback, version.getFirmVer("."));
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        });
    }

    /** The work mode goes out through the special control, unacknowledged, sent 20 times. */
    @Override
    public void setGimbalWorkMode(DJIGimbalWorkMode gimbalWorkMode, DJICompletionCallback callback) {
        // The callback reports success at once, whether or not the gimbal took the mode.
        DataSpecialControl.getInstance().setGimbalMode(DataGimbalControl.MODE.find(gimbalWorkMode.value())).start(20);
        DjiCallbackDispatcher.post(callback, (DJIError) null);
    }

    /** A null or disabled rotation leaves its axis as it is; angles go out in tenths of a degree. */
    @Override
    public void rotateGimbalByAngle(DJIGimbalRotateAngleMode djiGimbalRotateAngleMode, DJIGimbalAngleRotation pitchAngle, DJIGimbalAngleRotation rollAngle, DJIGimbalAngleRotation yawAngle, DJICompletionCallback callback) {
        // Only AbsoluteAngle sends true; every other mode sends false.
        DataGimbalAbsAngleControl.getInstance()
                .setControlMode(djiGimbalRotateAngleMode == DJIGimbalRotateAngleMode.AbsoluteAngle)
                .setPitch(tenths(pitchAngle)).setPitchInvalid(pitchAngle == null || !pitchAngle.enable)
                .setRoll(tenths(rollAngle)).setRollInvalid(rollAngle == null || !rollAngle.enable)
                .setYaw(tenths(yawAngle)).setYawInvalid(yawAngle == null || !yawAngle.enable)
                .start();
        // Success is reported without waiting for the gimbal.
        DjiCallbackDispatcher.post(callback, (DJIError) null);
    }

    private static short tenths(DJIGimbalAngleRotation rotation) {
        if (rotation == null || !rotation.enable) {
            return 0;
        }
        float angle = rotation.direction == DJIGimbalRotateDirection.CounterClockwise ? -rotation.angle : rotation.angle;
        // Counterclockwise is negative, and the cast truncates toward zero: 12.34 degrees
        // counterclockwise gives -123.
        return (short) (angle * 10);
    }

    /** A null rotation turns its axis at speed 0. */
    @Override
    public void rotateGimbalBySpeed(DJIGimbalSpeedRotation pitchSpeedRotation, DJIGimbalSpeedRotation rollSpeedRotation, DJIGimbalSpeedRotation yawSpeedRotation, DJICompletionCallback callback) {
        // Permission is asked on every call.
        DataGimbalSpeedControl.getInstance().setPermission(true)
                .setPitch(speed(pitchSpeedRotation)).setRoll(speed(rollSpeedRotation)).setYaw(speed(yawSpeedRotation))
                .start();
        DjiCallbackDispatcher.post(callback, (DJIError) null);
    }

    private static int speed(DJIGimbalSpeedRotation rotation) {
        if (rotation == null) {
            return 0;
        }
        // Any fraction of the speed is dropped toward zero: 2.9 gives 2, -2.9 gives -2.
        return (int) (rotation.direction == DJIGimbalRotateDirection.CounterClockwise ? -rotation.angleVelocity : rotation.angleVelocity);
    }

    @Override
    public void resetGimbal(DJICompletionCallback callback) {
        DataGimbalControl.getInstance().reset(true).start(result(callback));
    }

    @Override
    public void startGimbalAutoCalibration(DJICompletionCallback callback) {
        DataGimbalAutoCalibration.getInstance().start(result(callback));
    }

    /** The trim goes out in tenths of a degree. */
    @Override
    public void fineTuneGimbalRollInDegrees(float degees, DJICompletionCallback callback) {
        // The trim must stay within ±12.7 degrees to fit a byte: 1.25 gives 12.
        DataGimbalRollFinetune.getInstance().setFineTuneValue((byte) (degees * 10)).start(result(callback));
    }

    @Override
    public boolean isUserConfigAvailable() {
        return false;
    }

    @Override
    public void setEnableGimbalPitchUp(boolean enable, DJICompletionCallback callback) {
        // The pitch extension is user parameter index 0, sent as 1 for on and 0 for off.
        setUserParam(Param.PitchUp, 0, enable ? 1 : 0, callback);
    }

    @Override
    public void getEnableGimbalPitchUp(DJICompletionCallbackWith<Boolean> callback) {
        // Any nonzero value counts as enabled.
        getUserParam(Param.PitchUp, 0, callback, value -> value != 0);
    }

    @Override
    public void setGimbalSmoothTrackAxisEnabledOnAxis(DJIGimbalSmoothTrackAxis axis, boolean enable, DJICompletionCallback callback) {
        setUserParam(Param.SmoothTrackEnabled, axis.value(), enable ? 1 : 0, callback);
    }

    @Override
    public void getGimbalSmoothTrackAxisEnabledOnAxis(DJIGimbalSmoothTrackAxis axis, DJICompletionCallbackWith<Boolean> callback) {
        getUserParam(Param.SmoothTrackEnabled, axis.value(), callback, value -> value != 0);
    }

    @Override
    public void setGimbalUserConfigType(DJIGimbalUserConfigType djiGimbalUserConfigType, DJICompletionCallback callback) {
        // Sent as its value and read back through find.
        setUserParam(Param.ConfigType, 0, djiGimbalUserConfigType.value(), callback);
    }

    @Override
    public void getGimbalUserConfigType(DJICompletionCallbackWith<DJIGimbalUserConfigType> callback) {
        getUserParam(Param.ConfigType, 0, callback, DJIGimbalUserConfigType::find);
    }

    @Override
    public void setGimbalSmoothTrackSpeedOnAxis(DJIGimbalSmoothTrackAxis axis, int speed, DJICompletionCallback callback) {
        setUserParam(Param.SmoothTrackSpeed, axis.value(), speed, callback);
    }

    @Override
    public void getGimbalSmoothTrackSpeedOnAxis(DJIGimbalSmoothTrackAxis axis, DJICompletionCallbackWith<Integer> callback) {
        getUserParam(Param.SmoothTrackSpeed, axis.value(), callback, value -> value);
    }

    @Override
    public void setGimbalSmoothTrackDeadbandOnAxis(DJIGimbalSmoothTrackAxis axis, int deadband, DJICompletionCallback callback) {
        setUserParam(Param.SmoothTrackDeadband, axis.value(), deadband, callback);
    }

    @Override
    public void getGimbalSmoothTrackDeadbandOnAxis(DJIGimbalSmoothTrackAxis axis, DJICompletionCallbackWith<Integer> callback) {
        getUserParam(Param.SmoothTrackDeadband, axis.value(), callback, value -> value);
    }

    @Override
    public void setGimbalSmoothTrackAccelerationOnAxis(DJIGimbalSmoothTrackAxis axis, int acceleration, DJICompletionCallback callback) {
        setUserParam(Param.SmoothTrackAcceleration, axis.value(), acceleration, callback);
    }

    @Override
    public void getGimbalSmoothTrackAccelerationOnAxis(DJIGimbalSmoothTrackAxis axis, DJICompletionCallbackWith<Integer> callback) {
        getUserParam(Param.SmoothTrackAcceleration, axis.value(), callback, value -> value);
    }

    @Override
    public void setGimbalJoystickSmoothingOnAxis(DJIGimbalJoystickAxis axis, int smoothing, DJICompletionCallback callback) {
        setUserParam(Param.JoystickSmoothing, axis.value(), smoothing, callback);
    }

    @Override
    public void getGimbalJoystickSmoothingOnAxis(DJIGimbalJoystickAxis axis, DJICompletionCallbackWith<Integer> callback) {
        getUserParam(Param.JoystickSmoothing, axis.value(), callback, value -> value);
    }

    @Override
    public void setGimbalJoystickSpeedOnAxis(DJIGimbalJoystickAxis axis, int speed, DJICompletionCallback callback) {
        setUserParam(Param.JoystickSpeed, axis.value(), speed, callback);
    }

    @Override
    public void getGimbalJoystickSpeedOnAxis(DJIGimbalJoystickAxis axis, DJICompletionCallbackWith<Integer> callback) {
        getUserParam(Param.JoystickSpeed, axis.value(), callback, value -> value);
    }

    @Override
    public void destroy() {
        innerEventBus.destroy();
        // Cleared after unregistering, so pushes already being handled see null and skip the call.
        stateUpdateCallback = null;
        configUpdateCallback = null;
    }

    private static void setUserParam(Param param, int axis, int value, DJICompletionCallback callback) {
        // A new request each time, so settings sent together do not share one message.
        new DataGimbalSetUserParams().setParam(param, axis, value).start(result(callback));
    }

    /** Reads a user parameter: the callback gets what map makes of its value, or the error. */
    private static <T> void getUserParam(Param param, int axis, final DJICompletionCallbackWith<T> callback, final IntFunction<T> map) {
        // A new request per read, so each read gets its own value from its own request.
        final DataGimbalGetUserParams request = new DataGimbalGetUserParams().setParam(param, axis);
        request.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, map.apply(request.getValue()));
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        });
    }

    /**
     * Shared by every acknowledged command: a null error on success, the mapped error on failure.
     */
    private static DataCallback result(final DJICompletionCallback callback) {
        return new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, (DJIError) null);
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        };
    }
}
