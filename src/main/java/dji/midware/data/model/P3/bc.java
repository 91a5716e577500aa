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
 * Makes this remote controller a master, a slave or neither (DataRcSetMaster). Payload: the mode
 * (1).
 */
public class bc extends DataBase implements DataSender {

    private static bc instance = null;

    public static synchronized bc getInstance() {
        if (instance == null) {
            instance = new bc();
        }
        return instance;
    }

    public enum a {
        Master(0),
        Slave(1),
        Normal(2);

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
            return Master;
        }
    }

    private a mode = a.Master;

    public bc a(a mode) {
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
        pack.cmdId = RcCommands.CommandId.SetMaster.id();
        start(pack, callback);
    }
}
