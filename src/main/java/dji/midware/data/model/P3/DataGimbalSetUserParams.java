package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Sets one of the gimbal's user parameters; callers make a new one per use. Payload: the
 * parameter's index (1), its value (1).
 */
public class DataGimbalSetUserParams extends DataBase implements DataSender {

    /** The parameters by index; that of an axis is the index given plus the axis (0 pitch, 1 yaw). */
    public enum Param {
        ConfigType(0),
        SmoothTrackEnabled(1),
        SmoothTrackSpeed(3),
        SmoothTrackDeadband(5),
        SmoothTrackAcceleration(7),
        JoystickSmoothing(9),
        JoystickSpeed(11),
        PitchUp(13);

        private final int data;

        Param(int value) {
            data = value;
        }

        /**
         * The axis is added unchecked. ConfigType with axis 1 lands on SmoothTrackEnabled's index
         * 1, and PitchUp with axis 1 gives 14.
         */
        public int index(int axis) {
            return data + axis;
        }
    }

    private int index;
    private int value;

    public DataGimbalSetUserParams setParam(Param param, int axis, int value) {
        this.index = param.index(axis);
        this.value = value;
        return this;
    }

    @Override
    protected void doPack() {
        // Both are cut to their low byte: a value of 256 is sent as 0, and -1 as 255.
        _sendData = new byte[] {(byte) index, (byte) value};
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.GIMBAL.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.GIMBAL.value();
        pack.cmdId = CmdIdGimbal.CmdIdType.SetUserParamsByIndex.value();
        start(pack, callback);
    }
}
