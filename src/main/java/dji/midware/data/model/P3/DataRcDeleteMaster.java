package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Removes a master by its id. Payload: the id (4).
 */
public class DataRcDeleteMaster extends DataBase implements DataSender {

    /**
     * Shared instance: the id stays from the last setID, so set it before each start.
     */
    private static DataRcDeleteMaster instance = null;

    public static synchronized DataRcDeleteMaster getInstance() {
        if (instance == null) {
            instance = new DataRcDeleteMaster();
        }
        return instance;
    }

    private int id;

    public DataRcDeleteMaster setID(int id) {
        this.id = id;
        return this;
    }

    @Override
    protected void doPack() {
        // The id goes out as the four bytes BytesUtil.getBytes makes of it.
        _sendData = BytesUtil.getBytes(id);
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        // Addressed to the OSD device but sent under the RC command set.
        pack.receiverType = DeviceType.OSD.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.RC.value();
        pack.cmdId = RcCommands.CommandId.DeleteMaster.id();
        start(pack, callback);
    }
}
