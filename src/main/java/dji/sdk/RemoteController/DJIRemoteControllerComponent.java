package dji.sdk.RemoteController;

import de.greenrobot.event.EventBus;
import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.d;
import dji.midware.data.a.a.a;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.midware.data.model.P3.DataRcGetName;
import dji.midware.data.model.P3.az;
import dji.midware.data.model.P3.bd;
import dji.midware.data.model.P3.DataRcSetWheelGain;

import java.util.List;

/**
 * The remote controller component the product makes: its sticks, wheel and flight mode switch
 * come from its push; its name, pairing with the aircraft, wheel speed and version are set and
 * read on it. The master and slave controllers, the password, the control mode and the custom
 * buttons are not supported.
 */
public class DJIRemoteControllerComponent extends DJIRemoteController {

    private final InnerEventBus innerEventBus = new InnerEventBus();

    public class InnerEventBus {

        public InnerEventBus() {
            EventBus.getDefault().register(this);
        }

        public void destroy() {
            EventBus.getDefault().unregister(this);
        }

        /** Stick mode 2: the left stick is throttle and rudder, the right one elevator and aileron. */
        public void onEventBackgroundThread(DataRcGetPushParams params) {
            RCHardwareStateUpdateCallback callback = getHardwareStateUpdateCallback();
            if (callback == null) {
                return;
            }
            DJIRCHardwareState state = new DJIRCHardwareState();
            state.leftHorizontal.value = params.getRudder();
            state.leftVertical.value = params.getThrottle();
            state.rightHorizontal.value = params.getAileron();
            state.rightVertical.value = params.getElevator();
            state.leftWheel.value = params.getGyroValue();
            state.flightModeSwitch.isPresent = true;
            state.flightModeSwitch.mode = DJIRCHardwareFlightModeSwitchState.find(params.getMode());
            callback.onHardwareStateUpdate(DJIRemoteControllerComponent.this, state);
        }
    }

    @Override
    public boolean isMasterSlaveModeSupported() {
        return false;
    }

    @Override
    public boolean isRCRemoteFocusCheckingSupported() {
        return false;
    }

    @Override
    public void setRCName(String name, DJICompletionCallback callback) {
        bd.getInstance().a(name).start(result(callback));
    }

    @Override
    public void getRCName(final DJICompletionCallbackWith<String> callback) {
        DataRcGetName.getInstance().start(new d() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, DataRcGetName.getInstance().getName());
            }

            @Override
            public void onFailure(a error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        });
    }

    @Override
    public void getVersion(final DJICompletionCallbackWith<String> callback) {
        final DataCommonGetVersion version = new DataCommonGetVersion().setDeviceType(DeviceType.OSD);
        version.start(new d() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, version.getFirmVer("."));
            }

            @Override
            public void onFailure(a error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        });
    }

    @Override
    public void enterRCPairingMode(DJICompletionCallback callback) {
        az.getInstance().a(az.b.Enter).start(result(callback));
    }

    @Override
    public void exitRCPairingMode(DJICompletionCallback callback) {
        az.getInstance().a(az.b.Cancel).start(result(callback));
    }

    @Override
    public void getRCToAircraftPairingState(final DJICompletionCallbackWith<DJIRCToAircraftPairingState> callback) {
        az.getInstance().a(az.b.Current).start(new d() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, DJIRCToAircraftPairingState.find(az.getInstance().get(1, 1, Integer.class)));
            }

            @Override
            public void onFailure(a error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        });
    }

    @Override
    public void setRCWheelControlGimbalSpeed(short wheelControlGimbalSpeed, DJICompletionCallback callback) {
        DataRcSetWheelGain.getInstance().setWheelGain(wheelControlGimbalSpeed).start(result(callback));
    }

    @Override
    public void setRCPassword(String password, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getRCPassword(DJICompletionCallbackWith<String> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setRCControlMode(DJIRCControlMode rcControlMode, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getRCControlMode(DJICompletionCallbackWith<DJIRCControlMode> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getRCWheelControlGimbalSpeed(DJICompletionCallbackWith<Short> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setRCControlGimbalDirection(DJIRCGimbalControlDirection djircGimbalControlDirection, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getRCControlGimbalDirection(DJICompletionCallbackWith<DJIRCGimbalControlDirection> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setRCCustomButtonTag(short customButtonTag1, short customButtonTag2, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getRCCustomButtonTag(DJICompletionCallbackWithTwoParam<Short, Short> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setRemoteControllerMode(DJIRemoteControllerMode mode, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getRemoteControllerMode(DJICompletionCallbackWithTwoParam<DJIRemoteControllerMode, Boolean> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void joinMaster(int masterId, String masterName, String masterPassword, DJICompletionCallbackWith<DJIRCJoinMasterResult> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getJoinedMasterNameAndPassword(DJICompletionCallbackWithThreeParam<Integer, String, String> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getAvailableMasters(DJICompletionCallbackWith<List<DJIRCInfo>> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void startSearchMaster(DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void stopSearchMaster(DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getMasterRCSearchState(DJICompletionCallbackWith<Boolean> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getSlaveList(DJICompletionCallbackWith<List<DJIRCInfo>> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void removeSlave(int slaveId, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void removeMaster(int masterId, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setSlaveControlMode(DJIRCControlMode rcControlMode, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getSlaveControlMode(DJICompletionCallbackWith<DJIRCControlMode> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setSlaveJoystickControlGimbalSpeed(DJIRCGimbalControlSpeed rcJoystickControlSpeed, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getSlaveJoystickControlGimbalSpeed(DJICompletionCallbackWith<DJIRCGimbalControlSpeed> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void requestGimbalControlRight(DJICompletionCallbackWith<DJIRCRequestGimbalControlResult> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    /** No slave asks for the gimbal here, so there is no request to answer. */
    @Override
    public void responseRequesterForGimbalControlRight(int slaveId, boolean isToMaster) {
    }

    @Override
    public void destroy() {
        innerEventBus.destroy();
    }

    private static d result(final DJICompletionCallback callback) {
        return new d() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, (DJIError) null);
            }

            @Override
            public void onFailure(a error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        };
    }
}
