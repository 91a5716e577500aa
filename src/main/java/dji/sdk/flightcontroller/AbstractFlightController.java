/*
 * Defines the shared base for flight-controller components: subclasses implement the abstract
 * commands, most of which report back through a completion callback, while this class keeps the
 * client-side state they share. That state covers the virtual-stick control modes and coordinate
 * system, the virtual-stick flag, the last stored FlightControllerState and the registered
 * callbacks, all plain fields set without validation. Max flight height, max flight radius and the
 * radius-limit flag are implemented here rather than left to subclasses, by writing and reading
 * values in DJISDKCache. destroy releases the connection manager before the base component runs
 * its own teardown.
 */
package dji.sdk.flightcontroller;

import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import dji.common.flightcontroller.ConnectionFailSafeBehavior;
import dji.common.flightcontroller.ControlMode;
import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.FlightOrientationMode;
import dji.common.flightcontroller.LocationCoordinate2D;
import dji.common.flightcontroller.RCSwitchFlightMode;
import dji.common.flightcontroller.imu.IMUState;
import dji.common.flightcontroller.virtualstick.FlightControlData;
import dji.common.flightcontroller.virtualstick.FlightCoordinateSystem;
import dji.common.flightcontroller.virtualstick.RollPitchControlMode;
import dji.common.flightcontroller.virtualstick.VerticalControlMode;
import dji.common.flightcontroller.virtualstick.YawControlMode;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.flightcontroller.rtk.RtkHandler;
import dji.sdk.util.Util;
import dji.sdksharedlib.DJISDKCache;
import dji.sdksharedlib.extension.KeyHelper;

/**
 * Subclasses supply the device behaviour; the fields are protected so they can read the modes and
 * callbacks stored through the public setters below.
 */
public abstract class AbstractFlightController extends DJIBaseComponent {

    private static final String TAG = "DJIFlightController";

    @Nullable
    public ConnectionManager getConnectionManager() {
        return this.connectionManager;
    }

    /**
     * Receiver for raw byte data, stored through setListener; passing null clears it.
     */
    protected RawDataCallback listener;
    /**
     * Latest state snapshot, written only through the package-private setState and null until that
     * first happens.
     */
    protected FlightControllerState state;
    protected FlightControllerState.Callback stateCallback;
    protected IMUState.Callback imuCallback;

    /**
     * Default virtual-stick interpretation is vertical input as position, roll/pitch and yaw as
     * angles, in the ground frame; each default holds until its setter is called.
     */
    protected VerticalControlMode verticalControlMode
            = VerticalControlMode.POSITION;
    protected RollPitchControlMode rollPitchControlMode
            = RollPitchControlMode.ANGLE;
    protected YawControlMode yawControlMode = YawControlMode.ANGLE;

    /**
     * Only a local flag: setVirtualStickEnabled changes it without sending anything to the
     * aircraft.
     */
    protected boolean virtualStickEnabled = false;
    protected FlightCoordinateSystem coordinateSystem = FlightCoordinateSystem.GROUND;

    protected FlightControllerProvider manager;
    protected ConnectionManager connectionManager;

    /**
     * Helper managers assigned by subclasses; the getters below return them as they are, so they
     * are null until a subclass sets them.
     */
    protected VirtualStickManager virtualStick;
    protected FlightAssistantManager assistant;
    protected RtkHandler rtkHandler;

    public abstract boolean isConnected();

    /**
     * Returns the FlightControllerProvider singleton from getInstance, not the protected manager
     * field.
     */
    public FlightControllerProvider getManager() {
        return FlightControllerProvider.getInstance();
    }

    public abstract boolean isSimulatorEnabled();

    public VirtualStickManager getVirtualStick() {
        return virtualStick;
    }

    public FlightAssistantManager getAssistant() {
        return this.assistant;
    }

    @Nullable
    public RtkHandler getRtkHandler() {
        return this.rtkHandler;
    }

    public abstract boolean isMotorRunning();

    public AbstractFlightController() {
        DJIBaseComponent.getCompletionCallbackHashMap();
    }

    public abstract void setConnectionFailSafeBehavior(@NonNull
                                                       ConnectionFailSafeBehavior behavior, @Nullable
                                                               DJICompletionCallback callback);

    public abstract void getConnectionFailSafeBehavior(@NonNull
                                                               DJICompletionCallbackWith<ConnectionFailSafeBehavior>
                                                               callback);

    public abstract void takeOff(@Nullable DJICompletionCallback callback);

    public abstract void cancelTakeoff(@Nullable DJICompletionCallback callback);

    public abstract void startLanding(@Nullable DJICompletionCallback callback);

    public abstract void confirmLanding(@Nullable DJICompletionCallback callback);

    public abstract void cancelLanding(@Nullable DJICompletionCallback callback);

    public abstract void turnOffMotors(@Nullable DJICompletionCallback callback);

    public abstract void turnOnMotors(@Nullable DJICompletionCallback callback);

    public abstract void startIMUCalibration(@Nullable DJICompletionCallback callback);

    public abstract void stopIMUCalibration(@Nullable DJICompletionCallback callback);

    public abstract void setHomeLocation(@NonNull LocationCoordinate2D location,
                                         @Nullable DJICompletionCallback callback);

    public abstract void getHomeLocation(@NonNull
                                                 DJICompletionCallbackWith<LocationCoordinate2D> callback);

    /**
     * FloatRange 20 to 500 is an Android support annotation checked by lint, not at run time;
     * nothing in this class rejects out-of-range values.
     */
    public abstract void setGoHomeHeight(@FloatRange(from = 20, to = 500)
                                         float height, @Nullable DJICompletionCallback callback);

    public abstract void getGoHomeHeight(@NonNull DJICompletionCallbackWith<Float>
                                                 callback);

    public abstract boolean isIMUCalibrating();

    /**
     * The Size bounds of 1 to 100 bytes are likewise only a lint hint on the payload length.
     */
    public abstract void sendDataToOnboardDevice(@Size(min = 1, max = 100) byte[] data,
                                                 @Nullable DJICompletionCallback callback);

    public abstract void setLandingProtectionEnabled(boolean enabled,
                                                     @Nullable DJICompletionCallback callback);

    public abstract void isLandingProtectionEnabled(@NonNull
                                                            DJICompletionCallbackWith<Boolean> callback);

    public abstract void setFlightOrientationMode(@NonNull FlightOrientationMode mode,
                                                  @Nullable DJICompletionCallback callback);

    public abstract void stopGoHome(@Nullable DJICompletionCallback callback);

    public abstract boolean isHomeLocationSet();

    /**
     * The control-mode getter and setter pairs only store and return fields; nothing is sent to
     * the aircraft here, and subclasses see a new value through the protected field.
     */
    public VerticalControlMode getVerticalControlMode() {
        return this.verticalControlMode;
    }

    public void setVerticalControlMode(@NonNull VerticalControlMode mode) {
        this.verticalControlMode = mode;
    }

    public RollPitchControlMode getRollPitchControlMode() {
        return this.rollPitchControlMode;
    }

    public void setRollPitchControlMode(@NonNull RollPitchControlMode mode) {
        this.rollPitchControlMode = mode;
    }

    public YawControlMode getYawControlMode() {
        return this.yawControlMode;
    }

    public void setYawControlMode(@NonNull YawControlMode mode) {
        this.yawControlMode = mode;
    }

    public FlightCoordinateSystem getCoordinateSystem() {
        return this.coordinateSystem;
    }

    public void setCoordinateSystem(@NonNull FlightCoordinateSystem coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }

    public void setVirtualStickEnabled(boolean enabled) {
        this.virtualStickEnabled = enabled;
    }

    public boolean isVirtualStickEnabled() {
        return virtualStickEnabled;
    }

    /**
     * How the values in flightControlData are interpreted is left to the subclass; this class only
     * holds the mode and coordinate fields it may consult.
     */
    public abstract void sendVirtualStickData(@NonNull FlightControlData flightControlData,
                                              @Nullable DJICompletionCallback
                                                      callback);

    //RTK
    public abstract void setRTKEnabled(boolean enabled, @Nullable
            DJICompletionCallback callback);

    public abstract void isRTKEnabled(@Nullable DJICompletionCallbackWith<Boolean>
                                              callback);

    /**
     * Lint-only bounds of 25 to 50 for the timeout value.
     */
    public abstract void setConnectionTimeout(@IntRange(from = 25, to = 50)
                                              int timeout, @Nullable DJICompletionCallback callback);

    public abstract void getConnectionTimeout(@NonNull
                                                      DJICompletionCallbackWith<Integer>
                                                      callback);

    /**
     * Lint-only bounds of 10 to 25 for the threshold value.
     */
    public abstract void setLowBatteryWarningThreshold(@IntRange(from = 10, to = 25)
                                                       int threshold, @Nullable DJICompletionCallback callback);

    public abstract void getLowBatteryWarningThreshold(@NonNull
                                                               DJICompletionCallbackWith<Integer>
                                                               callback);

    public abstract void resetConfiguration(@Nullable DJICompletionCallback callback);

    /**
     * Releases the connection manager first, skipping it if it was never assigned; super.destroy()
     * runs in both cases.
     */
    @Override
    protected void destroy() {
        if (connectionManager != null) {
            connectionManager.release();
        }
        super.destroy();
    }

    public void setListener(@Nullable RawDataCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns the object stored by setState; callers rely on that having happened, since the field
     * starts null.
     */
    @NonNull
    public FlightControllerState getState() {
        return state;
    }

    /**
     * Package-private, so only classes in dji.sdk.flightcontroller can replace the snapshot; the
     * reference is stored as passed.
     */
    void setState(@NonNull FlightControllerState state) {
        this.state = state;
    }

    /**
     * Stores the callback only; delivering updates to it is left to subclasses, and null clears
     * it.
     */
    public void setStateCallback(@Nullable FlightControllerState.Callback callback) {
        this.stateCallback = callback;
    }

    public abstract void setIMUStateCallback(@Nullable IMUState.Callback callback);

    public abstract void resetIMU(@Nullable DJICompletionCallback callback);

    /**
     * The mode is an int that lint limits to 0, 1 or 2.
     */
    public abstract void setRCMode(@IntRange(from = 0, to = 2)
                                   int mode, @Nullable DJICompletionCallback callback);

    public abstract int getSatelliteCount();

    public abstract void setControlMode(@NonNull ControlMode cMode, @Nullable DJICompletionCallback callback);

    public abstract void getControlMode(@NonNull DJICompletionCallbackWith<ControlMode>
                                                callback);

    public abstract void setLandingConfirmationEnabled(boolean enabled, @Nullable
            DJICompletionCallback callback);

    public abstract void isLandingConfirmationEnabled(@NonNull
                                                              DJICompletionCallbackWith<Boolean> callback);

    public abstract void setTouchdownProtectionEnabled(boolean enabled, @Nullable
            DJICompletionCallback callback);

    public abstract void isTouchdownProtectionEnabled(@NonNull
                                                              DJICompletionCallbackWith<Boolean> callback);

    public abstract void setCompassEnabled(Boolean isCompassEnable, @Nullable
            DJICompletionCallback callback);

    public abstract void isCompassEnabled(@NonNull DJICompletionCallbackWith<Boolean>
                                                  callback);

    public abstract void updateHomeLocation(@Nullable DJICompletionCallback callback);

    public abstract void getRCSwitchFlightModes(@NonNull DJICompletionCallbackWith<RCSwitchFlightMode[]>
                                                        callback);

    /**
     * Writes the value into DJISDKCache under a key built from "FlightController", 0 and
     * "MaxFlightHeight"; the caller's callback is wrapped by Util.getDefaultSetCallback to receive
     * the outcome, and the getter builds the identical key so both touch one entry.
     */
    public void setMaxFlightHeight(@FloatRange(from = 20, to = 500)
                                           float height, @Nullable DJICompletionCallback callback) {
        DJISDKCache.getInstance().setValue(KeyHelper.get("FlightController", 0, "MaxFlightHeight"), height, Util.getDefaultSetCallback(callback));
    }

    public void getMaxFlightHeight(@NonNull DJICompletionCallbackWith<Float>
                                           callback) {
        DJISDKCache.getInstance().getValue(KeyHelper.get("FlightController", 0, "MaxFlightHeight"), Util.getDefaultGetCallback(callback));
    }

    /**
     * Same pattern as the height setter, with key name "MaxFlightRadius" and lint bounds of 15 to
     * 500; the enable flag lives under its own key, MaxFlightRadiusEnabled.
     */
    public void setMaxFlightRadius(@FloatRange(from = 15, to = 500)
                                           float radius, @Nullable DJICompletionCallback callback) {
        DJISDKCache.getInstance().setValue(KeyHelper.get("FlightController", 0, "MaxFlightRadius"), radius, Util.getDefaultSetCallback(callback));
    }

    public void getMaxFlightRadius(@NonNull DJICompletionCallbackWith<Float> callback) {
        DJISDKCache.getInstance().getValue(KeyHelper.get("FlightController", 0, "MaxFlightRadius"), Util.getDefaultGetCallback(callback));
    }

    public void setMaxFlightRadiusEnabled(boolean enabled, @Nullable DJICompletionCallback
            callback) {
        DJISDKCache.getInstance().setValue(KeyHelper.get("FlightController", 0, "MaxFlightRadiusEnabled"), enabled,
            Util.getDefaultSetCallback(callback));
    }

    /**
     * The caller's typed callback is wrapped by Util.getDefaultGetCallback before being handed to
     * the cache read.
     */
    public void isMaxFlightRadiusEnabled(@NonNull DJICompletionCallbackWith<Boolean>
                                                 callback) {
        DJISDKCache.getInstance().getValue(KeyHelper.get("FlightController", 0, "MaxFlightRadiusEnabled"), Util.getDefaultGetCallback(callback));
    }

    /**
     * Shape of the raw-data listener held in the listener field; when it is called is decided by
     * subclasses.
     */
    public interface RawDataCallback {
        void onDataReceived(byte[] bytes);
    }
}
