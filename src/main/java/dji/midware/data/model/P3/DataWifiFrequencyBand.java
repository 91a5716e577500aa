package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdWifi;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Reads (flag true) or writes (flag false) the Wi-Fi link's frequency band (0: 2.4 GHz, 1: 5.8
 * GHz). A write sends one byte; the answer to a read carries the result code (byte 0), then the band.
 */
public class DataWifiFrequencyBand extends DataBase implements DataSender {

    private static DataWifiFrequencyBand instance = null;

    public static synchronized DataWifiFrequencyBand getInstance() {
        if (instance == null) {
            instance = new DataWifiFrequencyBand();
        }
        return instance;
    }

    /**
     * Defaults to false, so a write is sent unless setFlag(true) was called. The shared instance
     * keeps the last flag.
     */
    private boolean flag;
    private int band;

    /** true: read; false: write. */
    public DataWifiFrequencyBand setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public DataWifiFrequencyBand setBand(int band) {
        this.band = band;
        return this;
    }

    public int getBand() {
        // Byte 0 of the answer is the result code, so the band sits in byte 1. It only holds a
        // band after a read.
        return get(1, 1, Integer.class);
    }

    @Override
    protected void doPack() {
        // A read sends an empty payload. A write cuts band to one byte, so only 0 or 1 fit the
        // documented bands.
        _sendData = flag ? new byte[0] : new byte[] {(byte) band};
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.WIFI.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.WIFI.value();
        // The flag picks the command as well as the payload, so both always agree.
        pack.cmdId = flag ? CmdIdWifi.CmdIdType.GetFrequencyBand.value() : CmdIdWifi.CmdIdType.SetFrequencyBand.value();
        start(pack, callback);
    }
}
