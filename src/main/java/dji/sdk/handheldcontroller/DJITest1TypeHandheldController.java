/*
 * Keeps one shared hardware-state object for a handheld controller up to date from five cache
 * properties, and hands that object to the registered callback after each change. Setting a
 * non-null callback subscribes the listener, resets the state to neutral values and reports it
 * once. Setting a null callback, or destroying the controller, stops the listener. Every report
 * passes the same mutated instance, never a fresh copy.
 */
package dji.sdk.handheldcontroller;

import dji.common.handheld.DJIHandheldButtonStatus;
import dji.common.handheld.DJIHandheldControllerHardwareState;
import dji.common.handheld.DJIHandheldTriggerStatus;
import dji.common.handheld.JoystickHorizontalDirection;
import dji.common.handheld.JoystickVerticalDirection;
import dji.sdksharedlib.DJISDKCache;
import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.listener.CacheListener;
import dji.sdksharedlib.store.DJISDKCacheParamValue;

public class DJITest1TypeHandheldController extends DJIOSMOHandheldController{
    /**
     * The single state instance. Both the listener and the reset write into it in place, so a
     * callback that keeps a reference sees later changes.
     */
    private DJIHandheldControllerHardwareState controllerHardwareState = new DJIHandheldControllerHardwareState();

    protected CacheListener controllerHardwareStateListener = new CacheListener() {
        @Override
        public void onValueChange(CacheKey key, DJISDKCacheParamValue oldValue, DJISDKCacheParamValue newValue) {
            // A null new value is dropped: the state stays as it was and no callback fires.
            if (null == newValue) {
                return;
            }

            // Each branch matches one property name subscribed in registerListener and updates
            // only its own field of the state, then reports the whole object. Any other param
            // falls through unchanged. The callback is rechecked per event because it can be
            // cleared after subscription.
            if (key.getParam().equals("ButtonState")) {
                controllerHardwareState.setHandheldButtonStatus((DJIHandheldButtonStatus)newValue.getData());
                if (updateHardwareStateCallback != null) {
                    updateHardwareStateCallback.onResult(controllerHardwareState);
                }
            } else if (key.getParam().equals("TriggerButtonState")) {
                controllerHardwareState.setTriggerState((DJIHandheldTriggerStatus)newValue.getData());
                if (updateHardwareStateCallback != null) {
                    updateHardwareStateCallback.onResult(controllerHardwareState);
                }
            } else if (key.getParam().equals("StickHorizontalDirection")) {
                controllerHardwareState.setJoystickHorizontalDirection((JoystickHorizontalDirection)newValue.getData());
                if (updateHardwareStateCallback != null) {
                    updateHardwareStateCallback.onResult(controllerHardwareState);
                }
            } else if (key.getParam().equals("StickVerticalDirection")) {
                controllerHardwareState.setJoystickVerticalDirection((JoystickVerticalDirection)newValue.getData());
                if (updateHardwareStateCallback != null) {
                    updateHardwareStateCallback.onResult(controllerHardwareState);
                }
            } else if (key.getParam().equals("IsTriggerBeingPressed")) {
                // This flag is not touched by initHandheldHardwareState, so it keeps whatever
                // value it had before a reset.
                controllerHardwareState.setTriggerBeingPressed((Boolean)newValue.getData());
                if (updateHardwareStateCallback != null) {
                    updateHardwareStateCallback.onResult(controllerHardwareState);
                }
            }
        }
    };


    private void registerListener() {
        // All five keys share one listener, whose branches tell the properties apart by param
        // name.
        CacheKey triggerKey = new CacheKey.KeyBuilder().component("HandheldController").property("IsTriggerBeingPressed").build();

        DJISDKCache.getInstance().startListeningForUpdates(triggerKey, controllerHardwareStateListener, false);

        CacheKey buttonKey = new CacheKey.KeyBuilder().component("HandheldController").property("ButtonState").build();

        DJISDKCache.getInstance().startListeningForUpdates(buttonKey, controllerHardwareStateListener, false);

        CacheKey triggerStateKey = new CacheKey.KeyBuilder().component("HandheldController").property("TriggerButtonState").build();

        DJISDKCache.getInstance().startListeningForUpdates(triggerStateKey, controllerHardwareStateListener, false);

        CacheKey joystickHorizontalKey = new CacheKey.KeyBuilder().component("HandheldController").property("StickHorizontalDirection").build();

        DJISDKCache.getInstance().startListeningForUpdates(joystickHorizontalKey, controllerHardwareStateListener, false);

        CacheKey joystickVerticalKey = new CacheKey.KeyBuilder().component("HandheldController").property("StickVerticalDirection").build();

        DJISDKCache.getInstance().startListeningForUpdates(joystickVerticalKey, controllerHardwareStateListener, false);
    }

    private void removeListener() {
        // Stops the shared listener that registerListener attached to each of the five keys.
        DJISDKCache.getInstance().stopListening(controllerHardwareStateListener);
    }

    private void initHandheldHardwareState() {
        // Sets the neutral defaults: both stick directions Middle, trigger and button Idle.
        controllerHardwareState.setJoystickVerticalDirection(JoystickVerticalDirection.Middle);
        controllerHardwareState.setJoystickHorizontalDirection(JoystickHorizontalDirection.Middle);
        controllerHardwareState.setTriggerState(DJIHandheldTriggerStatus.Idle);
        controllerHardwareState.setHandheldButtonStatus(DJIHandheldButtonStatus.Idle);
        // Only reached through the setter's non-null branch, so the callback is present. It gets
        // this neutral state before any cache update arrives.
        updateHardwareStateCallback.onResult(controllerHardwareState);
    }

    @Override
    public void setUpdateHardwareStateCallback(DJIUpdateHardwareStateCallback updateHardwareStateCallback) {
        // The superclass stores the callback first, because the listener and
        // initHandheldHardwareState read updateHardwareStateCallback after this call.
        super.setUpdateHardwareStateCallback(updateHardwareStateCallback);
        if (updateHardwareStateCallback!=null) {
            registerListener();
            initHandheldHardwareState();
        }
        else {
            // A null callback means nobody is listening, so the cache subscription is dropped.
            removeListener();
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        // The listener is detached on teardown so cache updates stop after the controller is
        // destroyed.
        removeListener();
    }

}
