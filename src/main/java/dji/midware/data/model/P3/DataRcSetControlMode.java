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
 * Sets the stick mode of the master. Payload: the mode (1); for Custom, then
 * per channel backward (1) and function (1).
 */
public class DataRcSetControlMode extends DataBase implements DataSender {

    private static DataRcSetControlMode instance = null;

    public static synchronized DataRcSetControlMode getInstance() {
        if (instance == null) {
            instance = new DataRcSetControlMode();
        }
        return instance;
    }

    /**
     * The codes start at 1 and are sent as the first payload byte; find maps an unknown code to
     * American, which is also the default mode.
     */
    public enum ControlType {
        Japanese(1),
        American(2),
        Chinese(3),
        Custom(4);

        private final int data;

        ControlType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static ControlType find(int value) {
            for (ControlType item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return American;
        }
    }

    /** A channel of a custom mode: backward is 1 when reversed, function says what it does. */
    public static class Channel {
        public int backward;
        public int function;
    }

    private ControlType mode = ControlType.American;
    /**
     * Ignored unless the mode is Custom; setChannels keeps the caller's list, so changes made to
     * it later reach the next pack.
     */
    private ArrayList<Channel> channels = new ArrayList<Channel>();

    public DataRcSetControlMode setControlType(ControlType mode) {
        this.mode = mode;
        return this;
    }

    public DataRcSetControlMode setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
        return this;
    }

    @Override
    protected void doPack() {
        // Only Custom carries channels. Custom with 4 channels gives 1 + 4*2 = 9 bytes; every
        // other mode gives a single byte.
        int count = mode == ControlType.Custom ? channels.size() : 0;
        _sendData = new byte[1 + count * 2];
        _sendData[0] = (byte) mode.value();
        for (int i = 0; i < count; i++) {
            // Each channel takes two bytes in list order, backward first; values are cut to their
            // low 8 bits.
            _sendData[1 + i * 2] = (byte) channels.get(i).backward;
            _sendData[2 + i * 2] = (byte) channels.get(i).function;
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
        pack.cmdId = RcCommands.CommandId.SetControlMode.id();
        start(pack, callback);
    }
}
