/*
 * Drives a gimbal to a target attitude and reports the outcome to TaskManager. start registers key
 * listeners for the gimbal mode and attitude. Every change, and each successful rotate result,
 * goes to dispatchState, which rebuilds a GimbalState from KeyManager and passes it to
 * checkGimbalState. When yaw can be adjusted, the gimbal is first put into YAW_FOLLOW mode. After
 * that, one absolute-angle rotation is sent, and later readings are compared with the target until
 * every set axis is within tolerance or the timeout passes. Callbacks reach the task only through
 * taskRef. Each finishing path removes the listeners and clears the running flag before calling
 * onFinished.
 */
package dji.sdk.task;

import android.support.annotation.Nullable;

import dji.common.error.DJIError;
import dji.common.error.DJISDKError;
import dji.common.gimbal.Attitude;
import dji.common.gimbal.CapabilityKey;
import dji.common.gimbal.GimbalMode;
import dji.common.gimbal.GimbalState;
import dji.common.gimbal.Rotation;
import dji.common.gimbal.RotationMode;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.util.DJIParamCapability;
import dji.common.util.DJIParamMinMaxCapability;
import dji.sdk.key.GimbalKey;
import dji.sdk.key.KeyManager;
import dji.sdk.key.callback.KeyListener;
import dji.sdk.task.TaskManager;
import dji.sdk.task.error.GimbalErrors;
import dji.sdk.base.BaseProduct;
import dji.sdk.gimbal.Gimbal;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.products.HandHeld;
import dji.sdk.SDKManager.DJISDKManager;

import java.lang.ref.WeakReference;

public class GimbalAttitudeTask extends Task {

    /**
     * Rotation time used unless setDuration changes it; it also moves the start of the timeout
     * window in checkGimbalState.
     */
    static final float DEFAULT_DURATION = 1.0f;//seconds
    /**
     * An axis counts as reached when the reading is within this many degrees of the target either
     * way: target pitch -30 with reading -30.4 differs by 0.4 and passes.
     */
    static final float ANGLE_TOLERANCE = 0.5f;//degrees
    /**
     * Extra time allowed after the rotation's own duration before checkGimbalState stops waiting.
     */
    static final float TIMEOUT_SECONDS = 5.0f;

    private KeyListener attitudeListener;
    private KeyListener modeListener;

    /**
     * Decremented before each YAW_FOLLOW request. Starting from 3, it allows three setMode calls,
     * and the fourth attempt ends the task with COMMON_TIMEOUT.
     */
    private int retriesLeft = 3;
    /**
     * Set while a YAW_FOLLOW request is outstanding so repeated state events do not send more;
     * only a failed setMode clears it.
     */
    private boolean yawFollowPending;
    private double duration;
    private Attitude targetAttitude;
    private long startTime;
    private Gimbal gimbal;
    private boolean supportsYaw;
    private boolean supportsPitch;
    private boolean supportsRoll;
    /**
     * Becomes true once the rotate command is sent. Before that, a state in the right mode
     * triggers rotateToTarget; after it, each state is checked against the target.
     */
    private boolean rotating;

    /**
     * Listeners and callbacks reach the task through this reference; once it has been cleared they
     * do nothing.
     */
    private WeakReference<GimbalAttitudeTask> taskRef;

    public double getDuration() {
        return duration;
    }

    /**
     * Seconds handed to the rotation; checkParameters rejects a negative value and accepts zero.
     */
    public void setDuration(double duration) {
        this.duration = duration;
    }

    public Attitude getTargetAttitude() {
        return targetAttitude;
    }

    public GimbalAttitudeTask(Attitude targetAttitude) {
        this.targetAttitude = targetAttitude;
        this.duration = DEFAULT_DURATION;
    }


    /**
     * 获取当前活动的万向节实例。
     */
    private Gimbal findGimbal() {
        // Only an aircraft or a handheld product yields a gimbal; any other product, or none,
        // gives null.
        BaseProduct product = DJISDKManager.getInstance().getDJIProduct();
        Gimbal gimbal = null;
        if (product instanceof DJIAircraft) {
            gimbal = ((DJIAircraft) product).getGimbal();
        } else if (product instanceof HandHeld) {
            gimbal = ((HandHeld) product).getGimbal();
        }
        return gimbal;
    }

    @Override
    public void setup() {
        // Reads the capability map from the gimbal, so it expects a connected product that has
        // one. The three flags decide which axes checkGimbalState compares.
        gimbal = findGimbal();
        supportsYaw = ((DJIParamCapability) gimbal.getCapabilities().get(CapabilityKey.ADJUST_YAW)).isSupported();
        supportsRoll = ((DJIParamCapability) gimbal.getCapabilities().get(CapabilityKey.ADJUST_ROLL)).isSupported();
        supportsPitch = ((DJIParamCapability) gimbal.getCapabilities().get(CapabilityKey.ADJUST_PITCH)).isSupported();
    }

    @Override
    public void start() {
        startListening();
    }

    @Override
    public boolean isPausable() {
        return false;
    }

    @Override
    public void stop() {
        // Ends the task with no error without sending any command to the gimbal, so a rotation
        // already under way is not cancelled here.
        unregisterListeners();
        setRunning(false);
        TaskManager.getInstance().onFinished(this, null);
    }

    @Override
    public DJIError checkParameters() {
        // Each set axis is checked against the gimbal's own min and max, inclusive at both ends,
        // and a target of Float.MAX_VALUE skips that axis. The first failing check decides the
        // error, in the order yaw, pitch, roll, duration.
        gimbal = findGimbal();
        if (gimbal == null) {
            return DJISDKError.DEVICE_NOT_FOUND;
        }
        DJIParamMinMaxCapability yawCap = (DJIParamMinMaxCapability) gimbal.getCapabilities().get(CapabilityKey.ADJUST_YAW);
        float yawMin = yawCap.getMin().floatValue();
        float yawMax = yawCap.getMax().floatValue();
        if (targetAttitude.getYaw() != Float.MAX_VALUE) {
            if (targetAttitude.getYaw() > yawMax || targetAttitude.getYaw() < yawMin) {
                return GimbalErrors.INVALID_YAW;
            }
        }
        DJIParamMinMaxCapability pitchCap = (DJIParamMinMaxCapability) gimbal.getCapabilities().get(CapabilityKey.ADJUST_PITCH);
        float pitchMin = pitchCap.getMin().floatValue();
        float pitchMax = pitchCap.getMax().floatValue();
        if (targetAttitude.getPitch() != Float.MAX_VALUE) {
            if (targetAttitude.getPitch() < pitchMin || targetAttitude.getPitch() > pitchMax) {
                return GimbalErrors.INVALID_PITCH;
            }
        }
        // The roll range is read only when a roll target is set, while the yaw and pitch ranges
        // are always read.
        if (targetAttitude.getRoll() != Float.MAX_VALUE) {
            DJIParamMinMaxCapability rollCap = (DJIParamMinMaxCapability) gimbal.getCapabilities().get(CapabilityKey.ADJUST_ROLL);
            float rollMin = rollCap.getMin().floatValue();
            float rollMax = rollCap.getMax().floatValue();
            if (targetAttitude.getRoll() < rollMin || targetAttitude.getRoll() > rollMax) {
                return GimbalErrors.INVALID_ROLL;
            }
        }
        if (duration < 0) {
            return GimbalErrors.INVALID_DURATION;
        }
        return null;
    }

    private void startListening() {
        // Created before registerListeners, because the first dispatchState there can already
        // start callbacks that read it.
        taskRef = new WeakReference<>(this);
        if (gimbal != null) {
            registerListeners();
            setRunning(true);
        } else {
            TaskManager.getInstance().onStartFailed(this, DJISDKError.DEVICE_NOT_FOUND);
        }
    }

    private void rotateToTarget() {
        rotating = true;
        // Elapsed time in checkGimbalState is measured from this moment of the rotate request.
        startTime = System.currentTimeMillis();
        if (gimbal != null) {
            Rotation rotation = new Rotation.Builder().mode(RotationMode.ABSOLUTE_ANGLE)
                    .pitch(targetAttitude.getPitch())
                    .roll(targetAttitude.getRoll())
                    .yaw(targetAttitude.getYaw())
                    .time(duration)
                    .build();
            gimbal.rotate(rotation, new DJIBaseComponent.DJICompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    // A failed rotate ends the task with that error. A successful one re-reads the
                    // state at once instead of waiting for the next attitude change.
                    if (djiError != null) {
                        if (taskRef.get() != null) {
                            taskRef.get().unregisterListeners();
                            taskRef.get().setRunning(false);
                            TaskManager.getInstance().onFinished(taskRef.get(), djiError);
                        }
                    } else {
                        if (taskRef.get() != null) {
                            taskRef.get().dispatchState();
                        }
                    }
                }
            });

        }
    }

    private void retryYawFollow() {
        retriesLeft--;
        // Below zero means three YAW_FOLLOW requests have already been made.
        if (retriesLeft < 0) {
            unregisterListeners();
            setRunning(false);
            TaskManager.getInstance().onFinished(this, DJISDKError.COMMON_TIMEOUT);
            return;
        }
        yawFollowPending = true;
        gimbal.setMode(GimbalMode.YAW_FOLLOW, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError != null) {
                    // Clearing the flag lets the next state event call retryYawFollow again, which
                    // is the only way a further attempt is made.
                    taskRef.get().yawFollowPending = false;
                }
            }
        });
    }

    private void checkGimbalState(GimbalState state) {
        // Until a yaw-capable gimbal reports YAW_FOLLOW, no rotation is started or checked; this
        // branch only requests the mode.
        if (supportsYaw && state.getMode() != GimbalMode.YAW_FOLLOW) {
            if (!yawFollowPending) {
                retryYawFollow();
            }
            return;
        }
        if (rotating) {
            float pitch = state.getAttitudeInDegrees().getPitch();
            float yaw = state.getAttitudeInDegrees().getYaw();
            float roll = state.getAttitudeInDegrees().getRoll();
            boolean pitchOk = true;
            boolean yawOk = true;
            boolean rollOk = true;
            // Axes the gimbal cannot adjust, or whose target is Float.MAX_VALUE, stay true and
            // never hold completion back.
            if (supportsPitch && this.targetAttitude.getPitch() != Float.MAX_VALUE) {
                pitchOk = Math.abs(pitch - this.targetAttitude.getPitch()) <= ANGLE_TOLERANCE;
            }
            if (supportsYaw && this.targetAttitude.getYaw() != Float.MAX_VALUE) {
                yawOk = Math.abs(yaw - this.targetAttitude.getYaw()) <= ANGLE_TOLERANCE;
            }

            if (supportsRoll && this.targetAttitude.getRoll() != Float.MAX_VALUE) {
                rollOk = Math.abs(roll - this.targetAttitude.getRoll()) <= ANGLE_TOLERANCE;
            }

            if (pitchOk && yawOk && rollOk) {
                unregisterListeners();
                setRunning(false);
                TaskManager.getInstance().onFinished(this, null);
            } else {
                // delta is the time past the rotation's own duration. With duration 1.0 and 6200
                // ms elapsed, delta is 5200, which reaches the 5000 ms limit.
                long timeSinceStart = Math.abs(System.currentTimeMillis() - startTime);
                long delta = (long) (timeSinceStart - (duration * 1000));
                if (delta >= (TIMEOUT_SECONDS * 1000)) {
                    // After the timeout, pitch within tolerance with yaw outside it still finishes
                    // without an error. Every other mismatch, including roll alone, finishes with
                    // COMMON_TIMEOUT.
                    if (pitchOk && !yawOk) {
                        unregisterListeners();
                        setRunning(false);
                        TaskManager.getInstance().onFinished(this, null);
                    } else {
                        unregisterListeners();
                        setRunning(false);
                        TaskManager.getInstance().onFinished(this, DJISDKError.COMMON_TIMEOUT);
                    }
                }
            }
        } else {
            // Reached once the mode requirement is met and no rotation has been sent. Since
            // rotating is never cleared, the rotation is issued once per task.
            rotateToTarget();
        }
    }

    private void dispatchState() {
        // Values are read from KeyManager rather than from the listener's newValue. Both listeners
        // and the rotate callback therefore share one path, and each check sees the current mode
        // and attitude together.
        Attitude attitudeInDegrees = (Attitude) KeyManager.getInstance().getValue(GimbalKey.create("AttitudeInDegrees"));
        GimbalMode mode = (GimbalMode) KeyManager.getInstance().getValue(GimbalKey.create("Mode"));
        GimbalState.Builder builder = new GimbalState.Builder();
        GimbalState state = builder.mode(mode).attitudeInDegrees(attitudeInDegrees).build();
        checkGimbalState(state);
    }

    private void registerListeners() {
        modeListener = new KeyListener() {
            @Override
            public void onValueChange(@Nullable Object oldValue, @Nullable Object newValue) {
                if (taskRef.get() != null) {
                    taskRef.get().dispatchState();
                }
            }
        };
        attitudeListener = new KeyListener() {
            @Override
            public void onValueChange(@Nullable Object oldValue, @Nullable Object newValue) {
                if (taskRef.get() != null) {
                    taskRef.get().dispatchState();
                }
            }
        };
        // Listeners are added before the first dispatchState so no change after that read is
        // missed; that first call may already request YAW_FOLLOW or rotate.
        KeyManager.getInstance().addListener(GimbalKey.create("Mode"), modeListener);
        KeyManager.getInstance().addListener(GimbalKey.create("AttitudeInDegrees"), attitudeListener);
        dispatchState();
    }

    private void unregisterListeners() {
        // Both listeners are set together, so this one check covers both; before registration it
        // does nothing.
        if (modeListener != null) {
            KeyManager.getInstance().removeListener(modeListener);
            KeyManager.getInstance().removeListener(attitudeListener);
        }
    }
}
