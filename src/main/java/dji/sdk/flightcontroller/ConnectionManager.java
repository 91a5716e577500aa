package dji.sdk.flightcontroller;

import de.greenrobot.event.EventBus;
import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.FlightMode;
import dji.common.flightcontroller.LocationCoordinate2D;
import dji.common.flightcontroller.imu.IMUState;
import dji.midware.data.model.P3.DataEyeGetPushFrontAvoidance;
import dji.midware.data.model.P3.DataFlycGetPushBoardRecv;
import dji.midware.data.model.P3.DataOsdGetPushCommon;

/**
 * A flight controller's link to what the aircraft pushes: each flight state becomes the
 * controller's state and goes to its callbacks, the onboard device's data goes to its listener and
 * the vision sensors' pushes to its assistant, until release().
 */
public class ConnectionManager {
    private final AbstractFlightController controller;

    public ConnectionManager(AbstractFlightController controller) {
        this.controller = controller;
        // From here until release(), the bus holds this manager and, through it, the controller.
        EventBus.getDefault().register(this);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this off the main thread, so the callbacks below run there too.
     */
    public void onEventBackgroundThread(DataOsdGetPushCommon push) {
        // The pushed height is divided by 10, so 123 gives 12.3.
        FlightControllerState state = new FlightControllerState(FlightMode.find(push.getFlycState().value()),
                push.groundOrSky() == 2, push.isMotorUp(), new LocationCoordinate2D(push.getLatitude(), push.getLongitude()),
                push.getHeight() / 10f);
        // The state is stored before the callbacks, so a callback reading the controller sees the
        // same state.
        controller.setState(state);
        // Each callback is read once into a local, so one cleared between the check and the call
        // is not used.
        FlightControllerState.Callback stateCallback = controller.stateCallback;
        if (stateCallback != null) {
            stateCallback.onUpdate(state);
        }
        IMUState.Callback imuCallback = controller.imuCallback;
        if (imuCallback != null) {
            imuCallback.onUpdate(new IMUState(push.isImuPreheatd(), push.isImuCalibrating()));
        }
    }

    public void onEventBackgroundThread(DataFlycGetPushBoardRecv push) {
        AbstractFlightController.RawDataCallback listener = controller.listener;
        if (listener != null) {
            listener.onDataReceived(push.getRecvData());
        }
    }

    public void onEventBackgroundThread(DataEyeGetPushFrontAvoidance push) {
        if (controller.assistant != null) {
            controller.assistant.onAvoidance(push);
        }
    }
}
