package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Sets which gimbal axis the remote controller's wheel turns. Payload:
 * the axis (1).
 */
public class DataRcSetGimbalControlMode extends DataBase implements DataSender {

    private static DataRcSetGimbalControlMode instance = null;

    public static synchronized DataRcSetGimbalControlMode getInstance() {
        if (instance == null) {
            instance = new DataRcSetGimbalControlMode();
        }
        return instance;
    }

    /**
     * The codes are the axis byte sent as payload: 0 pitch, 1 roll, 2 yaw; find maps an unknown
     * code to Pitch.
     */
    public enum MODE {
        Pitch(0),
        Roll(1),
        Yaw(2);

        private final int data;

        MODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static MODE find(int value) {
            for (MODE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Pitch;
        }
    }

    /**
     * Pitch is both the default and the fallback of find; the value persists on the shared
     * instance between sends.
     */
    private MODE mode = MODE.Pitch;

    public DataRcSetGimbalControlMode setMode(MODE mode) {
        this.mode = mode;
        return this;
    }

    @Override
    protected void doPack() {
        // One byte, packed at send time from the current mode: Yaw gives {2}.
        _sendData = new byte[] {(byte) mode.value()};
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.OSD.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.RC.value();
        pack.cmdId = RcCommands.CommandId.SetGimbalControlMode.id();
        start(pack, callback);
    }
}
