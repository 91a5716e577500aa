/*
 * Writes one or more flight controller parameters and, when a reply arrives, stores the sent
 * values through DJIFlycParamInfoManager. In batch mode, setNames and setValues send several
 * parameters; in single mode, setParamValue or loadParam send one. Whenever names is non-null,
 * both doPack and setRecData use batch mode. Each parameter is addressed by a 4-byte hash or a
 * 2-byte index, depending on DJIFlycParamInfoManager.isNew(), and start picks the matching command
 * id. That flag must therefore not change between packing and sending.
 */
package dji.midware.data.model.P3;

import dji.log.DJILogHelper;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DJIFlycParamInfoManager;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.params.P3.ParamInfo;
import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

public class DataFlycSetParams extends DataBase implements DataSender {
    private String[] names = null;
    private Number[] values = null;
    private ParamInfo paramInfo;
    private Number value;

    /**
     * Names and values are paired by position. values needs at least as many entries as names, or
     * packing and setRecData throw ArrayIndexOutOfBoundsException.
     */
    public void setNames(String... specialArgs) {
        this.names = specialArgs;
    }

    public void setValues(Number... specialArgs) {
        this.values = specialArgs;
    }

    /**
     * Single mode only applies while names is null. Once setNames has been called on this
     * instance, the batch is sent instead.
     */
    public DataFlycSetParams setParamValue(String name, Number value) {
        this.paramInfo = DJIFlycParamInfoManager.read(name);
        this.value = value;
        return this;
    }

    public DataFlycSetParams loadParam(String name) {
        this.paramInfo = DJIFlycParamInfoManager.read(name);
        // Resends the value the manager currently holds for this parameter.
        this.value = this.paramInfo.value;
        return this;
    }

    @Override
    public void setRecData(byte[] buf) {
        // Values are written to the manager on any received reply; no result byte is checked
        // first. In batch mode each name is stored with the value at the same position.
        super.setRecData(buf);
        int i;
        if (this.names != null) {
            for (i = 0; i < this.names.length; i++) {
                DJIFlycParamInfoManager.write(this.names[i], this.values[i]);
            }
            return;
        }
        DJIFlycParamInfoManager.write(this.paramInfo.name, this.value);
    }

    // newer firmware addresses a param by its 4-byte hash, older by its 2-byte index
    @Override
    protected void doPack() {
        int index;
        byte[] subSendData;
        int i = 0;
        int index2;
        if (this.names != null) {
            int j;
            index = 0;
            // This first pass only sizes the buffer: each entry is its id (4 or 2 bytes) plus
            // paramInfo.size. For example, two parameters of size 4 and 2 under hash addressing
            // need (4+4) + (4+2) = 14 bytes.
            for (j = 0; j < this.names.length; j++) {
                this.paramInfo = DJIFlycParamInfoManager.read(this.names[j]);
                if (DJIFlycParamInfoManager.isNew()) {
                    index += this.paramInfo.size + 4;
                } else {
                    index += this.paramInfo.size + 2;
                }
            }
            this._sendData = new byte[index];
            index2 = 0;
            for (j = 0; j < this.names.length; j++) {
                // The second pass reads the metadata again. When it finishes, paramInfo is left
                // pointing at the last name.
                this.paramInfo = DJIFlycParamInfoManager.read(this.names[j]);
                if (DJIFlycParamInfoManager.isNew()) {
                    BytesUtil.copyBytes(BytesUtil.getUnsignedBytes(this.paramInfo.hash), this._sendData, index2);
                    index2 += 4;
                } else {
                    BytesUtil.copyBytes(BytesUtil.getUnsignedBytes(this.paramInfo.index), this._sendData, index2);
                    index2 += 2;
                }
                this.value = this.values[j];
                // The value is converted to bytes according to its declared type. Only the first
                // paramInfo.size bytes are copied, so a two-byte type keeps the leading two bytes
                // of the four returned by getBytes(int).
                switch (this.paramInfo.typeId) {
                    case INT08U:
                    case INT16U:
                    case INT08S:
                    case INT16S:
                    case INT32S:
                        subSendData = BytesUtil.getBytes(this.value.intValue());
                        break;
                    case INT32U:
                    case INT64U:
                    case INT64S:
                        subSendData = BytesUtil.getBytes(this.value.longValue());
                        break;
                    case DOUBLE:
                        subSendData = BytesUtil.getBytes(this.value.doubleValue());
                        break;
                    case BYTE:
                        // BYTE values go through byteValue first, so 200 becomes -56 before the
                        // short cast.
                        subSendData = BytesUtil.getUnsignedBytes((short) this.value.byteValue());
                        break;
                    default:
                        // Any type not listed above is encoded as a float.
                        subSendData = BytesUtil.getBytes(this.value.floatValue());
                        break;
                }
                System.arraycopy(subSendData, 0, this._sendData, index2, this.paramInfo.size);
                index2 += this.paramInfo.size;
            }
            return;
        }
        // Single mode uses the same layout for one entry. For example, a size-4 parameter under
        // index addressing gives a 6-byte buffer with the value at offset 2.
        if (DJIFlycParamInfoManager.isNew()) {
            this._sendData = new byte[(this.paramInfo.size + 4)];
            BytesUtil.copyBytes(BytesUtil.getUnsignedBytes(this.paramInfo.hash), this._sendData, 0);
            i = 0 + 4;
        } else {
            this._sendData = new byte[(this.paramInfo.size + 2)];
            BytesUtil.copyBytes(BytesUtil.getUnsignedBytes(this.paramInfo.index), this._sendData, 0);
            i = 0 + 2;
        }
        switch (this.paramInfo.typeId) {
            case INT08U:
            case INT16U:
            case INT08S:
            case INT16S:
            case INT32S:
                subSendData = BytesUtil.getBytes(this.value.intValue());
                break;
            case INT32U:
            case INT64U:
            case INT64S:
                subSendData = BytesUtil.getBytes(this.value.longValue());
                break;
            case DOUBLE:
                subSendData = BytesUtil.getBytes(this.value.doubleValue());
                break;
            case BYTE:
                subSendData = BytesUtil.getUnsignedBytes((short) this.value.byteValue());
                break;
            default:
                subSendData = BytesUtil.getBytes(this.value.floatValue());
                break;
        }
        System.arraycopy(subSendData, 0, this._sendData, i, this.paramInfo.size);
        index2 = i + this.paramInfo.size;
    }

    @Override
    public void start(DataCallback event) {
        SendPack cmd = new SendPack();
        cmd.senderType = DeviceType.APP.value();
        cmd.receiverType = DeviceType.FLYC.value();
        cmd.cmdType = PackFlags.CmdType.REQUEST.value();
        cmd.ackType = PackFlags.AckType.YES.value();
        cmd.encryptType = PackFlags.EncryptType.NO.value();
        cmd.cmdSet = CmdSet.FLYC.value();
        // This choice must match the addressing that doPack used for the same isNew result.
        if (DJIFlycParamInfoManager.isNew()) {
            cmd.cmdId = CmdIdFlyc.CmdId.SetParamsByHash.value();
        } else {
            cmd.cmdId = CmdIdFlyc.CmdId.SetParamsByIndex.value();
        }
        start(cmd, event);
    }

    @Override
    protected void LogPack(String subStr) {
        // Every outgoing pack is logged at error level before the base class logs it.
        DJILogHelper.getInstance().LOGE("", "send " + subStr, false, true);
        super.LogPack(subStr);
    }
}
