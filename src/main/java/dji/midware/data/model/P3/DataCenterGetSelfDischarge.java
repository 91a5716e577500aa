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
 * Reads the days after which a stored battery starts to discharge itself, with its own pack
 * encryption: one byte of days.
 */
public class DataCenterGetSelfDischarge extends DataBase implements DataSender {

    /**
     * This class has no shared instance: each object carries its own encryption, which is sent as
     * the pack's encryptType unchanged. It is 0 until setEncrypt is called.
     */
    private int encrypt;

    public DataCenterGetSelfDischarge setEncrypt(int encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    /**
     * The days are at byte 1; byte 0 is not read.
     */
    public int getDay() {
        return get(1, 1, Integer.class);
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.CENTER.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = encrypt;
        pack.cmdSet = CmdSet.CENTER.value();
        pack.cmdId = CmdIdCenter.CmdIdType.GetSelfDischarge.value();
        start(pack, callback);
    }
}
