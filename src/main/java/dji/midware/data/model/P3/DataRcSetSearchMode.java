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
 * Starts or stops the search for masters. Payload: 1 on, 0 off (1).
 */
public class DataRcSetSearchMode extends DataBase implements DataSender {

    private static DataRcSetSearchMode instance = null;

    /**
     * Lazily created shared instance; synchronized so two first callers still get the same object.
     */
    public static synchronized DataRcSetSearchMode getInstance() {
        if (instance == null) {
            instance = new DataRcSetSearchMode();
        }
        return instance;
    }

    /**
     * Starts false, so a send without setIsOpen stops the search; the setting stays on the shared
     * instance.
     */
    private boolean value;

    public DataRcSetSearchMode setIsOpen(boolean value) {
        this.value = value;
        return this;
    }

    @Override
    protected void doPack() {
        // true goes out as {1}, false as {0}.
        _sendData = new byte[] {(byte) (value ? 1 : 0)};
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
        pack.cmdId = RcCommands.CommandId.SetSearchMode.id();
        start(pack, callback);
    }
}
