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
 * Reads the sensitivity of the remote controller's wheel. Reply: the result, then the gain (1).
 */
public class DataRcGetWheelGain extends DataBase implements DataSender {

    private static DataRcGetWheelGain instance = null;

    /**
     * Created lazily under the class lock, so all callers share one instance and its last reply.
     */
    public static synchronized DataRcGetWheelGain getInstance() {
        if (instance == null) {
            instance = new DataRcGetWheelGain();
        }
        return instance;
    }

    /**
     * Reads the one-byte gain at offset 1, after the result byte at offset 0.
     */
    public int getGain() {
        return get(1, 1, Integer.class);
    }

    /**
     * There is no doPack override, so this request carries no parameters.
     */
    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.OSD.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.RC.value();
        pack.cmdId = RcCommands.CommandId.GetWheelGain.id();
        start(pack, callback);
    }
}
