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
 * Reads (flag true) or writes (flag false) the days after which a stored battery starts to
 * discharge itself. A write sends one byte of days; the answer to a read carries one byte of days.
 */
public class DataCenterSelfDischarge extends DataBase implements DataSender {

    private static DataCenterSelfDischarge instance = null;

    public static synchronized DataCenterSelfDischarge getInstance() {
        if (instance == null) {
            instance = new DataCenterSelfDischarge();
        }
        return instance;
    }

    /**
     * flag starts false, so an instance used without setFlag writes. days is 0 until setDays is
     * called.
     */
    private boolean flag;
    private int days;

    /** true: read the days; false: write them. */
    public DataCenterSelfDischarge setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public DataCenterSelfDischarge setDays(int days) {
        this.days = days;
        return this;
    }

    /**
     * This is only meaningful after a read. The days sit at byte 1.
     */
    public int getDay() {
        return get(1, 1, Integer.class);
    }

    @Override
    protected void doPack() {
        // A read sends no payload at all. A write sends the days as one byte, so 300 goes out as
        // 44.
        _sendData = flag ? new byte[0] : new byte[] {(byte) days};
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
        // The same flag picks the payload in doPack, so a read pairs an empty payload with
        // GetSelfDischarge and a write pairs one byte with SetSelfDischarge.
        pack.cmdId = flag ? CmdIdCenter.CmdIdType.GetSelfDischarge.value() : CmdIdCenter.CmdIdType.SetSelfDischarge.value();
        start(pack, callback);
    }
}
