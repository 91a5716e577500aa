package dji.midware.data.model.P3;

import dji.midware.a.d;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Reads (flag true) the remote controller's pairing with the aircraft, or puts it into pairing
 * (flag false, enter true) or out of it. A write sends 1 or 0; the answer to a read carries the
 * state (1): 0 none, 1 pairing, 2 paired.
 */
public class DataRcPairing extends DataBase implements DataSender {

    private static DataRcPairing instance = null;

    public static synchronized DataRcPairing getInstance() {
        if (instance == null) {
            instance = new DataRcPairing();
        }
        return instance;
    }

    private boolean flag;
    private boolean enter;

    /** true: read; false: write. */
    public DataRcPairing setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public DataRcPairing setEnter(boolean enter) {
        this.enter = enter;
        return this;
    }

    public int getState() {
        return get(1, 1, Integer.class);
    }

    @Override
    protected void doPack() {
        _sendData = flag ? new byte[0] : new byte[] {(byte) (enter ? 1 : 0)};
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
        pack.cmdId = flag ? RcCommands.CommandId.GetPairing.id() : RcCommands.CommandId.SetPairing.id();
        start(pack, callback);
    }
}
