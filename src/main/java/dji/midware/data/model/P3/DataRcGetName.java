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
 * Reads the name of this remote controller. Reply: the result, then the name (ASCII).
 */
public class DataRcGetName extends DataBase implements DataSender {

    private static DataRcGetName instance = null;

    public static synchronized DataRcGetName getInstance() {
        if (instance == null) {
            instance = new DataRcGetName();
        }
        return instance;
    }

    /**
     * A null reply, or one holding only the result byte, gives "". Otherwise the bytes after the
     * result are decoded with the platform default charset. Then trim strips any leading or
     * trailing padding at or below a space, which includes zero bytes.
     */
    public String getName() {
        byte[] data = getRecData();
        return data == null || data.length < 2 ? "" : new String(data, 1, data.length - 1).trim();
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
        pack.cmdId = RcCommands.CommandId.GetName.id();
        start(pack, callback);
    }
}
