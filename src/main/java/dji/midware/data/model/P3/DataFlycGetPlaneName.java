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
 * Reads the aircraft's name: up to 32 bytes of UTF-8, padded with zeros.
 */
public class DataFlycGetPlaneName extends DataBase implements DataSender {

    private static DataFlycGetPlaneName instance = null;

    public static synchronized DataFlycGetPlaneName getInstance() {
        if (instance == null) {
            instance = new DataFlycGetPlaneName();
        }
        return instance;
    }

    /**
     * Skips byte 0 and collects bytes from 1 up to the first zero or the end of the answer. For
     * example, a 33-byte answer with no zero gives all 32 name bytes, and a 1-byte answer gives
     * "".
     */
    public String getName() {
        int length = 0;
        // The bound getRecDataLen() - 1 keeps index 1 + length inside the received data.
        while (length < getRecDataLen() - 1 && getRecData()[1 + length] != 0) {
            length++;
        }
        return new String(getRecData(), 1, length, Charset.forName("UTF-8"));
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
        pack.cmdId = CmdIdFlyc.CmdId.GetPlaneName.value();
        start(pack, callback);
    }
}
