package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import android.util.SparseArray;

/**
 * Reads the masters the search has found. Reply: the result, then one
 * DataRcGetSlaveList.RcModel (15 bytes) per master.
 */
public class DataRcGetSearchMasters extends DataBase implements DataSender {

    private static DataRcGetSearchMasters instance = null;

    public static synchronized DataRcGetSearchMasters getInstance() {
        if (instance == null) {
            instance = new DataRcGetSearchMasters();
        }
        return instance;
    }

    /**
     * Masters are whole 15-byte models from offset 1. A 31-byte reply gives 2, and anything under
     * 16 gives an empty list.
     */
    public SparseArray getList() {
        return DataRcGetSlaveList.RcModel.readList(this);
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
        pack.cmdId = RcCommands.CommandId.GetSearchMasters.id();
        start(pack, callback);
    }
}
