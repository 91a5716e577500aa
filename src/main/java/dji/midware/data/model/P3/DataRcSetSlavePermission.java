package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Sets what a slave may control. Payload: the slave's id (4), its rights
 * (1): bit 0 take photo, 1 record, 2 playback, 3 pitch, 4 roll, 5 yaw.
 */
public class DataRcSetSlavePermission extends DataBase implements DataSender {

    private static DataRcSetSlavePermission instance = null;

    public static synchronized DataRcSetSlavePermission getInstance() {
        if (instance == null) {
            instance = new DataRcSetSlavePermission();
        }
        return instance;
    }

    /** The rights of a slave, by its id. */
    public static class Permission {
        /**
         * Each flag is one bit of the rights byte; the bit order must match both read and doPack.
         */
        public int id;
        public boolean takephoto;
        public boolean record;
        public boolean playback;
        public boolean pitch;
        public boolean roll;
        public boolean yaw;

        /**
         * Reverse of doPack: 4 bytes of id at offset, then the rights byte at offset + 4; bits
         * above bit 5 are ignored.
         */
        static Permission read(DataBase data, int offset) {
            Permission rights = new Permission();
            rights.id = data.get(offset, 4, Integer.class);
            int bits = data.get(offset + 4, 1, Integer.class);
            rights.takephoto = (bits & 1) != 0;
            rights.record = (bits & 2) != 0;
            rights.playback = (bits & 4) != 0;
            rights.pitch = (bits & 8) != 0;
            rights.roll = (bits & 16) != 0;
            rights.yaw = (bits & 32) != 0;
            return rights;
        }
    }

    /**
     * One Permission lives on the shared instance, so every flag not set again is resent with its
     * last value, including the id.
     */
    private Permission rights = new Permission();

    public DataRcSetSlavePermission setID(int id) {
        rights.id = id;
        return this;
    }

    public DataRcSetSlavePermission setTakephoto(boolean takePhoto) {
        rights.takephoto = takePhoto;
        return this;
    }

    public DataRcSetSlavePermission setRecord(boolean record) {
        rights.record = record;
        return this;
    }

    public DataRcSetSlavePermission setPlayback(boolean playback) {
        rights.playback = playback;
        return this;
    }

    public DataRcSetSlavePermission setPitch(boolean pitch) {
        rights.pitch = pitch;
        return this;
    }

    public DataRcSetSlavePermission setRoll(boolean roll) {
        rights.roll = roll;
        return this;
    }

    public DataRcSetSlavePermission setYaw(boolean yaw) {
        rights.yaw = yaw;
        return this;
    }

    @Override
    protected void doPack() {
        _sendData = new byte[5];
        // The id fills bytes 0 to 3 through BytesUtil.getBytes; byte 4 holds the rights.
        BytesUtil.copyBytes(BytesUtil.getBytes(rights.id), _sendData, 0);
        // Example: takephoto and pitch alone give 1 | 8 = 9; all six flags give 63.
        _sendData[4] = (byte) ((rights.takephoto ? 1 : 0) | (rights.record ? 2 : 0) | (rights.playback ? 4 : 0)
                | (rights.pitch ? 8 : 0) | (rights.roll ? 16 : 0) | (rights.yaw ? 32 : 0));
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
        pack.cmdId = RcCommands.CommandId.SetSlavePermission.id();
        start(pack, callback);
    }
}
