package dji.sdk.flightcontroller;

import dji.common.error.DJIError;
import dji.common.flightcontroller.ConnectionFailSafeBehavior;
import dji.common.flightcontroller.ControlMode;
import dji.common.flightcontroller.FlightOrientationMode;
import dji.common.flightcontroller.LocationCoordinate2D;
import dji.common.flightcontroller.RCSwitchFlightMode;
import dji.common.flightcontroller.imu.IMUState;
import dji.common.flightcontroller.virtualstick.FlightControlData;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.data.manager.P3.DJIFlycParamInfoManager;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataFlycFunctionControl;
import dji.midware.data.model.P3.DataFlycFunctionControl.FLYC_COMMEND;
import dji.midware.data.model.P3.DataFlycGetIoc;
import dji.midware.data.model.P3.DataFlycGetParams;
import dji.midware.data.model.P3.DataFlycGetVoltageWarnning;
import dji.midware.data.model.P3.DataFlycResetParams;
import dji.midware.data.model.P3.DataFlycSetIoc;
import dji.midware.data.model.P3.DataFlycSetLVoltageWarnning;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataOsdGetPushHome;
import dji.midware.data.model.P3.DataFlycSetHomePoint;
import dji.midware.data.model.P3.DataFlycSendToExternalDevice;

/**
 * The flight controller of the Inspire, the M100 and the Phantom 3s, and the parent of the other
 * aircraft's: its commands and settings go to the aircraft through the provider (the settings are
 * flight controller parameters), and its state comes from the aircraft's pushes.
 */
public class InspireFlightController extends AbstractFlightController {
    /**
     * Flight controller parameter names. The settings below read and write these through the
     * provider.
     */
    private static final String FAIL_SAFE = "g_config.fail_safe.protect_action_0";
    private static final String CONNECTION_TIMEOUT = "g_config.fail_safe.timeout_0";
    private static final String GO_HOME_HEIGHT = "g_config.go_home.fixed_go_home_altitude_0";
    private static final String LANDING_PROTECTION = "g_config.landing.protect_enable_0";
    private static final String LANDING_CONFIRMATION = "g_config.landing.confirm_enable_0";
    private static final String TOUCHDOWN_PROTECTION = "g_config.landing.touchdown_protect_enable_0";
    private static final String CONTROL_MODE = "g_config.control.control_mode_0";
    private static final String RC_MODE = "g_config.control.rc_mode_0";
    /**
     * A prefix: the switch positions 0, 1 and 2 are appended, giving rc_switch_mode_0 to
     * rc_switch_mode_2.
     */
    private static final String RC_SWITCH_MODE = "g_config.control.rc_switch_mode_";
    private static final String COMPASS = "g_config.compass.enable_0";

    /**
     * The connection manager registers on the event bus here, so pushes reach this controller from
     * construction on.
     */
    public InspireFlightController() {
        connectionManager = new ConnectionManager(this);
        virtualStick = new VirtualStickManager(this);
    }

    /**
     * Every function command goes through the same shared DataFlycFunctionControl instance.
     */
    private void send(FLYC_COMMEND command, DJICompletionCallback callback) {
        getManager().send(DataFlycFunctionControl.getInstance().setCommend(command), callback);
    }

    @Override
    public boolean isConnected() {
        return ServiceManager.getInstance().isConnected();
    }

    @Override
    public boolean isSimulatorEnabled() {
        // Read from the latest pushed state, not asked of the aircraft.
        return DataOsdGetPushCommon.getInstance().isSimulatorOn();
    }

    @Override
    public boolean isMotorRunning() {
        return DataOsdGetPushCommon.getInstance().isMotorUp();
    }

    @Override
    public void setConnectionFailSafeBehavior(ConnectionFailSafeBehavior behavior, DJICompletionCallback callback) {
        // The behavior's number is written as the parameter's value. find() maps it back when
        // read.
        getManager().setParam(FAIL_SAFE, behavior.value(), callback);
    }

    @Override
    public void getConnectionFailSafeBehavior(DJICompletionCallbackWith<ConnectionFailSafeBehavior> callback) {
        getManager().getParam(FAIL_SAFE, callback, value -> ConnectionFailSafeBehavior.find(value.intValue()));
    }

    @Override
    public void takeOff(DJICompletionCallback callback) {
        send(FLYC_COMMEND.AUTO_FLY, callback);
    }

    @Override
    public void cancelTakeoff(DJICompletionCallback callback) {
        send(FLYC_COMMEND.DropTakeOff, callback);
    }

    @Override
    public void startLanding(DJICompletionCallback callback) {
        send(FLYC_COMMEND.AUTO_LANDING, callback);
    }

    @Override
    public void confirmLanding(DJICompletionCallback callback) {
        send(FLYC_COMMEND.ConfirmLanding, callback);
    }

    @Override
    public void cancelLanding(DJICompletionCallback callback) {
        send(FLYC_COMMEND.DropLanding, callback);
    }

    @Override
    public void turnOffMotors(DJICompletionCallback callback) {
        send(FLYC_COMMEND.STOP_MOTOR, callback);
    }

    @Override
    public void turnOnMotors(DJICompletionCallback callback) {
        send(FLYC_COMMEND.START_MOTOR, callback);
    }

    @Override
    public void startIMUCalibration(DJICompletionCallback callback) {
        send(FLYC_COMMEND.ImuCalibration, callback);
    }

    @Override
    public void stopIMUCalibration(DJICompletionCallback callback) {
        send(FLYC_COMMEND.DropImuCalibration, callback);
    }

    @Override
    public void resetIMU(DJICompletionCallback callback) {
        send(FLYC_COMMEND.ResetImu, callback);
    }

    @Override
    public void stopGoHome(DJICompletionCallback callback) {
        send(FLYC_COMMEND.DropGohome, callback);
    }

    @Override
    public void setHomeLocation(LocationCoordinate2D location, DJICompletionCallback callback) {
        // The location is given in degrees and sent in radians: 90 degrees becomes about 1.5708.
        getManager().send(DataFlycSetHomePoint.getInstance().setType(DataFlycSetHomePoint.Type.APP).setLocation(Math.toRadians(location.getLatitude()), Math.toRadians(location.getLongitude())), callback);
    }

    /** The home point the aircraft last pushed; fails while it has recorded none. */
    @Override
    public void getHomeLocation(DJICompletionCallbackWith<LocationCoordinate2D> callback) {
        DataOsdGetPushHome home = DataOsdGetPushHome.getInstance();
        // Answered from the latest push. The aircraft is not asked.
        if (home.isHomeRecorded()) {
            DjiCallbackDispatcher.post(callback, new LocationCoordinate2D(home.getLatitude(), home.getLongitude()));
        } else {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_EXECUTION_FAILED);
        }
    }

    /** The aircraft takes its own position as the home point. */
    @Override
    public void updateHomeLocation(DJICompletionCallback callback) {
        // No location is sent: the aircraft takes its own position as home.
        getManager().send(DataFlycSetHomePoint.getInstance().setType(DataFlycSetHomePoint.Type.AIRCRAFT), callback);
    }

    @Override
    public boolean isHomeLocationSet() {
        return DataOsdGetPushHome.getInstance().isHomeRecorded();
    }

    @Override
    public void setGoHomeHeight(float height, DJICompletionCallback callback) {
        // The height is truncated to a whole number, so 30.9 is stored as 30 and read back as
        // 30.0.
        getManager().setParam(GO_HOME_HEIGHT, (int) height, callback);
    }

    @Override
    public void getGoHomeHeight(DJICompletionCallbackWith<Float> callback) {
        getManager().getParam(GO_HOME_HEIGHT, callback, value -> value.floatValue());
    }

    @Override
    public boolean isIMUCalibrating() {
        return DataOsdGetPushCommon.getInstance().isImuCalibrating();
    }

    @Override
    public void setIMUStateCallback(IMUState.Callback callback) {
        // ConnectionManager calls this callback with the IMU state on each common push.
        imuCallback = callback;
    }

    @Override
    public void sendDataToOnboardDevice(byte[] data, DJICompletionCallback callback) {
        getManager().send(DataFlycSendToExternalDevice.getInstance().setData(data), callback);
    }

    @Override
    public void setLandingProtectionEnabled(boolean enabled, DJICompletionCallback callback) {
        // Booleans are stored as 1 and 0. On reading, only exactly 1 is true.
        getManager().setParam(LANDING_PROTECTION, enabled ? 1 : 0, callback);
    }

    @Override
    public void isLandingProtectionEnabled(DJICompletionCallbackWith<Boolean> callback) {
        // Any number other than 1 reads as false.
        getManager().getParam(LANDING_PROTECTION, callback, value -> value.intValue() == 1);
    }

    @Override
    public void setLandingConfirmationEnabled(boolean enabled, DJICompletionCallback callback) {
        getManager().setParam(LANDING_CONFIRMATION, enabled ? 1 : 0, callback);
    }

    @Override
    public void isLandingConfirmationEnabled(DJICompletionCallbackWith<Boolean> callback) {
        getManager().getParam(LANDING_CONFIRMATION, callback, value -> value.intValue() == 1);
    }

    @Override
    public void setTouchdownProtectionEnabled(boolean enabled, DJICompletionCallback callback) {
        getManager().setParam(TOUCHDOWN_PROTECTION, enabled ? 1 : 0, callback);
    }

    @Override
    public void isTouchdownProtectionEnabled(DJICompletionCallbackWith<Boolean> callback) {
        getManager().getParam(TOUCHDOWN_PROTECTION, callback, value -> value.intValue() == 1);
    }

    @Override
    public void setCompassEnabled(Boolean isCompassEnable, DJICompletionCallback callback) {
        // isCompassEnable is unboxed, so it must not be null.
        getManager().setParam(COMPASS, isCompassEnable ? 1 : 0, callback);
    }

    @Override
    public void isCompassEnabled(DJICompletionCallbackWith<Boolean> callback) {
        getManager().getParam(COMPASS, callback, value -> value.intValue() == 1);
    }

    @Override
    public void setFlightOrientationMode(FlightOrientationMode mode, DJICompletionCallback callback) {
        // Any mode other than course lock or home lock, null included, turns the orientation mode
        // off.
        DataFlycGetIoc.MODE ioc = mode == FlightOrientationMode.COURSE_LOCK ? DataFlycGetIoc.MODE.CourseLock
                : mode == FlightOrientationMode.HOME_LOCK ? DataFlycGetIoc.MODE.HomeLock : DataFlycGetIoc.MODE.Off;
        getManager().send(DataFlycSetIoc.getInstance().setMode(ioc), callback);
    }

    @Override
    public void sendVirtualStickData(FlightControlData flightControlData, DJICompletionCallback callback) {
        // Sending and its timing are left to the virtual stick manager.
        virtualStick.send(flightControlData, callback);
    }

    /** Only the aircraft with an RTK handler have RTK; the others answer COMMON_UNSUPPORTED. */
    @Override
    public void setRTKEnabled(boolean enabled, DJICompletionCallback callback) {
        // Only controllers given an RTK handler support RTK. The rest answer COMMON_UNSUPPORTED
        // without contacting the aircraft.
        if (rtkHandler == null) {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        } else {
            rtkHandler.setEnabled(enabled, callback);
        }
    }

    @Override
    public void isRTKEnabled(DJICompletionCallbackWith<Boolean> callback) {
        if (rtkHandler == null) {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
        } else {
            rtkHandler.isEnabled(callback);
        }
    }

    @Override
    public void setConnectionTimeout(int timeout, DJICompletionCallback callback) {
        // The timeout is sent as given. Its range is not checked here.
        getManager().setParam(CONNECTION_TIMEOUT, timeout, callback);
    }

    @Override
    public void getConnectionTimeout(DJICompletionCallbackWith<Integer> callback) {
        getManager().getParam(CONNECTION_TIMEOUT, callback, value -> value.intValue());
    }

    /** The first-level warning: the aircraft goes home below the threshold. */
    @Override
    public void setLowBatteryWarningThreshold(int threshold, DJICompletionCallback callback) {
        // The shared warning command is reused, so its level, threshold and enabled flag are set
        // again on every call.
        DataFlycSetLVoltageWarnning warning = DataFlycSetLVoltageWarnning.getInstance();
        warning.setWarnningLevel(DataFlycGetVoltageWarnning.WarnningLevel.First);
        warning.setThreshold(threshold);
        // Setting a threshold always enables the first-level warning. This method cannot turn it
        // off.
        warning.setEnabled(true);
        getManager().send(warning, callback);
    }

    @Override
    public void getLowBatteryWarningThreshold(DJICompletionCallbackWith<Integer> callback) {
        // The value is read from the same shared instance once the aircraft has answered.
        final DataFlycGetVoltageWarnning warning = DataFlycGetVoltageWarnning.getInstance().setWarnningLevel(DataFlycGetVoltageWarnning.WarnningLevel.First);
        getManager().get(warning, callback, () -> warning.getValue());
    }

    @Override
    public void resetConfiguration(DJICompletionCallback callback) {
        // Sends a reset of the flight controller's parameters, including those set above.
        getManager().send(DataFlycResetParams.getInstance(), callback);
    }

    @Override
    public void setRCMode(int mode, DJICompletionCallback callback) {
        // The mode is written as given, with no check of its range.
        getManager().setParam(RC_MODE, mode, callback);
    }

    @Override
    public int getSatelliteCount() {
        // The satellite count from the latest push.
        return DataOsdGetPushCommon.getInstance().getGpsNum();
    }

    @Override
    public void setControlMode(ControlMode cMode, DJICompletionCallback callback) {
        getManager().setParam(CONTROL_MODE, cMode.value(), callback);
    }

    @Override
    public void getControlMode(DJICompletionCallbackWith<ControlMode> callback) {
        getManager().getParam(CONTROL_MODE, callback, value -> ControlMode.find(value.intValue()));
    }

    /** The modes of the switch's three positions. */
    @Override
    public void getRCSwitchFlightModes(DJICompletionCallbackWith<RCSwitchFlightMode[]> callback) {
        // All three positions are requested at once. After the reply, each is read from the
        // parameter manager and mapped through find(), in position order.
        getManager().get(DataFlycGetParams.getInstance().setInfos(new String[] {RC_SWITCH_MODE + 0, RC_SWITCH_MODE + 1, RC_SWITCH_MODE + 2}), callback,
                () -> new RCSwitchFlightMode[] {RCSwitchFlightMode.find(DJIFlycParamInfoManager.valueOf(RC_SWITCH_MODE + 0).intValue()),
                        RCSwitchFlightMode.find(DJIFlycParamInfoManager.valueOf(RC_SWITCH_MODE + 1).intValue()),
                        RCSwitchFlightMode.find(DJIFlycParamInfoManager.valueOf(RC_SWITCH_MODE + 2).intValue())});
    }
}
