package dji.sdk.FlightController;

import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataFlycFunctionControl;
import dji.midware.data.model.P3.DataFlycNavigationSwitch;
import dji.midware.data.model.P3.DataFlycJoystick;
import dji.midware.interfaces.DataSender;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIVirtualStickFlightControlData;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIVirtualStickFlightCoordinateSystem;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIVirtualStickRollPitchControlMode;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIVirtualStickVerticalControlMode;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIVirtualStickYawControlMode;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;

/**
 * The aircraft's flight controller in the component API: it takes off, goes home and flies by the
 * app's virtual sticks, in the control modes set on it, and owns the flight limitation, the
 * simulator and the intelligent flight assistant.
 */
public class DJIFlightController extends DJIBaseComponent {

    private final DJIFlightLimitation flightLimitation = new DJIFlightLimitation();
    private DJIIntelligentFlightAssistant intelligentFlightAssistant;
    /**
     * These defaults are the modes whose flag bits are all 0 in sendVirtualStickFlightControlData.
     */
    private DJIVirtualStickRollPitchControlMode rollPitchControlMode = DJIVirtualStickRollPitchControlMode.Angle;
    private DJIVirtualStickYawControlMode yawControlMode = DJIVirtualStickYawControlMode.Angle;
    private DJIVirtualStickVerticalControlMode verticalControlMode = DJIVirtualStickVerticalControlMode.Velocity;
    private DJIVirtualStickFlightCoordinateSystem horizontalCoordinateSystem = DJIVirtualStickFlightCoordinateSystem.Ground;

    public DJIFlightLimitation getFlightLimitation() {
        return flightLimitation;
    }

    public DJISimulator getSimulator() {
        // One shared simulator for every controller.
        return DJISimulator.getInstance();
    }

    /** Made on first use; from then on it hears the vision system's pushes. */
    public synchronized DJIIntelligentFlightAssistant getIntelligentFlightAssistant() {
        // This and destroy lock the same controller, so destroy never sees a half-made assistant.
        if (intelligentFlightAssistant == null) {
            intelligentFlightAssistant = new DJIIntelligentFlightAssistant();
        }
        return intelligentFlightAssistant;
    }

    public void takeOff(DJICompletionCallback callback) {
        send(new DataFlycFunctionControl().setCommend(DataFlycFunctionControl.FLYC_COMMEND.AUTO_FLY), callback);
    }

    public void goHome(DJICompletionCallback callback) {
        send(new DataFlycFunctionControl().setCommend(DataFlycFunctionControl.FLYC_COMMEND.GOHOME), callback);
    }

    /** The aircraft takes the app's sticks once its navigation mode is open. */
    public void enableVirtualStickControlMode(DJICompletionCallback callback) {
        send(new DataFlycNavigationSwitch().setCommand(DataFlycNavigationSwitch.GS_COMMAND.OPEN_GROUND_STATION), callback);
    }

    public void sendVirtualStickFlightControlData(DJIVirtualStickFlightControlData data, DJICompletionCallback callback) {
        // Bit 0 is vertical position, bit 1 roll and pitch velocity, bit 2 yaw angular velocity
        // and bit 3 the body frame. Every other mode leaves its bit 0. For example, Velocity,
        // AngularVelocity and Body with vertical Velocity give 2 | 4 | 8 = 14.
        int flag = (verticalControlMode == DJIVirtualStickVerticalControlMode.Position ? 1 : 0)
                | (rollPitchControlMode == DJIVirtualStickRollPitchControlMode.Velocity ? 2 : 0)
                | (yawControlMode == DJIVirtualStickYawControlMode.AngularVelocity ? 4 : 0)
                | (horizontalCoordinateSystem == DJIVirtualStickFlightCoordinateSystem.Body ? 8 : 0);
        // The modes are read on each send, so a mode change applies from the next packet on. Stick
        // values go out unchanged.
        send(new DataFlycJoystick().setFlag((byte) flag).setPitch(data.getPitch()).setRoll(data.getRoll())
                .setYaw(data.getYaw()).setThrottle(data.getVerticalThrottle()), callback);
    }

    public DJIVirtualStickRollPitchControlMode getRollPitchControlMode() {
        return rollPitchControlMode;
    }

    /**
     * The setters only store the mode. The aircraft learns of it with the next stick data.
     */
    public void setRollPitchControlMode(DJIVirtualStickRollPitchControlMode mode) {
        rollPitchControlMode = mode;
    }

    public DJIVirtualStickYawControlMode getYawControlMode() {
        return yawControlMode;
    }

    public void setYawControlMode(DJIVirtualStickYawControlMode mode) {
        yawControlMode = mode;
    }

    public DJIVirtualStickVerticalControlMode getVerticalControlMode() {
        return verticalControlMode;
    }

    public void setVerticalControlMode(DJIVirtualStickVerticalControlMode mode) {
        verticalControlMode = mode;
    }

    public DJIVirtualStickFlightCoordinateSystem getHorizontalCoordinateSystem() {
        return horizontalCoordinateSystem;
    }

    public void setHorizontalCoordinateSystem(DJIVirtualStickFlightCoordinateSystem system) {
        horizontalCoordinateSystem = system;
    }

    @Override
    protected synchronized void destroy() {
        // An assistant that was never asked for is never made, so there is nothing to tear down.
        if (intelligentFlightAssistant != null) {
            intelligentFlightAssistant.destroy();
        }
    }

    /**
     * Every command reports through the dispatcher: a null error on success, the flight
     * controller's error on failure.
     */
    private static void send(DataSender command, final DJICompletionCallback callback) {
        command.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                DjiCallbackDispatcher.post(callback, DJIFlightControllerError.getDJIError(error));
            }
        });
    }
}
