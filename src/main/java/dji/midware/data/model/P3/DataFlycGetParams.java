package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DJIFlycParamInfoManager;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.params.P3.ParamInfo;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Reads flight-controller parameters by name and keeps their values in DJIFlycParamInfoManager.
 * Payload: each parameter's hash (4, newer firmware) or index (2). The answer holds, for each
 * parameter, its hash or index and then its value, in the parameter's size.
 */
public class DataFlycGetParams extends DataBase implements DataSender {

    private static DataFlycGetParams instance = null;

    public static synchronized DataFlycGetParams getInstance() {
        if (instance == null) {
            instance = new DataFlycGetParams();
        }
        return instance;
    }

    /**
     * Empty by default, which packs a zero-length payload.
     */
    private String[] infos = new String[0];

    public DataFlycGetParams setInfos(String[] infos) {
        this.infos = infos;
        return this;
    }

    @Override
    protected void doPack() {
        // Each name takes one slot of width bytes at i * width. For example, three names make 12
        // bytes on newer firmware and 6 on older.
        int width = DJIFlycParamInfoManager.isNew() ? 4 : 2;
        _sendData = new byte[infos.length * width];
        for (int i = 0; i < infos.length; i++) {
            // If read returns null for a name, the info.hash or info.index access below throws.
            ParamInfo info = DJIFlycParamInfoManager.read(infos[i]);
            if (DJIFlycParamInfoManager.isNew()) {
                BytesUtil.copyBytes(BytesUtil.getUnsignedBytes(info.hash), _sendData, i * width);
            } else {
                BytesUtil.copyBytes(BytesUtil.getUnsignedBytes(info.index), _sendData, i * width);
            }
        }
    }

    @Override
    public void setRecData(byte[] data) {
        super.setRecData(data);
        // The width here, in doPack and the command id in start all follow isNew. They agree only
        // while isNew gives the same answer throughout.
        int width = DJIFlycParamInfoManager.isNew() ? 4 : 2;
        // Byte 0 of the answer is skipped; the first key starts at 1.
        int offset = 1;
        // Stops once fewer than width bytes remain for another key.
        while (offset + width <= getRecDataLen()) {
            ParamInfo info = DJIFlycParamInfoManager.read(get(offset, width, Long.class));
            // A key read can't resolve ends the parse, since its value size and so the next
            // entry's position are unknown. Values written before it stay written.
            if (info == null) {
                return;
            }
            offset += width;
            DJIFlycParamInfoManager.write(info.name, valueAt(offset, info));
            // For example, with width 4 and a 2-byte parameter, one entry spans 6 bytes, so the
            // next key starts 6 bytes on.
            offset += info.size;
        }
    }

    /**
     * Picks the Java type from typeId. The returned Number is what write stores for the parameter.
     */
    private Number valueAt(int offset, ParamInfo info) {
        switch (info.typeId) {
            case INT08S:
                // byteValue keeps the low 8 bits as signed, so a read of 255 becomes -1.
                return get(offset, 1, Integer.class).byteValue();
            case INT16S:
                return get(offset, 2, Short.class);
            case INT32S:
                return get(offset, 4, Integer.class);
            case INT32U:
            case INT64U:
            case INT64S:
                // These types read info.size bytes into a Long. That covers unsigned 32-bit values
                // above Integer.MAX_VALUE.
                return get(offset, info.size, Long.class);
            case FLOAT:
                return get(offset, 4, Float.class);
            case DOUBLE:
                return get(offset, 8, Double.class);
            default:
                return get(offset, info.size, Integer.class);
        }
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.FLYC.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.FLYC.value();
        // The command id has to match the key width packed in doPack: hashes with GetParamsByHash,
        // indexes with GetParamsByIndex.
        if (DJIFlycParamInfoManager.isNew()) {
            pack.cmdId = CmdIdFlyc.CmdId.GetParamsByHash.value();
        } else {
            pack.cmdId = CmdIdFlyc.CmdId.GetParamsByIndex.value();
        }
        start(pack, callback);
    }
}
