package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Resets the flight controller's parameters to their defaults.
 */
public class DataFlycResetParams extends DataBase implements DataSender {

    private static DataFlycResetParams instance = null;

    /**
     * Shared instance, created on the first call under the class lock.
     */
    public static synchronized DataFlycResetParams getInstance() {
        if (instance == null) {
            instance = new DataFlycResetParams();
        }
        return instance;
    }

    @Override
    public void start(DataCallback callback) {
        // The request carries no payload, so only the command id selects the reset. An
        // acknowledgement is asked for.
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.FLYC.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.FLYC.value();
        pack.cmdId = CmdIdFlyc.CmdId.ResetParams.value();
        start(pack, callback);
    }
}
