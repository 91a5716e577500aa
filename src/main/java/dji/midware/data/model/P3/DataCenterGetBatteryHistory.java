package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCenter;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Reads the battery's history: its last status words, four bytes each.
 */
public class DataCenterGetBatteryHistory extends DataBase implements DataSender {

    private static DataCenterGetBatteryHistory instance = null;

    public static synchronized DataCenterGetBatteryHistory getInstance() {
        if (instance == null) {
            instance = new DataCenterGetBatteryHistory();
        }
        return instance;
    }

    public int[] getHistory() {
        // Byte 0 is skipped and the rest is split into four-byte words. For example, 13 bytes give
        // (13 - 1) / 4 = 3 words, at offsets 1, 5 and 9. Bytes past the last whole word are
        // dropped. A length of 0 or 1 gives an empty array, since -1 / 4 is 0 in Java.
        int[] history = new int[(getRecDataLen() - 1) / 4];
        for (int i = 0; i < history.length; i++) {
            history[i] = get(1 + i * 4, 4, Integer.class);
        }
        return history;
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.CENTER.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.CENTER.value();
        pack.cmdId = CmdIdCenter.CmdIdType.GetBatteryHistory.value();
        start(pack, callback);
    }
}
