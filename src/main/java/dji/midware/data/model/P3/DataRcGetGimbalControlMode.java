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
 * Reads which gimbal axis the remote controller's wheel turns. Reply: the result, then the axis (1).
 */
public class DataRcGetGimbalControlMode extends DataBase implements DataSender {

    private static DataRcGetGimbalControlMode instance = null;

    public static synchronized DataRcGetGimbalControlMode getInstance() {
        if (instance == null) {
            instance = new DataRcGetGimbalControlMode();
        }
        return instance;
    }

    /**
     * The axis is byte 1 of the reply, after the result byte. It is turned into a MODE by find,
     * from DataRcSetGimbalControlMode.
     */
    public DataRcSetGimbalControlMode.MODE getMode() {
        return DataRcSetGimbalControlMode.MODE.find(get(1, 1, Integer.class));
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
        pack.cmdId = RcCommands.CommandId.GetGimbalControlMode.id();
        start(pack, callback);
    }
}
