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
 * Reads the password of this master. Reply: the result, then the password (2).
 */
public class DataRcGetPassword extends DataBase implements DataSender {

    private static DataRcGetPassword instance = null;

    public static synchronized DataRcGetPassword getInstance() {
        if (instance == null) {
            instance = new DataRcGetPassword();
        }
        return instance;
    }

    /**
     * The password is the 2 bytes at offsets 1 and 2, after the result byte.
     */
    public int getPw() {
        return get(1, 2, Integer.class);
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
        pack.cmdId = RcCommands.CommandId.GetPassword.id();
        start(pack, callback);
    }
}
