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
 * Pairs the remote controller with the aircraft (DataRcSetFrequency): Enter and Cancel send 1 or 0
 * (SetPairing), Current reads the state (GetPairing): 0 none, 1 pairing, 2 paired.
 */
public class az extends DataBase implements DataSender {

    private static az instance = null;

    public static synchronized az getInstance() {
        if (instance == null) {
            instance = new az();
        }
        return instance;
    }

    public enum b {
        Enter(0),
        Cancel(1),
        Current(2);

        private final int data;

        b(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static b find(int value) {
            for (b item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Current;
        }
    }

    private b step = b.Current;

    public az a(b step) {
        this.step = step;
        return this;
    }

    @Override
    protected void doPack() {
        _sendData = step == b.Current ? new byte[0] : new byte[] {(byte) (step == b.Enter ? 1 : 0)};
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
        pack.cmdId = step == b.Current ? RcCommands.CommandId.GetPairing.id() : RcCommands.CommandId.SetPairing.id();
        start(pack, callback);
    }
}
