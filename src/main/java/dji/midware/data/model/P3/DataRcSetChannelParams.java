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
 * Sets the mapping of the stick channels. Payload: per channel its name
 * (1), value (1) and direction (1, 1 reversed).
 */
public class DataRcSetChannelParams extends DataBase implements DataSender {

    private static DataRcSetChannelParams instance = null;

    public static synchronized DataRcSetChannelParams getInstance() {
        if (instance == null) {
            instance = new DataRcSetChannelParams();
        }
        return instance;
    }

    /**
     * Values must be DataRcGetChannelParams.DJIChannel, or doPack throws ClassCastException.
     * setList keeps the caller's array itself, so later edits to it change what is sent.
     */
    private SparseArray list = new SparseArray();

    public DataRcSetChannelParams setList(SparseArray list) {
        this.list = list;
        return this;
    }

    @Override
    protected void doPack() {
        // Three bytes per channel, in SparseArray key order: 4 channels give 12 bytes; an empty
        // list gives an empty payload.
        _sendData = new byte[list.size() * 3];
        for (int i = 0; i < list.size(); i++) {
            DataRcGetChannelParams.DJIChannel channel = (DataRcGetChannelParams.DJIChannel) list.valueAt(i);
            _sendData[i * 3] = (byte) channel.name;
            _sendData[i * 3 + 1] = (byte) channel.value;
            // direction true is written as 1 (reversed), false as 0.
            _sendData[i * 3 + 2] = (byte) (channel.direction ? 1 : 0);
        }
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
        pack.cmdId = RcCommands.CommandId.SetChannelParams.id();
        start(pack, callback);
    }
}
