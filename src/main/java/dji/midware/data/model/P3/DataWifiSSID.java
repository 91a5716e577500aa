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
 * Reads (flag true) or writes (flag false) the Wi-Fi link's network name. A write sends the text;
 * the answer to a read carries it.
 */
public class DataWifiSSID extends DataBase implements DataSender {

    private static DataWifiSSID instance = null;

    public static synchronized DataWifiSSID getInstance() {
        if (instance == null) {
            instance = new DataWifiSSID();
        }
        return instance;
    }

    /**
     * Defaults to false, so a write is sent unless setFlag(true) was called.
     */
    private boolean flag;
    private String value;

    /** true: read; false: write. */
    public DataWifiSSID setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public DataWifiSSID setSSID(String value) {
        this.value = value;
        return this;
    }

    public String getSSID() {
        byte[] data = getRecData();
        // Byte 0 of the answer is skipped, and the rest is decoded with the platform's default
        // charset. A missing or one-byte answer yields "".
        return data == null || data.length < 1 ? "" : new String(data, 1, data.length - 1);
    }

    @Override
    protected void doPack() {
        // A write needs setSSID first. The text goes out in the platform's default charset, with
        // no length byte or terminator.
        _sendData = flag ? new byte[0] : value.getBytes();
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
        // The flag picks the Get or Set command, matching the payload doPack builds.
        pack.cmdId = flag ? CmdIdWifi.CmdIdType.GetSSID.value() : CmdIdWifi.CmdIdType.SetSSID.value();
        start(pack, callback);
    }
}
