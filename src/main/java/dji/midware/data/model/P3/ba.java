package dji.midware.data.model.P3;

import dji.midware.a.d;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Sets which gimbal axis the remote controller's wheel turns (DataRcSetGimbalControlMode). Payload:
 * the axis (1).
 */
public class ba extends DataBase implements DataSender {

    private static ba instance = null;

    public static synchronized ba getInstance() {
        if (instance == null) {
            instance = new ba();
        }
        return instance;
    }

    public enum a {
        Pitch(0),
        Roll(1),
        Yaw(2);

        private final int data;

        a(int value) {
            data = value;
        }

        public int a() {
            return data;
        }

        public static a find(int value) {
            for (a item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Pitch;
        }
    }

    private a mode = a.Pitch;

    public ba a(a mode) {
        this.mode = mode;
        return this;
    }

    @Override
    protected void doPack() {
        _sendData = new byte[] {(byte) mode.a()};
    }

    @Override
    public void start(d callback) {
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
