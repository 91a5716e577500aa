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
 * Reads what the slaves may control. Reply: the result, then per slave the layout
 * that DataRcSetSlavePermission sends (5).
 */
public class DataRcGetSlavePermission extends DataBase implements DataSender {

    private static DataRcGetSlavePermission instance = null;

    public static synchronized DataRcGetSlavePermission getInstance() {
        if (instance == null) {
            instance = new DataRcGetSlavePermission();
        }
        return instance;
    }

    /** The rights of the slave with this id; null when there are none. */
    public DataRcSetSlavePermission.Permission getPermission(int id) {
        // Records are 5 bytes each from offset 1, and only whole ones are checked. An 11-byte
        // reply checks the records at 1 and 6, and a 10-byte one checks only the first. If an id
        // repeats, the first match wins.
        for (int offset = 1; offset + 5 <= getRecDataLen(); offset += 5) {
            DataRcSetSlavePermission.Permission rights = DataRcSetSlavePermission.Permission.read(this, offset);
            if (rights.id == id) {
                return rights;
            }
        }
        return null;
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
        pack.cmdId = RcCommands.CommandId.GetSlavePermission.id();
        start(pack, callback);
    }
}
