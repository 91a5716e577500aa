package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Trims the gimbal's roll. Payload: the trim (1, signed).
 */
public class DataGimbalRollFinetune extends DataBase implements DataSender {

    /**
     * Shared instance: the trim set last stays until it is set again, so each caller should set it
     * before start.
     */
    private static DataGimbalRollFinetune instance = null;

    public static synchronized DataGimbalRollFinetune getInstance() {
        if (instance == null) {
            instance = new DataGimbalRollFinetune();
        }
        return instance;
    }

    private byte fineTuneValue;

    /**
     * Sent as one signed byte, so -1 goes out as 0xFF.
     */
    public DataGimbalRollFinetune setFineTuneValue(byte fineTuneValue) {
        this.fineTuneValue = fineTuneValue;
        return this;
    }

    @Override
    protected void doPack() {
        _sendData = new byte[] {fineTuneValue};
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.GIMBAL.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.GIMBAL.value();
        pack.cmdId = CmdIdGimbal.CmdIdType.RollFinetune.value();
        start(pack, callback);
    }
}
