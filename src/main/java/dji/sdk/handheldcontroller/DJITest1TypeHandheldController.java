package dji.sdk.handheldcontroller;

import dji.common.handheld.DJIHandheldButtonStatus;
import dji.common.handheld.DJIHandheldControllerHardwareState;
import dji.common.handheld.DJIHandheldTriggerStatus;
import dji.common.handheld.JoystickHorizontalDirection;
import dji.common.handheld.JoystickVerticalDirection;
import dji.sdksharedlib.DJISDKCache;
import dji.sdksharedlib.d.CacheUpdateListener;
import dji.sdksharedlib.e.CacheValue;
import dji.sdksharedlib.c.CacheKey;

/**
 * Mirrors five "HandheldController" cache keys into one hardware-state object and reports it
 * through the update callback.
 */
public class DJITest1TypeHandheldController extends DJIOSMOHandheldController{
    /**
     * One instance is reused for every report, so each callback sees the latest value of all five
     * fields, not only the one that changed.
     */
    private DJIHandheldControllerHardwareState controllerHardwareState = new DJIHandheldControllerHardwareState();

    protected CacheUpdateListener controllerHardwareStateListener = new CacheUpdateListener() {
        @Override
        public void onValueChange(CacheKey key, CacheValue oldValue, CacheValue newValue) {
            // A null value keeps the previous field value and sends no report.
            if (null == newValue) {
                return;
            }

            // Each name must match, case included, the name registered in registerListener, and
            // the cast assumes the cache holds that key's matching type.
            if (key.getName().equals("DJIHandheldButtonStatus")) {
                controllerHardwareState.setHandheldButtonStatus((DJIHandheldButtonStatus)newValue.getValue());
                if (updateHardwareStateCallback != null) {
                    updateHardwareStateCallback.onResult(controllerHardwareState);
                }
            } else if (key.getName().equals("DJIHandheldTriggerStatus")) {
                controllerHardwareState.setTriggerState((DJIHandheldTriggerStatus)newValue.getValue());
                if (updateHardwareStateCallback != null) {
                    updateHardwareStateCallback.onResult(controllerHardwareState);
                }
            } else if (key.getName().equals("joystickHorizontalMovement")) {
                controllerHardwareState.setJoystickHorizontalDirection((JoystickHorizontalDirection)newValue.getValue());
                if (updateHardwareStateCallback != null) {
                    updateHardwareStateCallback.onResult(controllerHardwareState);
                }
            } else if (key.getName().equals("JoystickVerticalMovement")) {
                controllerHardwareState.setJoystickVerticalDirection((JoystickVerticalDirection)newValue.getValue());
                if (updateHardwareStateCallback != null) {
                    updateHardwareStateCallback.onResult(controllerHardwareState);
                }
            } else if (key.getName().equals("IsTriggerBeingPressed")) {
                controllerHardwareState.setTriggerBeingPressed((Boolean)newValue.getValue());
                if (updateHardwareStateCallback != null) {
                    updateHardwareStateCallback.onResult(controllerHardwareState);
                }
            }
        }
    };


    /**
     * All five keys share one listener, which tells them apart by key name only.
     */
    private void registerListener() {
        CacheKey triggerKey = new CacheKey.Builder()
                .withCategory("HandheldController")
                .withName("IsTriggerBeingPressed").build();

        DJISDKCache.getInstance().startListeningForUpdates(triggerKey, controllerHardwareStateListener, false);

        CacheKey buttonKey = new CacheKey.Builder()
                .withCategory("HandheldController")
                .withName("DJIHandheldButtonStatus").build();

        DJISDKCache.getInstance().startListeningForUpdates(buttonKey, controllerHardwareStateListener, false);

        CacheKey triggerStateKey = new CacheKey.Builder()
                .withCategory("HandheldController")
                .withName("DJIHandheldTriggerStatus").build();

        DJISDKCache.getInstance().startListeningForUpdates(triggerStateKey, controllerHardwareStateListener, false);

        CacheKey joystickHorizontalKey = new CacheKey.Builder()
                .withCategory("HandheldController")
                .withName("joystickHorizontalMovement").build();

        DJISDKCache.getInstance().startListeningForUpdates(joystickHorizontalKey, controllerHardwareStateListener, false);

        CacheKey joystickVerticalKey = new CacheKey.Builder()
                .withCategory("HandheldController")
                .withName("JoystickVerticalMovement").build();

        DJISDKCache.getInstance().startListeningForUpdates(joystickVerticalKey, controllerHardwareStateListener, false);
    }

    /**
     * Drops every registration of the shared listener at once.
     */
    private void removeListener() {
        DJISDKCache.getInstance().stopListening(controllerHardwareStateListener);
    }

    /**
     * Needs a non-null callback. It reports the neutral state once right away and leaves the
     * trigger-pressed flag as it was.
     */
    private void initHandheldHardwareState() {
        controllerHardwareState.setJoystickVerticalDirection(JoystickVerticalDirection.Middle);
        controllerHardwareState.setJoystickHorizontalDirection(JoystickHorizontalDirection.Middle);
        controllerHardwareState.setTriggerState(DJIHandheldTriggerStatus.Idle);
        controllerHardwareState.setHandheldButtonStatus(DJIHandheldButtonStatus.Idle);
        updateHardwareStateCallback.onResult(controllerHardwareState);
    }

    @Override
    public void setUpdateHardwareStateCallback(DJIUpdateHardwareStateCallback updateHardwareStateCallback) {
        // Comes first because initHandheldHardwareState calls the inherited callback field without
        // checking it for null.
        super.setUpdateHardwareStateCallback(updateHardwareStateCallback);
        if (updateHardwareStateCallback!=null) {
            registerListener();
            initHandheldHardwareState();
        }
        else {
            // Passing null stops all cache updates for this controller.
            removeListener();
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        removeListener();
    }

}
