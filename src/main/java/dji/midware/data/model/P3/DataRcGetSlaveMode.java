package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

import java.util.ArrayList;

/**
 * Reads the stick mode of a slave. Reply: the result, then the layout that
 * DataRcSetSlaveMode sends.
 */
public class DataRcGetSlaveMode extends DataBase implements DataSender {

    private static DataRcGetSlaveMode instance = null;

    public static synchronized DataRcGetSlaveMode getInstance() {
        if (instance == null) {
            instance = new DataRcGetSlaveMode();
        }
        return instance;
    }

    /**
     * The mode is byte 1, after the result byte. It is turned into a ControlType by find, from
     * DataRcSetSlaveMode.
     */
    public DataRcSetSlaveMode.ControlType getControlType() {
        return DataRcSetSlaveMode.ControlType.find(get(1, 1, Integer.class));
    }

    /**
     * Channels are 2-byte pairs from offset 2, backward first and then function, so channel i sits
     * at 2 + 2i. Only whole pairs are read. A 10-byte reply gives 4 channels, a 9-byte one gives
     * 3, and a reply under 4 bytes gives an empty list.
     */
    public ArrayList<DataRcSetSlaveMode.Channel> getChannels() {
        ArrayList<DataRcSetSlaveMode.Channel> channels = new ArrayList<DataRcSetSlaveMode.Channel>();
        for (int i = 0; 2 + (i + 1) * 2 <= getRecDataLen(); i++) {
            DataRcSetSlaveMode.Channel channel = new DataRcSetSlaveMode.Channel();
            channel.backward = get(2 + i * 2, 1, Integer.class);
            channel.function = get(3 + i * 2, 1, Integer.class);
            channels.add(channel);
        }
        return channels;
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
        pack.cmdId = RcCommands.CommandId.GetSlaveMode.id();
        start(pack, callback);
    }
}
