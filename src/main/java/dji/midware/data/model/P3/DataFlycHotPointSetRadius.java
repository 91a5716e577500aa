package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Changes the radius of the running hot point mission. Payload: radius (4, float, metres).
 */
public class DataFlycHotPointSetRadius extends DataBase implements DataSender {

    private static DataFlycHotPointSetRadius instance = null;

    /**
     * Lazily creates the one shared instance. It is synchronized so that two threads cannot each
     * create one.
     */
    public static synchronized DataFlycHotPointSetRadius getInstance() {
        if (instance == null) {
            instance = new DataFlycHotPointSetRadius();
        }
        return instance;
    }

    private float radius;

    /**
     * The value stays on the shared instance. A later send without calling this repeats the last
     * radius, or sends 0 before any call.
     */
    public DataFlycHotPointSetRadius setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    @Override
    protected void doPack() {
        // The whole payload is the four bytes of the float.
        _sendData = BytesUtil.getBytes(radius);
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.FLYC.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.FLYC.value();
        pack.cmdId = CmdIdFlyc.CmdId.SetHotPointRadius.value();
        start(pack, callback);
    }
}
