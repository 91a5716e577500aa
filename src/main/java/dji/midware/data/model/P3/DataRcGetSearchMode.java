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
 * Reads whether the search for masters is on. Reply: the result, then 1 on (1).
 */
public class DataRcGetSearchMode extends DataBase implements DataSender {

    private static DataRcGetSearchMode instance = null;

    public static synchronized DataRcGetSearchMode getInstance() {
        if (instance == null) {
            instance = new DataRcGetSearchMode();
        }
        return instance;
    }

    /**
     * Only the value 1 at byte 1 means the search is on.
     */
    public boolean getIsOpen() {
        return get(1, 1, Integer.class) == 1;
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
        pack.cmdId = RcCommands.CommandId.GetSearchMode.id();
        start(pack, callback);
    }
}
