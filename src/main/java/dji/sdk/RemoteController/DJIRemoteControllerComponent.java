package dji.sdk.RemoteController;

import de.greenrobot.event.EventBus;
import android.util.SparseArray;
import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataRcDeleteMaster;
import dji.midware.data.model.P3.DataRcDeleteSlave;
import dji.midware.data.model.P3.DataRcGetConnectMaster;
import dji.midware.data.model.P3.DataRcGetControlMode;
import dji.midware.data.model.P3.DataRcGetCustomFuction;
import dji.midware.data.model.P3.DataRcGetGimbalControlMode;
import dji.midware.data.model.P3.DataRcGetGimbalSpeed;
import dji.midware.data.model.P3.DataRcGetMaster;
import dji.midware.data.model.P3.DataRcGetPassword;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.midware.data.model.P3.DataRcGetName;
import dji.midware.data.model.P3.DataRcGetSearchMasters;
import dji.midware.data.model.P3.DataRcGetSearchMode;
import dji.midware.data.model.P3.DataRcGetSlaveList;
import dji.midware.data.model.P3.DataRcGetSlaveMode;
import dji.midware.data.model.P3.DataRcGetWheelGain;
import dji.midware.data.model.P3.DataRcRequestGimbalCtrPermission;
import dji.midware.data.model.P3.DataRcSetConnectMaster;
import dji.midware.data.model.P3.DataRcSetControlMode;
import dji.midware.data.model.P3.DataRcSetCustomFuction;
import dji.midware.data.model.P3.DataRcSetFrequency;
import dji.midware.data.model.P3.DataRcSetGimbalControlMode;
import dji.midware.data.model.P3.DataRcSetGimbalSpeed;
import dji.midware.data.model.P3.DataRcSetMaster;
import dji.midware.data.model.P3.DataRcSetName;
import dji.midware.data.model.P3.DataRcSetPassword;
import dji.midware.data.model.P3.DataRcSetSearchMode;
import dji.midware.data.model.P3.DataRcSetSlaveMode;
import dji.midware.data.model.P3.DataRcSetWheelGain;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The remote controller component the product makes: its sticks, wheel and flight mode switch
 * come from its push; its name, password, pairing with the aircraft, stick modes, wheel and gimbal
 * settings, custom buttons, version and its master and slave controllers are set and read on it.
 * Master/slave mode is the Inspire's (InspireRemoteController).
 */
public class DJIRemoteControllerComponent extends DJIRemoteController {

    /**
     * Registers on the EventBus when this component is made. It keeps receiving pushes until
     * destroy() unregisters it.
     */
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
            // The callback is read on every push. With none set, the push is dropped and no state
            // is built.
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
            // The switch is always reported present, with its mode taken from the push.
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
        DataRcSetName.getInstance().setName(name).start(result(callback));
    }

    @Override
    public void getRCName(final DJICompletionCallbackWith<String> callback) {
        DataRcGetName.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // The name is read from the shared request object after its reply came.
                DjiCallbackDispatcher.post(callback, DataRcGetName.getInstance().getName());
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        });
    }

    @Override
    public void getVersion(final DJICompletionCallbackWith<String> callback) {
        // Each call makes its own request, so each callback reads its own reply.
        final DataCommonGetVersion version = new DataCommonGetVersion().setDeviceType(DeviceType.OSD);
        version.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // The firmware version is given as parts joined by dots.
                DjiCallbackDispatcher.post(callback, version.getFirmVer("."));
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        });
    }

    @Override
    public void enterRCPairingMode(DJICompletionCallback callback) {
        DataRcSetFrequency.getInstance().setStep(DataRcSetFrequency.Step.Enter).start(result(callback));
    }

    @Override
    public void exitRCPairingMode(DJICompletionCallback callback) {
        DataRcSetFrequency.getInstance().setStep(DataRcSetFrequency.Step.Cancel).start(result(callback));
    }

    @Override
    public void getRCToAircraftPairingState(final DJICompletionCallbackWith<DJIRCToAircraftPairingState> callback) {
        // Step Current asks for the pairing state without entering or leaving pairing.
        DataRcSetFrequency.getInstance().setStep(DataRcSetFrequency.Step.Current).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, DJIRCToAircraftPairingState.find(DataRcSetFrequency.getInstance().get(1, 1, Integer.class)));
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        });
    }

    @Override
    public void setRCWheelControlGimbalSpeed(short wheelControlGimbalSpeed, DJICompletionCallback callback) {
        DataRcSetWheelGain.getInstance().setWheelGain(wheelControlGimbalSpeed).start(result(callback));
    }

    /** The password is four digits (the rule of DJIInspireRemoteController). */
    @Override
    public void setRCPassword(String password, DJICompletionCallback callback) {
        // Anything but exactly four digits fails with COMMON_PARAM_ILLEGAL. A null password throws
        // NullPointerException in matches instead.
        if (!isPassword(password)) {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        // Leading zeros are lost here: "0042" is sent as 42. password() pads them back when the
        // password is read.
        DataRcSetPassword.getInstance().setPassword(Integer.parseInt(password)).start(result(callback));
    }

    @Override
    public void getRCPassword(DJICompletionCallbackWith<String> callback) {
        DataRcGetPassword.getInstance().start(reply(callback, () -> password(DataRcGetPassword.getInstance().getPw())));
    }

    /** A Custom mode sends its channels, the other styles only the style. */
    @Override
    public void setRCControlMode(DJIRCControlMode rcControlMode, DJICompletionCallback callback) {
        DataRcSetControlMode.ControlType mode = DataRcSetControlMode.ControlType.find(rcControlMode.controlStyle.value());
        ArrayList<DataRcSetControlMode.Channel> channels = new ArrayList<DataRcSetControlMode.Channel>();
        // Only a Custom style sends channels, and it sends every entry of controlChannel. Every
        // other style sends an empty list.
        for (int i = 0; mode == DataRcSetControlMode.ControlType.Custom && i < rcControlMode.controlChannel.length; i++) {
            DataRcSetControlMode.Channel channel = new DataRcSetControlMode.Channel();
            // Reverse is sent as 1 or 0. channel() reads back only 1 as reversed.
            channel.backward = rcControlMode.controlChannel[i].isReverse ? 1 : 0;
            channel.function = rcControlMode.controlChannel[i].channel.value();
            channels.add(channel);
        }
        DataRcSetControlMode.getInstance().setControlType(mode).setChannels(channels).start(result(callback));
    }

    @Override
    public void getRCControlMode(DJICompletionCallbackWith<DJIRCControlMode> callback) {
        DataRcGetControlMode.getInstance().start(reply(callback, () -> {
            DJIRCControlMode mode = new DJIRCControlMode();
            mode.controlStyle = DJIRCControlStyle.find(DataRcGetControlMode.getInstance().getControlType().value());
            ArrayList<DataRcSetControlMode.Channel> channels = DataRcGetControlMode.getInstance().getChannels();
            // Only as many channels are filled as both the reply and the array hold. Any others
            // stay as the new DJIRCControlMode made them.
            for (int i = 0; mode.controlStyle == DJIRCControlStyle.Custom && i < Math.min(channels.size(), mode.controlChannel.length); i++) {
                mode.controlChannel[i] = channel(channels.get(i).backward, channels.get(i).function);
            }
            return mode;
        }));
    }

    @Override
    public void getRCWheelControlGimbalSpeed(DJICompletionCallbackWith<Short> callback) {
        // The gain is narrowed to a short.
        DataRcGetWheelGain.getInstance().start(reply(callback, () -> (short) DataRcGetWheelGain.getInstance().getGain()));
    }

    @Override
    public void setRCControlGimbalDirection(DJIRCGimbalControlDirection djircGimbalControlDirection, DJICompletionCallback callback) {
        DataRcSetGimbalControlMode.getInstance().setMode(DataRcSetGimbalControlMode.MODE.find(djircGimbalControlDirection.value()))
                .start(result(callback));
    }

    @Override
    public void getRCControlGimbalDirection(DJICompletionCallbackWith<DJIRCGimbalControlDirection> callback) {
        DataRcGetGimbalControlMode.getInstance().start(reply(callback,
                () -> DJIRCGimbalControlDirection.find(DataRcGetGimbalControlMode.getInstance().getMode().value())));
    }

    @Override
    public void setRCCustomButtonTag(short customButtonTag1, short customButtonTag2, DJICompletionCallback callback) {
        DataRcSetCustomFuction.getInstance().setC1(customButtonTag1).setC2(customButtonTag2).start(result(callback));
    }

    @Override
    public void getRCCustomButtonTag(final DJICompletionCallbackWithTwoParam<Short, Short> callback) {
        DataRcGetCustomFuction.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, (short) DataRcGetCustomFuction.getInstance().getC1(),
                        (short) DataRcGetCustomFuction.getInstance().getC2());
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        });
    }

    @Override
    public void setRemoteControllerMode(DJIRemoteControllerMode mode, DJICompletionCallback callback) {
        DataRcSetMaster.getInstance().setMode(DataRcSetMaster.MODE.find(mode.value())).start(result(callback));
    }

    /** The mode, and whether this controller is connected to its master or a slave. */
    @Override
    public void getRemoteControllerMode(final DJICompletionCallbackWithTwoParam<DJIRemoteControllerMode, Boolean> callback) {
        DataRcGetMaster.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, DJIRemoteControllerMode.find(DataRcGetMaster.getInstance().getMode().value()),
                        DataRcGetMaster.getInstance().isConnected());
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        });
    }

    @Override
    public void joinMaster(int masterId, String masterName, String masterPassword, DJICompletionCallbackWith<DJIRCJoinMasterResult> callback) {
        // Same four-digit rule as setRCPassword, checked before anything is sent.
        if (!isPassword(masterPassword)) {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        DataRcGetSlaveList.RcModel master = new DataRcGetSlaveList.RcModel();
        master.id = masterId;
        // The master is always sent as open.
        master.isOpen = true;
        master.name = masterName;
        master.password = Integer.parseInt(masterPassword);
        // An acknowledged command is reported as Successful. This method never reports any other
        // result.
        DataRcSetConnectMaster.getInstance().setMaster(master).start(reply(callback, () -> DJIRCJoinMasterResult.Successful));
    }

    @Override
    public void getJoinedMasterNameAndPassword(final DJICompletionCallbackWithThreeParam<Integer, String, String> callback) {
        DataRcGetConnectMaster.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DataRcGetSlaveList.RcModel master = DataRcGetConnectMaster.getInstance().getMaster();
                // The stored number is padded back to four digits, so 42 reads as "0042".
                DjiCallbackDispatcher.post(callback, master.id, master.name, password(master.password));
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        });
    }

    @Override
    public void getAvailableMasters(DJICompletionCallbackWith<List<DJIRCInfo>> callback) {
        DataRcGetSearchMasters.getInstance().start(reply(callback, () -> infos(DataRcGetSearchMasters.getInstance().getList())));
    }

    @Override
    public void startSearchMaster(DJICompletionCallback callback) {
        DataRcSetSearchMode.getInstance().setIsOpen(true).start(result(callback));
    }

    @Override
    public void stopSearchMaster(DJICompletionCallback callback) {
        DataRcSetSearchMode.getInstance().setIsOpen(false).start(result(callback));
    }

    @Override
    public void getMasterRCSearchState(DJICompletionCallbackWith<Boolean> callback) {
        DataRcGetSearchMode.getInstance().start(reply(callback, () -> DataRcGetSearchMode.getInstance().getIsOpen()));
    }

    @Override
    public void getSlaveList(DJICompletionCallbackWith<List<DJIRCInfo>> callback) {
        DataRcGetSlaveList.getInstance().start(reply(callback, () -> infos(DataRcGetSlaveList.getInstance().getList())));
    }

    @Override
    public void removeSlave(int slaveId, DJICompletionCallback callback) {
        DataRcDeleteSlave.getInstance().setID(slaveId).start(result(callback));
    }

    @Override
    public void removeMaster(int masterId, DJICompletionCallback callback) {
        DataRcDeleteMaster.getInstance().setID(masterId).start(result(callback));
    }

    /** SlaveCustom sends its channels, SlaveDefault only the style. */
    @Override
    public void setSlaveControlMode(DJIRCControlMode rcControlMode, DJICompletionCallback callback) {
        // The mode is looked up from the style's value. Channels go only with Custom, as in
        // setRCControlMode.
        DataRcSetSlaveMode.ControlType mode = DataRcSetSlaveMode.ControlType.find(rcControlMode.controlStyle.value());
        ArrayList<DataRcSetSlaveMode.Channel> channels = new ArrayList<DataRcSetSlaveMode.Channel>();
        for (int i = 0; mode == DataRcSetSlaveMode.ControlType.Custom && i < rcControlMode.controlChannel.length; i++) {
            DataRcSetSlaveMode.Channel channel = new DataRcSetSlaveMode.Channel();
            channel.backward = rcControlMode.controlChannel[i].isReverse ? 1 : 0;
            channel.function = rcControlMode.controlChannel[i].channel.value();
            channels.add(channel);
        }
        DataRcSetSlaveMode.getInstance().setControlType(mode).setChannels(channels).start(result(callback));
    }

    @Override
    public void getSlaveControlMode(DJICompletionCallbackWith<DJIRCControlMode> callback) {
        DataRcGetSlaveMode.getInstance().start(reply(callback, () -> {
            DJIRCControlMode mode = new DJIRCControlMode();
            // Custom reads as SlaveCustom, and every other type as SlaveDefault.
            boolean custom = DataRcGetSlaveMode.getInstance().getControlType() == DataRcSetSlaveMode.ControlType.Custom;
            mode.controlStyle = custom ? DJIRCControlStyle.SlaveCustom : DJIRCControlStyle.SlaveDefault;
            ArrayList<DataRcSetSlaveMode.Channel> channels = DataRcGetSlaveMode.getInstance().getChannels();
            for (int i = 0; custom && i < Math.min(channels.size(), mode.controlChannel.length); i++) {
                mode.controlChannel[i] = channel(channels.get(i).backward, channels.get(i).function);
            }
            return mode;
        }));
    }

    @Override
    public void setSlaveJoystickControlGimbalSpeed(DJIRCGimbalControlSpeed rcJoystickControlSpeed, DJICompletionCallback callback) {
        DataRcSetGimbalSpeed.getInstance().setPitch(rcJoystickControlSpeed.pitchSpeed).setRoll(rcJoystickControlSpeed.rollSpeed)
                .setYaw(rcJoystickControlSpeed.yawSpeed).start(result(callback));
    }

    @Override
    public void getSlaveJoystickControlGimbalSpeed(DJICompletionCallbackWith<DJIRCGimbalControlSpeed> callback) {
        final DataRcGetGimbalSpeed speed = DataRcGetGimbalSpeed.getInstance();
        // The speeds are narrowed to shorts.
        speed.start(reply(callback, () -> new DJIRCGimbalControlSpeed((short) speed.getPitch(), (short) speed.getRoll(), (short) speed.getYaw())));
    }

    /** The answer is the reply's first byte, as DJIInspireRemoteController reads it. */
    @Override
    public void requestGimbalControlRight(DJICompletionCallbackWith<DJIRCRequestGimbalControlResult> callback) {
        DataRcRequestGimbalCtrPermission.getInstance().start(reply(callback,
                () -> DJIRCRequestGimbalControlResult.find(DataRcRequestGimbalCtrPermission.getInstance().getResult())));
    }

    /** No slave asks for the gimbal here, so there is no request to answer. */
    @Override
    public void responseRequesterForGimbalControlRight(int slaveId, boolean isToMaster) {
    }

    @Override
    public void destroy() {
        // After this, no hardware state updates reach the callback.
        innerEventBus.destroy();
    }

    /** What a get tells its callback, read from the reply once it came. */
    private interface Reading<T> {
        T read();
    }

    /**
     * Used by the getters: on success the reading runs and its value goes to the callback, and on
     * failure the DataError is mapped to a DJIError.
     */
    private static <T> DataCallback reply(final DJICompletionCallbackWith<T> callback, final Reading<T> reading) {
        return new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, reading.read());
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        };
    }

    private static boolean isPassword(String password) {
        // Exactly four ASCII digits: "0042" passes, while "123", "12345", "12a4" and "" fail.
        return password.matches("[0-9]{4}");
    }

    /** A password as its four digits: 42 is "0042", and of a longer number the last four. */
    private static String password(int number) {
        // A negative number keeps its sign: -5 becomes "-005". 123456 becomes "3456".
        return String.format(Locale.US, "%04d", number % 10000);
    }

    private static DJIRCControlChannel channel(int reverse, int name) {
        DJIRCControlChannel channel = new DJIRCControlChannel();
        // Any value other than 1 reads as not reversed.
        channel.isReverse = reverse == 1;
        channel.channel = DJIRCControlChannelName.find(name);
        return channel;
    }

    /** The remote controllers of a reply, with the rights it gives them. */
    private List<DJIRCInfo> infos(SparseArray<?> list) {
        List<DJIRCInfo> infos = new ArrayList<DJIRCInfo>();
        for (int i = 0; i < list.size(); i++) {
            // Both the masters search and the slave list come through here, so every value of the
            // reply must be an RcModel.
            DataRcGetSlaveList.RcModel model = (DataRcGetSlaveList.RcModel) list.valueAt(i);
            // Quality is narrowed to a short. The rights go in the order yaw, roll, pitch,
            // playback, record, take photo.
            infos.add(new DJIRCInfo(model.id, model.name, password(model.password), (short) model.quality,
                    new DJIRCControlPermission(model.yaw, model.roll, model.pitch, model.playback, model.record, model.takephoto)));
        }
        return infos;
    }

    private static DataCallback result(final DJICompletionCallback callback) {
        return new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // The cast picks the error overload: a null error is success.
                DjiCallbackDispatcher.post(callback, (DJIError) null);
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
            }
        };
    }
}
