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
 * Sends data to an external device on the flight controller's board. Payload: the data.
 */
public class DataFlycSendToExternalDevice extends DataBase implements DataSender {

    private static DataFlycSendToExternalDevice instance = null;

    public static synchronized DataFlycSendToExternalDevice getInstance() {
        if (instance == null) {
            instance = new DataFlycSendToExternalDevice();
        }
        return instance;
    }

    /**
     * Starts empty, so a send before setData carries no payload.
     */
    private byte[] data = new byte[0];

    public DataFlycSendToExternalDevice setData(byte[] data) {
        // The array is kept, not copied, so changes made to it before packing are sent.
        this.data = data;
        return this;
    }

    @Override
    protected void doPack() {
        // The payload is the array itself. No length or header is added here.
        _sendData = data;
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
        pack.cmdId = CmdIdFlyc.CmdId.SendToExternalDevice.value();
        start(pack, callback);
    }
}
