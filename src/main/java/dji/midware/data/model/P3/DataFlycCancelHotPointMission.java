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
 * Ends the hot point mission. No payload.
 */
public class DataFlycCancelHotPointMission extends DataBase implements DataSender {

    private static DataFlycCancelHotPointMission instance = null;

    /**
     * One shared instance, created on first use. Synchronized, so concurrent first calls get the
     * same one.
     */
    public static synchronized DataFlycCancelHotPointMission getInstance() {
        if (instance == null) {
            instance = new DataFlycCancelHotPointMission();
        }
        return instance;
    }

    /**
     * The command carries no payload, so only the header is filled.
     */
    @Override
    public void start(DataCallback callback) {
        // App to flight controller, acknowledged and unencrypted.
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.FLYC.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.FLYC.value();
        pack.cmdId = CmdIdFlyc.CmdId.CancelHotPointMission.value();
        start(pack, callback);
    }
}
