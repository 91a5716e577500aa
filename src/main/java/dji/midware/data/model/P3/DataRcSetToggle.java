package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Turns the master/slave toggle on or off. Payload: 1 on, 0 off (1).
 */
public class DataRcSetToggle extends DataBase implements DataSender {

    private static DataRcSetToggle instance = null;

    /**
     * Created lazily under the class lock, so every caller shares one instance and its last value.
     */
    public static synchronized DataRcSetToggle getInstance() {
        if (instance == null) {
            instance = new DataRcSetToggle();
        }
        return instance;
    }

    private boolean value;

    public DataRcSetToggle setIsOpen(boolean value) {
        this.value = value;
        return this;
    }

    @Override
    protected void doPack() {
        // The value left by the last setIsOpen call on the shared instance is what gets sent.
        // Before any call it is false, which sends 0.
        _sendData = new byte[] {(byte) (value ? 1 : 0)};
    }

    @Override
    public void start(DataCallback callback) {
        // Sent from the app to the OSD device in the RC command set, and it asks for an
        // acknowledgement.
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.OSD.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.RC.value();
        pack.cmdId = RcCommands.CommandId.SetToggle.id();
        start(pack, callback);
    }
}
