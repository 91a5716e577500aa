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
 * Connects the flight controller to its simulator (1) or disconnects it (0). Payload: that value
 * (1).
 */
public class DataFlycSetSimulatorConnect extends DataBase implements DataSender {

    private static DataFlycSetSimulatorConnect instance = null;

    /**
     * Shared instance, so the last value set is sent again unless it is changed.
     */
    public static synchronized DataFlycSetSimulatorConnect getInstance() {
        if (instance == null) {
            instance = new DataFlycSetSimulatorConnect();
        }
        return instance;
    }

    /**
     * Defaults to 0, so a send before setConnect disconnects.
     */
    private int connect;

    public DataFlycSetSimulatorConnect setConnect(int connect) {
        this.connect = connect;
        return this;
    }

    @Override
    protected void doPack() {
        // Only the low eight bits are sent: 1 stays 1, but 256 becomes 0 and 257 becomes 1.
        _sendData = new byte[] {(byte) connect};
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
        pack.cmdId = CmdIdFlyc.CmdId.SetSimulatorConnect.value();
        start(pack, callback);
    }
}
