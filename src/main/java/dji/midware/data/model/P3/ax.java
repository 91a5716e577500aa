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
 * Sets the stick mode of the master (DataRcSetControlMode). Payload: the mode (1); for Custom, then
 * per channel backward (1) and function (1).
 */
public class ax extends DataBase implements DataSender {

    private static ax instance = null;

    public static synchronized ax getInstance() {
        if (instance == null) {
            instance = new ax();
        }
        return instance;
    }

    public enum c {
        Japanese(1),
        American(2),
        Chinese(3),
        Custom(4);

        private final int data;

        c(int value) {
            data = value;
        }

        public int a() {
            return data;
        }

        public static c find(int value) {
            for (c item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return American;
        }
    }

    /** A channel of a custom mode: a is 1 when reversed, b its function. */
    public static class a {
        public int a;
        public int b;
    }

    private c mode = c.American;
    private ArrayList<a> channels = new ArrayList<a>();

    public ax a(c mode) {
        this.mode = mode;
        return this;
    }

    public ax a(ArrayList<a> channels) {
        this.channels = channels;
        return this;
    }

    @Override
    protected void doPack() {
        int count = mode == c.Custom ? channels.size() : 0;
        _sendData = new byte[1 + count * 2];
        _sendData[0] = (byte) mode.a();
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
        pack.cmdId = RcCommands.CommandId.SetControlMode.id();
        start(pack, callback);
    }
}
