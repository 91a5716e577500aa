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

import dji.sdk.util.BytesUtil;

/**
 * Reads the slaves joined to this master. Reply: the result, then one RcModel (15 bytes) per
 * slave.
 */
public class DataRcGetSlaveList extends DataBase implements DataSender {

    private static DataRcGetSlaveList instance = null;

    public static synchronized DataRcGetSlaveList getInstance() {
        if (instance == null) {
            instance = new DataRcGetSlaveList();
        }
        return instance;
    }

    /**
     * A remote controller of master/slave mode. Layout (15): id (4), name (6, ASCII), password
     * (2), signal quality (1), open (1), then the rights: bit 0 pitch, 1 roll, 2 yaw, 3 playback,
     * 4 record, 5 take photo.
     */
    public static class RcModel {
        /**
         * readList steps by SIZE, and read and write cover exactly offsets 0 to 14 of a model. All
         * three must change together.
         */
        public static final int SIZE = 15;
        public int id;
        public String name = "";
        public int password;
        public int quality;
        public boolean isOpen;
        public boolean pitch;
        public boolean roll;
        public boolean yaw;
        public boolean playback;
        public boolean record;
        public boolean takephoto;

        /**
         * Here offset points at the id. Every field is read relative to it, so offset 1 reads
         * reply bytes 1 to 15.
         */
        static RcModel read(DataBase data, int offset) {
            RcModel model = new RcModel();
            model.id = data.get(offset, 4, Integer.class);
            byte[] name = new byte[6];
            for (int i = 0; i < name.length; i++) {
                // Narrowing the Integer to a byte keeps its low 8 bits.
                name[i] = (byte) (int) data.get(offset + 4 + i, 1, Integer.class);
            }
            // The 6 bytes are decoded with the platform default charset. Then trim drops padding
            // at or below a space, including zero bytes, so a short name comes back without it.
            model.name = new String(name).trim();
            model.password = data.get(offset + 10, 2, Integer.class);
            model.quality = data.get(offset + 12, 1, Integer.class);
            model.isOpen = data.get(offset + 13, 1, Integer.class) == 1;
            // Byte 14 holds the rights as bits 0 to 5. Higher bits are ignored.
            int rights = data.get(offset + 14, 1, Integer.class);
            model.pitch = (rights & 1) != 0;
            model.roll = (rights & 2) != 0;
            model.yaw = (rights & 4) != 0;
            model.playback = (rights & 8) != 0;
            model.record = (rights & 16) != 0;
            model.takephoto = (rights & 32) != 0;
            return model;
        }

        /**
         * This mirrors read at the same offsets, and dst must hold at least offset + 15 bytes. The
         * name is cut to 6 bytes in the default charset, which can split a multi-byte character.
         * Bytes the name does not fill are left as they were in dst.
         */
        void write(byte[] dst, int offset) {
            BytesUtil.copyBytes(BytesUtil.getBytes(id), dst, offset);
            byte[] bytes = name.getBytes();
            System.arraycopy(bytes, 0, dst, offset + 4, Math.min(6, bytes.length));
            // The password is written as 2 bytes at offset 10, where read expects it.
            BytesUtil.copyBytes(BytesUtil.toShortBytes(password), dst, offset + 10);
            // Quality and the flags byte each keep only their low 8 bits.
            dst[offset + 12] = (byte) quality;
            dst[offset + 13] = (byte) (isOpen ? 1 : 0);
            dst[offset + 14] = (byte) ((pitch ? 1 : 0) | (roll ? 2 : 0) | (yaw ? 4 : 0) | (playback ? 8 : 0)
                    | (record ? 16 : 0) | (takephoto ? 32 : 0));
        }

        /** The models that follow the result byte of a reply, by position. */
        static SparseArray<RcModel> readList(DataBase data) {
            SparseArray<RcModel> list = new SparseArray<RcModel>();
            // Only whole models are read. Reply lengths 31 to 45 give 2, 16 to 30 give 1, and
            // below 16 gives an empty list. Bytes past the last whole model are ignored.
            for (int i = 0; 1 + (i + 1) * SIZE <= data.getRecDataLen(); i++) {
                list.put(i, read(data, 1 + i * SIZE));
            }
            return list;
        }
    }

    /**
     * The list is keyed by position in the reply, starting at 0, not by slave id.
     */
    public SparseArray getList() {
        return RcModel.readList(this);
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
        pack.cmdId = RcCommands.CommandId.GetSlaveList.id();
        start(pack, callback);
    }
}
