package dji.midware.data.model.P3;

import dji.midware.a.d;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Sets what a slave may control (DataRcSetSlavePermission). Payload: the slave's id (4), its rights
 * (1): bit 0 take photo, 1 record, 2 playback, 3 pitch, 4 roll, 5 yaw.
 */
public class bj extends DataBase implements DataSender {

    private static bj instance = null;

    public static synchronized bj getInstance() {
        if (instance == null) {
            instance = new bj();
        }
        return instance;
    }

    /** The rights of a slave: a its id; b take photo, c record, d playback, e pitch, f roll, g yaw. */
    public static class a {
        public int a;
        public boolean b;
        public boolean c;
        public boolean d;
        public boolean e;
        public boolean f;
        public boolean g;

        static a read(DataBase data, int offset) {
            a rights = new a();
            rights.a = data.get(offset, 4, Integer.class);
            int bits = data.get(offset + 4, 1, Integer.class);
            rights.b = (bits & 1) != 0;
            rights.c = (bits & 2) != 0;
            rights.d = (bits & 4) != 0;
            rights.e = (bits & 8) != 0;
            rights.f = (bits & 16) != 0;
            rights.g = (bits & 32) != 0;
            return rights;
        }
    }

    private a rights = new a();

    public bj a(int id) {
        rights.a = id;
        return this;
    }

    public bj a(boolean takePhoto) {
        rights.b = takePhoto;
        return this;
    }

    public bj b(boolean record) {
        rights.c = record;
        return this;
    }

    public bj c(boolean playback) {
        rights.d = playback;
        return this;
    }

    public bj d(boolean pitch) {
        rights.e = pitch;
        return this;
    }

    public bj e(boolean roll) {
        rights.f = roll;
        return this;
    }

    public bj f(boolean yaw) {
        rights.g = yaw;
        return this;
    }

    @Override
    protected void doPack() {
        _sendData = new byte[5];
        BytesUtil.copyBytes(BytesUtil.getBytes(rights.a), _sendData, 0);
        _sendData[4] = (byte) ((rights.b ? 1 : 0) | (rights.c ? 2 : 0) | (rights.d ? 4 : 0) | (rights.e ? 8 : 0)
                | (rights.f ? 16 : 0) | (rights.g ? 32 : 0));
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
        pack.cmdId = RcCommands.CommandId.SetSlavePermission.id();
        start(pack, callback);
    }
}
