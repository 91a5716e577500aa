package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import java.nio.charset.Charset;

/**
 * Sets the aircraft's name. Payload: 32 bytes of UTF-8, padded with zeros.
 */
public class DataFlycSetPlaneName extends DataBase implements DataSender {

    private static DataFlycSetPlaneName instance = null;

    public static synchronized DataFlycSetPlaneName getInstance() {
        if (instance == null) {
            instance = new DataFlycSetPlaneName();
        }
        return instance;
    }

    /**
     * Must not be null, because doPack calls getBytes on it.
     */
    private String name = "";

    public DataFlycSetPlaneName setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    protected void doPack() {
        // A fresh zeroed array on each pack, so every byte past the name is 0.
        _sendData = new byte[32];
        byte[] bytes = name.getBytes(Charset.forName("UTF-8"));
        // The cut is by bytes, not characters. A name of 32 or more UTF-8 bytes fills all 32 and
        // leaves no trailing zero.
        System.arraycopy(bytes, 0, _sendData, 0, Math.min(bytes.length, 32));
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
        pack.cmdId = CmdIdFlyc.CmdId.SetPlaneName.value();
        start(pack, callback);
    }
}
