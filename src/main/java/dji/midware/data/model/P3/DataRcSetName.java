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
 * Sets the name of this remote controller. Payload: the name (ASCII).
 */
public class DataRcSetName extends DataBase implements DataSender {

    private static DataRcSetName instance = null;

    public static synchronized DataRcSetName getInstance() {
        if (instance == null) {
            instance = new DataRcSetName();
        }
        return instance;
    }

    /**
     * Starts null; setName must come before a send, or getBytes in doPack throws
     * NullPointerException.
     */
    private String value;

    public DataRcSetName setName(String value) {
        this.value = value;
        return this;
    }

    @Override
    protected void doPack() {
        // getBytes uses the platform default charset, so only ASCII names keep one byte per
        // character; no terminator or length byte is added.
        _sendData = value.getBytes();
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
        pack.cmdId = RcCommands.CommandId.SetName.id();
        start(pack, callback);
    }
}
