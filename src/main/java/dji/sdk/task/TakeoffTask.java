/*
 * Takes off with the aircraft's flight controller and finishes once it reports flying outside the
 * takeoff phases. setup must run before start, because the takeOff callback reads the taskRef set
 * there. A successful takeOff, or ALREADY_IN_THE_AIR, marks the task running and registers it on
 * the default EventBus. Push messages from the bus then drive the completion check, while stop
 * cancels the takeoff.
 */
package dji.sdk.task;

import dji.common.error.DJIError;
import dji.sdk.base.DJIFlightControllerError;
import dji.common.error.DJISDKError;
import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.FlightMode;
import dji.sdk.base.DJIBaseComponent;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.base.BaseProduct;
import dji.sdk.key.callback.KeyListener;
import dji.sdk.task.TaskManager;
import dji.sdk.flightcontroller.AbstractFlightController;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class TakeoffTask extends Task {
    private AbstractFlightController flightController;
    WeakReference<TakeoffTask> taskRef;
    private KeyListener stateListener;
    private KeyListener flightStateListener;

    @Override
    public void setup() {
        BaseProduct product = DJISDKManager.getInstance().getDJIProduct();
        // Only an Aircraft has a flight controller. Any other product, or no product, leaves it
        // null.
        flightController = (product instanceof DJIAircraft) ? ((DJIAircraft) product).getFlightController() : null;
        taskRef = new WeakReference<TakeoffTask>(this);
    }

    @Override
    public void start() {
        if (flightController != null) {
            flightController.takeOff(new DJIBaseComponent.DJICompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    // ALREADY_IN_THE_AIR counts as a start too, so the next push message can
                    // finish the task at once if the aircraft is already flying.
                    if (djiError == null || djiError == DJIFlightControllerError.ALREADY_IN_THE_AIR) {
                        if (taskRef.get() != null) {
                            taskRef.get().setRunning(true);
                            taskRef.get().registerEventBus();
                        }
                    } else {
                        TaskManager.getInstance().onStartFailed(taskRef.get(), djiError);
                    }
                }
            });
        } else {
            TaskManager.getInstance().onStopFailed(this, DJISDKError.DEVICE_NOT_FOUND);
        }
    }

    @Override
    public boolean isPausable() {
        return false;
    }

    @Override
    public void stop() {
        // A fresh weak reference lets the cancel callback reach this task. A failed cancel leaves
        // the task running and still on the EventBus.
        final WeakReference<TakeoffTask> taskRef = new WeakReference<>(this);
        if (flightController != null) {
            flightController.cancelTakeoff(new DJIBaseComponent.DJICompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    if (taskRef.get() != null) {
                        if (djiError == null) {
                            taskRef.get().unregisterEventBus();
                            taskRef.get().setRunning(false);
                            TaskManager.getInstance().onFinished(taskRef.get(), null);
                        } else {
                            TaskManager.getInstance().onStopFailed(taskRef.get(), djiError);
                        }
                    }

                }
            });
        } else {
            TaskManager.getInstance().onStopFailed(this, DJISDKError.DEVICE_NOT_FOUND);
        }
    }

    @Override
    public DJIError checkParameters() {
        return null;
    }

    private void checkTakeoffDone() {
        if (flightController != null) {
            FlightControllerState state = flightController.getState();
            // Done means the aircraft is flying and its mode is neither AUTO_TAKEOFF nor
            // MOTORS_JUST_STARTED.
            if (state.getFlightMode() != FlightMode.AUTO_TAKEOFF
                    && state.getFlightMode() != FlightMode.MOTORS_JUST_STARTED && state.isFlying()) {
                completeTask();
            }
        }
    }

    /**
     * Unregisters before reporting, so no later push message can reach completeTask again.
     */
    private void completeTask() {
        unregisterEventBus();
        setRunning(false);
        TaskManager.getInstance().onFinished(this, null);
    }

    private void registerEventBus() {
        // Subscribes onEventBackgroundThread, which EventBus calls on a background thread for each
        // posted DataOsdGetPushCommon.
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The message content is not used; it only triggers a fresh read of the controller state,
     * tested the same way as in checkTakeoffDone.
     */
    public void onEventBackgroundThread(DataOsdGetPushCommon data) {
        if (flightController != null) {
            FlightControllerState state = flightController.getState();
            if (state.getFlightMode() != FlightMode.AUTO_TAKEOFF
                    && state.getFlightMode() != FlightMode.MOTORS_JUST_STARTED && state.isFlying()) {
                completeTask();
            }
        }
    }
}
