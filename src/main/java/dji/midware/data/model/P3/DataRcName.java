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
 * Reads (flag true) or writes (flag false) the remote controller's name. A write sends the text;
 * the answer to a read carries it.
 */
public class DataRcName extends DataBase implements DataSender {

    private static DataRcName instance = null;

    public static synchronized DataRcName getInstance() {
        if (instance == null) {
            instance = new DataRcName();
        }
        return instance;
    }

    private boolean flag;
    private String name;

    /** true: read; false: write. */
    public DataRcName setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public DataRcName setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        byte[] data = getRecData();
        return data == null || data.length < 1 ? "" : new String(data, 1, data.length - 1);
    }

    @Override
    protected void doPack() {
        _sendData = flag ? new byte[0] : name.getBytes();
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
        pack.cmdId = flag ? RcCommands.CommandId.GetName.id() : RcCommands.CommandId.SetName.id();
        start(pack, callback);
    }
}
