package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Asks the flight controller for the state of the hot point mission, which it then pushes. No
 * payload.
 */
public class DataFlycHotPointStatusQuery extends DataBase implements DataSender {

    private static DataFlycHotPointStatusQuery instance = null;

    /**
     * Lazily creates the one shared instance. It is synchronized so that concurrent first calls
     * get the same object.
     */
    public static synchronized DataFlycHotPointStatusQuery getInstance() {
        if (instance == null) {
            instance = new DataFlycHotPointStatusQuery();
        }
        return instance;
    }

    @Override
    public void start(DataCallback callback) {
        // This class builds no payload and has no fields. The request still asks for an
        // acknowledgement (AckType.YES), although the status itself arrives as a push.
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.FLYC.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.FLYC.value();
        pack.cmdId = CmdIdFlyc.CmdId.GetHotPointStatus.value();
        start(pack, callback);
    }
}
