/*
 * Asks the flight controller to push a set of parameters, given as a mode, a frequency, flags and
 * a list of parameter hashes. A shared instance holds these values. loadParams resolves each name
 * to its metadata through DJIFlycParamInfoManager. doPack writes a 4-byte header followed by one
 * 4-byte hash per parameter. start sends the result as an acknowledged request with the
 * SetPushParams id.
 */
package dji.midware.data.model.P3;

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

public class DataFlycSetPushParams extends DataBase implements DataSender {
    private int mode;
    private int frequency;
    private int flags;
    private int paramCount;
    private ParamInfo[] params;

    private static DataFlycSetPushParams instance = null;

    public static synchronized DataFlycSetPushParams getInstance() {
        if (instance == null) {
            instance = new DataFlycSetPushParams();
        }
        return instance;
    }

    public DataFlycSetPushParams setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public DataFlycSetPushParams setFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }

    public DataFlycSetPushParams setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public DataFlycSetPushParams loadParams(String[] names) {
        // With null names the count becomes zero. The previous params array stays in place but is
        // not read, because packing loops only over paramCount.
        if (names == null) {
            this.paramCount = 0;
        } else {
            this.paramCount = names.length;
            this.params = new ParamInfo[this.paramCount];
            for (int i = 0; i < this.paramCount; i++) {
                this.params[i] = DJIFlycParamInfoManager.read(names[i]);
            }
        }
        return this;
    }

    @Override
    protected void doPack() {
        // Three parameters give 3*4 + 4 = 16 bytes, with the hashes at bytes 4-7, 8-11 and 12-15.
        this._sendData = new byte[(this.paramCount * 4) + 4];
        // The header order is mode, frequency, flags, count, and each value keeps only its low
        // byte.
        this._sendData[0] = (byte) this.mode;
        this._sendData[1] = (byte) this.frequency;
        this._sendData[2] = (byte) this.flags;
        this._sendData[3] = (byte) this.paramCount;
        for (int i = 0; i < this.paramCount; i++) {
            // Parameters are always addressed by hash here, whatever
            // DJIFlycParamInfoManager.isNew() returns.
            BytesUtil.copyBytes(BytesUtil.getUnsignedBytes(this.params[i].hash), this._sendData, (i * 4) + 4);
        }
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
        cmd.cmdId = CmdIdFlyc.CmdId.SetPushParams.value();
        cmd.data = getSendData();
        start(cmd, event);
    }
}
