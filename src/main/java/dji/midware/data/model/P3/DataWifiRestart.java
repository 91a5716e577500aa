package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdWifi;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/** Restarts the Wi-Fi link, so that a new network name or password takes effect. No payload. */
public class DataWifiRestart extends DataBase implements DataSender {

    private static DataWifiRestart instance = null;

    /**
     * Shared instance, so concurrent restarts go through the same object.
     */
    public static synchronized DataWifiRestart getInstance() {
        if (instance == null) {
            instance = new DataWifiRestart();
        }
        return instance;
    }

    @Override
    protected void doPack() {
        // Empty payload: the command id alone asks for the restart.
        _sendData = new byte[0];
    }

    @Override
    public void start(DataCallback callback) {
        // Asks for an acknowledgement, so the callback reports whether the request reached the
        // Wi-Fi device.
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.WIFI.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.WIFI.value();
        pack.cmdId = CmdIdWifi.CmdIdType.Restart.value();
        start(pack, callback);
    }
}
