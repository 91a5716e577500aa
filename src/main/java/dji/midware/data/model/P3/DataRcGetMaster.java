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
 * Reads whether this remote controller is a master or a slave. Reply: the result, the mode (1),
 * connected (1).
 */
public class DataRcGetMaster extends DataBase implements DataSender {

    private static DataRcGetMaster instance = null;

    public static synchronized DataRcGetMaster getInstance() {
        if (instance == null) {
            instance = new DataRcGetMaster();
        }
        return instance;
    }

    /**
     * The mode is byte 1, after the result byte. It is turned into a MODE by find, from
     * DataRcSetMaster.
     */
    public DataRcSetMaster.MODE getMode() {
        return DataRcSetMaster.MODE.find(get(1, 1, Integer.class));
    }

    /**
     * Only the value 1 at byte 2 counts as connected.
     */
    public boolean isConnected() {
        return get(2, 1, Integer.class) == 1;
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
        pack.cmdId = RcCommands.CommandId.GetMaster.id();
        start(pack, callback);
    }
}
