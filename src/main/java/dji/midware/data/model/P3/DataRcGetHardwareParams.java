package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import android.util.SparseIntArray;

/**
 * Reads the raw position of each stick channel. Reply: the result, then one value (2) per channel.
 */
public class DataRcGetHardwareParams extends DataBase implements DataSender {

    private static DataRcGetHardwareParams instance = null;

    public static synchronized DataRcGetHardwareParams getInstance() {
        if (instance == null) {
            instance = new DataRcGetHardwareParams();
        }
        return instance;
    }

    /**
     * Each value takes 2 bytes after the result byte, so value i sits at 1 + 2i. Only whole values
     * are read. A 7-byte reply gives 3 values and drops nothing, an 8-byte one drops its last
     * byte, and a reply under 3 bytes gives an empty array.
     */
    public SparseIntArray getList() {
        SparseIntArray list = new SparseIntArray();
        for (int i = 0; 1 + (i + 1) * 2 <= getRecDataLen(); i++) {
            list.put(i, get(1 + i * 2, 2, Integer.class));
        }
        return list;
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
        pack.cmdId = RcCommands.CommandId.GetHardwareParams.id();
        start(pack, callback);
    }
}
