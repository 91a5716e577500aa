package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Answers the flight controller's request to go home on low battery. Payload: the answer (1).
 */
public class DataFlycSmartAck extends DataBase implements DataSender {

    private static DataFlycSmartAck instance = null;

    /**
     * Shared instance, so the last answer set stays for the next send.
     */
    public static synchronized DataFlycSmartAck getInstance() {
        if (instance == null) {
            instance = new DataFlycSmartAck();
        }
        return instance;
    }

    /**
     * Sent as given. This class puts no limit on the value.
     */
    private byte ack;

    public DataFlycSmartAck setAck(byte ack) {
        this.ack = ack;
        return this;
    }

    @Override
    protected void doPack() {
        // The one-byte payload is the answer, which is 0 until setAck is called.
        _sendData = new byte[] {ack};
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.FLYC.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.FLYC.value();
        pack.cmdId = CmdIdFlyc.CmdId.SmartAck.value();
        start(pack, callback);
    }
}
