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
 * Sets the stick mode of a slave. Payload: the mode (1); for Custom, then per
 * channel backward (1) and function (1).
 */
public class DataRcSetSlaveMode extends DataBase implements DataSender {

    private static DataRcSetSlaveMode instance = null;

    public static synchronized DataRcSetSlaveMode getInstance() {
        if (instance == null) {
            instance = new DataRcSetSlaveMode();
        }
        return instance;
    }

    /**
     * These codes differ from the master's ControlType: here Default is 0 and Custom is 1. find
     * maps an unknown code to Default.
     */
    public enum ControlType {
        Default(0),
        Custom(1);

        private final int data;

        ControlType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Tests a raw code without going through find, so an unknown code matches neither
         * constant.
         */
        public boolean _equals(int value) {
            return data == value;
        }

        public static ControlType find(int value) {
            for (ControlType item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Default;
        }
    }

    /** A channel of a custom mode: backward is 1 when reversed, function says what it does. */
    public static class Channel {
        public int backward;
        public int function;
    }

    private ControlType mode = ControlType.Default;
    /**
     * Used only when the mode is Custom; setChannels keeps the caller's list itself, so later
     * edits reach the next pack.
     */
    private ArrayList<Channel> channels = new ArrayList<Channel>();

    public DataRcSetSlaveMode setControlType(ControlType mode) {
        this.mode = mode;
        return this;
    }

    public DataRcSetSlaveMode setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
        return this;
    }

    @Override
    protected void doPack() {
        // Default sends one byte. Custom with 3 channels sends 1 + 3*2 = 7 bytes, two per channel
        // in list order, backward then function, each cut to 8 bits.
        int count = mode == ControlType.Custom ? channels.size() : 0;
        _sendData = new byte[1 + count * 2];
        _sendData[0] = (byte) mode.value();
        for (int i = 0; i < count; i++) {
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
        pack.cmdId = RcCommands.CommandId.SetSlaveMode.id();
        start(pack, callback);
    }
}
