package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Sets the HD video link, as DataOsdGetPushConfig reports it. Payload: 1 when the link picks its
 * rate and channel by itself (1), the modulation and coding scheme (1), the channel (1); a value
 * not set here is sent as the link last pushed it.
 */
public class DataOsdSetConfig extends DataBase implements DataSender {

    private static DataOsdSetConfig instance = null;

    public static synchronized DataOsdSetConfig getInstance() {
        if (instance == null) {
            instance = new DataOsdSetConfig();
        }
        return instance;
    }

    /**
     * Boxed so that null means not set: take the pushed value. Each setter clears the fields it
     * does not set.
     */
    private Boolean isAuto;
    private Integer mcs;
    private Integer channel;

    /** A channel of its own (0-31): the link no longer picks it by itself. */
    public DataOsdSetConfig setChannel(int channel) {
        this.channel = channel;
        this.isAuto = false;
        this.mcs = null;
        return this;
    }

    public DataOsdSetConfig setIsAuto(boolean isAuto) {
        this.isAuto = isAuto;
        this.mcs = null;
        this.channel = null;
        return this;
    }

    /**
     * Clears isAuto and channel, so both are taken from the last push.
     */
    public DataOsdSetConfig setMcs(int mcs) {
        this.mcs = mcs;
        this.isAuto = null;
        this.channel = null;
        return this;
    }

    @Override
    protected void doPack() {
        // Unset values come from the last DataOsdGetPushConfig data at pack time, so one should
        // have arrived first. After setMcs(5), auto and channel are whatever was pushed.
        boolean auto = isAuto != null ? isAuto : DataOsdGetPushConfig.getInstance().getIsAuto();
        int value = mcs != null ? mcs : DataOsdGetPushConfig.getInstance().getMcs();
        int ch = channel != null ? channel : DataOsdGetPushConfig.getInstance().getChannel();
        // Each value is cut to one byte, so a channel of 0-31 fits.
        _sendData = new byte[] {(byte) (auto ? 1 : 0), (byte) value, (byte) ch};
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.OFDM.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.OSD.value();
        pack.cmdId = CmdIdOsd.CmdIdType.SetConfig.value();
        start(pack, callback);
    }
}
