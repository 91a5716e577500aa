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
 * Reads the settings of the video encoder that z sets. Reply: the result, then pairs of setting (1)
 * and value (1).
 */
public class DataDm368GetGParams extends DataBase implements DataSender {

    private static DataDm368GetGParams instance = null;

    public static synchronized DataDm368GetGParams getInstance() {
        if (instance == null) {
            instance = new DataDm368GetGParams();
        }
        return instance;
    }

    /** Whether the second (HDMI) output shows the video too. */
    public boolean getIsDouble() {
        // Pairs start at byte 1. The check offset + 2 <= length makes sure both bytes of a pair
        // exist, so an odd trailing byte is ignored. For example, the reply [result, 1, 1] has
        // length 3 and yields true.
        for (int offset = 1; offset + 2 <= getRecDataLen(); offset += 2) {
            // The first pair with the ShowDouble id wins. Any value other than 1 counts as false.
            if (get(offset, 1, Integer.class) == DataDm368SetGParams.Setting.ShowDouble.value()) {
                return get(offset + 1, 1, Integer.class) == 1;
            }
        }
        // This is also false when the setting is absent from the reply.
        return false;
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.OFDM.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.OSD.value();
        pack.cmdId = CmdIdOsd.CmdIdType.GetGParams.value();
        start(pack, callback);
    }
}
