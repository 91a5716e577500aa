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
 * Reads how fast the remote controller turns the gimbal. Reply: the result, then the layout
 * that DataRcSetGimbalSpeed sends.
 */
public class DataRcGetGimbalSpeed extends DataBase implements DataSender {

    private static DataRcGetGimbalSpeed instance = null;

    public static synchronized DataRcGetGimbalSpeed getInstance() {
        if (instance == null) {
            instance = new DataRcGetGimbalSpeed();
        }
        return instance;
    }

    /**
     * Pitch, roll and yaw are one byte each at offsets 1, 2 and 3, after the result byte. They
     * come in the order DataRcSetGimbalSpeed uses.
     */
    public int getPitch() {
        return get(1, 1, Integer.class);
    }

    public int getRoll() {
        return get(2, 1, Integer.class);
    }

    public int getYaw() {
        return get(3, 1, Integer.class);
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
        pack.cmdId = RcCommands.CommandId.GetGimbalSpeed.id();
        start(pack, callback);
    }
}
