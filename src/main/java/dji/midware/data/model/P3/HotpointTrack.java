package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdEye;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/** Switches the vision system's tracking around a hot point (gesture mode). Payload: 1 on, 0 off. */
public class HotpointTrack extends DataBase implements DataSender {

    private static HotpointTrack instance = null;

    public static synchronized HotpointTrack getInstance() {
        if (instance == null) {
            instance = new HotpointTrack();
        }
        return instance;
    }

    /**
     * Defaults to false, so sending before setEnabled switches tracking off.
     */
    private boolean enabled;

    public HotpointTrack setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    protected void doPack() {
        // One byte, 1 when enabled and 0 otherwise, as left by the last setEnabled call on the
        // shared instance.
        _sendData = new byte[] {(byte) (enabled ? 1 : 0)};
    }

    @Override
    public void start(DataCallback callback) {
        // Goes to the vision system in its own command set, acknowledged, so the callback reports
        // the outcome.
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.EYE.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.EYE.value();
        pack.cmdId = CmdIdEye.CmdIdType.SetHotpointTrack.value();
        start(pack, callback);
    }
}
