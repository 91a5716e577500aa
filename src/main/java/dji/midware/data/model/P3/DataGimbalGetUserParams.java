package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Reads one of the gimbal's user parameters (DataGimbalSetUserParams'); callers make a new one per
 * use. Payload: the parameter's index (1). Reply: the result, the index (1), the value (1).
 */
public class DataGimbalGetUserParams extends DataBase implements DataSender {

    /**
     * Set by setParam before start. It stays 0 (ConfigType, axis 0) if setParam is never called.
     */
    private int index;

    public DataGimbalGetUserParams setParam(DataGimbalSetUserParams.Param param, int axis) {
        this.index = param.index(axis);
        return this;
    }

    /**
     * Byte 2 of the reply, after the result and the echoed index.
     */
    public int getValue() {
        return get(2, 1, Integer.class);
    }

    @Override
    protected void doPack() {
        // Only the low byte of the index is sent.
        _sendData = new byte[] {(byte) index};
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.GIMBAL.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.GIMBAL.value();
        pack.cmdId = CmdIdGimbal.CmdIdType.GetUserParamsByIndex.value();
        start(pack, callback);
    }
}
