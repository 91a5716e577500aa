package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Sets the 4-digit password of this master. Payload: the password (2).
 */
public class DataRcSetPassword extends DataBase implements DataSender {

    private static DataRcSetPassword instance = null;

    public static synchronized DataRcSetPassword getInstance() {
        if (instance == null) {
            instance = new DataRcSetPassword();
        }
        return instance;
    }

    /**
     * A 4-digit password, 0 to 9999, fits in a signed 16-bit short, whose maximum is 32767.
     */
    private int value;

    public DataRcSetPassword setPassword(int value) {
        this.value = value;
        return this;
    }

    @Override
    protected void doPack() {
        // Two bytes from toShortBytes; the value persists on the shared instance, so a later send
        // without setPassword repeats it.
        _sendData = BytesUtil.toShortBytes(value);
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
        pack.cmdId = RcCommands.CommandId.SetPassword.id();
        start(pack, callback);
    }
}
