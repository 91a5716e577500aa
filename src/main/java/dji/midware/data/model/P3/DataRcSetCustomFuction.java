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
 * Sets the functions of the two custom buttons. Payload: C1 (1), C2 (1).
 */
public class DataRcSetCustomFuction extends DataBase implements DataSender {

    private static DataRcSetCustomFuction instance = null;

    public static synchronized DataRcSetCustomFuction getInstance() {
        if (instance == null) {
            instance = new DataRcSetCustomFuction();
        }
        return instance;
    }

    /**
     * Both start at 0 and keep their last value on the shared instance, so setting only one button
     * resends the other's previous function.
     */
    private int c1;
    private int c2;

    public DataRcSetCustomFuction setC1(int c1) {
        this.c1 = c1;
        return this;
    }

    public DataRcSetCustomFuction setC2(int c2) {
        this.c2 = c2;
        return this;
    }

    @Override
    protected void doPack() {
        // C1 first, then C2, each cut to its low 8 bits: 258 would go out as 2.
        _sendData = new byte[] {(byte) c1, (byte) c2};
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
        pack.cmdId = RcCommands.CommandId.SetCustomFuction.id();
        start(pack, callback);
    }
}
