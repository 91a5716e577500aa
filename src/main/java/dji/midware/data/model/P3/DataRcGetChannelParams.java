package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import android.util.SparseArray;

/**
 * Reads the mapping of the stick channels. Reply: the result, then per channel its name (1), value
 * (1) and direction (1, 1 reversed), as DataRcSetChannelParams sets them.
 */
public class DataRcGetChannelParams extends DataBase implements DataSender {

    private static DataRcGetChannelParams instance = null;

    public static synchronized DataRcGetChannelParams getInstance() {
        if (instance == null) {
            instance = new DataRcGetChannelParams();
        }
        return instance;
    }

    /** One stick channel: which function it has (name), its value and whether it is reversed. */
    public static class DJIChannel {
        public int name;
        public int value;
        public boolean direction;
    }

    /**
     * Byte 0 of the reply is the result, so channels start at 1 and each takes 3 bytes: channel i
     * sits at 1 + 3i. Only whole channels are read. A 10-byte reply gives 3 channels, a 9-byte one
     * gives 2, and a reply of 3 bytes or fewer gives an empty list.
     */
    public SparseArray getList() {
        SparseArray<DJIChannel> list = new SparseArray<DJIChannel>();
        for (int i = 0; 1 + (i + 1) * 3 <= getRecDataLen(); i++) {
            DJIChannel channel = new DJIChannel();
            channel.name = get(1 + i * 3, 1, Integer.class);
            channel.value = get(2 + i * 3, 1, Integer.class);
            // Only the value 1 means reversed. Every other value reads as false.
            channel.direction = get(3 + i * 3, 1, Integer.class) == 1;
            list.put(i, channel);
        }
        return list;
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
        pack.cmdId = RcCommands.CommandId.GetChannelParams.id();
        start(pack, callback);
    }
}
