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
 * Reads the master/slave toggle. Reply: the result, then 1 on (1).
 */
public class DataRcGetToggle extends DataBase implements DataSender {

    private static DataRcGetToggle instance = null;

    /**
     * One shared instance per process; synchronized so concurrent first calls still create only
     * one.
     */
    public static synchronized DataRcGetToggle getInstance() {
        if (instance == null) {
            instance = new DataRcGetToggle();
        }
        return instance;
    }

    /**
     * Byte 0 of the reply is the result; byte 1 holds the toggle, and any value other than 1 reads
     * as off.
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
        pack.cmdId = RcCommands.CommandId.GetToggle.id();
        start(pack, callback);
    }
}
