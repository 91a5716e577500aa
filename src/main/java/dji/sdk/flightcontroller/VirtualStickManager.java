package dji.sdk.flightcontroller;

import dji.common.flightcontroller.virtualstick.FlightControlData;
import dji.common.flightcontroller.virtualstick.FlightCoordinateSystem;
import dji.common.flightcontroller.virtualstick.RollPitchControlMode;
import dji.common.flightcontroller.virtualstick.VerticalControlMode;
import dji.common.flightcontroller.virtualstick.YawControlMode;
import dji.midware.data.model.P3.DataFlycJoystick;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;

/** Sends a flight controller's virtual stick values, in the control modes and frame set on it. */
public class VirtualStickManager {
    private final AbstractFlightController controller;

    public VirtualStickManager(AbstractFlightController controller) {
        this.controller = controller;
    }

    public void send(FlightControlData data, DJICompletionCallback callback) {
        // Each mode adds one bit to the flag byte: vertical position adds 1, roll and pitch
        // velocity 2, yaw angular velocity 4, and the body frame 8. Any other mode leaves its bit
        // at 0. For example, velocity roll and pitch in the body frame give 2 | 8 = 10.
        int flag = (controller.getVerticalControlMode() == VerticalControlMode.POSITION ? 1 : 0)
                | (controller.getRollPitchControlMode() == RollPitchControlMode.VELOCITY ? 2 : 0)
                | (controller.getYawControlMode() == YawControlMode.ANGULAR_VELOCITY ? 4 : 0)
                | (controller.getCoordinateSystem() == FlightCoordinateSystem.BODY ? 8 : 0);
        // The modes are read on every send, so a mode changed on the controller applies from the
        // next packet on.
        FlightControllerProvider.getInstance().send(DataFlycJoystick.getInstance().setFlag((byte) flag).setPitch(data.getPitch())
                .setRoll(data.getRoll()).setYaw(data.getYaw()).setThrottle(data.getVerticalThrottle()), callback);
    }
}
