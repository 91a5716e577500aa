package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCenter;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Reads the battery's current status word: the same bits as the error type of
 * DataCenterGetPushBatteryCommon.
 */
public class DataCenterGetSmartBatteryCurrentStatus extends DataBase implements DataSender {

    private static DataCenterGetSmartBatteryCurrentStatus instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DataCenterGetSmartBatteryCurrentStatus getInstance() {
        if (instance == null) {
            instance = new DataCenterGetSmartBatteryCurrentStatus();
        }
        return instance;
    }

    public int getCurrentStatus() {
        // The status spans bytes 1 to 4; byte 0 is not part of it.
        return get(1, 4, Integer.class);
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.CENTER.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.CENTER.value();
        pack.cmdId = CmdIdCenter.CmdIdType.GetSmartBatteryCurrentStatus.value();
        start(pack, callback);
    }
}
