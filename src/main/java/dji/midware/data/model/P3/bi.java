package dji.midware.data.model.P3;

import dji.midware.a.d;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

import java.util.ArrayList;

/**
 * Sets the stick mode of a slave (DataRcSetSlaveMode). Payload: the mode (1); for Custom, then per
 * channel backward (1) and function (1).
 */
public class bi extends DataBase implements DataSender {

    private static bi instance = null;

    public static synchronized bi getInstance() {
        if (instance == null) {
            instance = new bi();
        }
        return instance;
    }

    public enum a {
        Default(0),
        Custom(1);

        private final int data;

        a(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public int a() {
            return data;
        }

        public boolean a(int value) {
            return data == value;
        }

        public boolean _equals(int value) {
            return data == value;
        }

        public static a find(int value) {
            for (a item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Default;
        }
    }

    /** A channel of a custom mode: a is 1 when reversed, b its function. */
    public static class c {
        public int a;
        public int b;
    }

    private a mode = a.Default;
    private ArrayList<c> channels = new ArrayList<c>();

    public bi a(a mode) {
        this.mode = mode;
        return this;
    }

    public bi a(ArrayList<c> channels) {
        this.channels = channels;
        return this;
    }

    @Override
    protected void doPack() {
        int count = mode == a.Custom ? channels.size() : 0;
        _sendData = new byte[1 + count * 2];
        _sendData[0] = (byte) mode.value();
        for (int i = 0; i < count; i++) {
            _sendData[1 + i * 2] = (byte) channels.get(i).a;
            _sendData[2 + i * 2] = (byte) channels.get(i).b;
        }
    }

    @Override
    public void start(d callback) {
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
