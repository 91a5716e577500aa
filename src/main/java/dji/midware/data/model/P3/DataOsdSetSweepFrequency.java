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
 * Starts or stops the sweep of the HD video link's band (DataOsdSetSweepFrequency); while on, the
 * link pushes DataOsdGetPushSweepFrequency. Payload: 1 on, 0 off (1).
 */
public class DataOsdSetSweepFrequency extends DataBase implements DataSender {

    private static DataOsdSetSweepFrequency instance = null;

    public static synchronized DataOsdSetSweepFrequency getInstance() {
        if (instance == null) {
            instance = new DataOsdSetSweepFrequency();
        }
        return instance;
    }

    /**
     * Shared instance: it defaults to off, and the last state set is sent again unless changed.
     */
    private boolean on;

    public DataOsdSetSweepFrequency setOn(boolean on) {
        this.on = on;
        return this;
    }

    @Override
    protected void doPack() {
        _sendData = new byte[] {(byte) (on ? 1 : 0)};
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        // Goes to the OFDM device under the OSD command set, as DataOsdSetConfig does.
        pack.receiverType = DeviceType.OFDM.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.OSD.value();
        pack.cmdId = CmdIdOsd.CmdIdType.SetSweepFrequency.value();
        start(pack, callback);
    }
}
