package dji.midware.data.model.P3;

import dji.midware.a.d;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Flies the aircraft by the app's virtual sticks. Payload: the modes (1: bit 0 vertical position,
 * bit 1 roll and pitch velocity, bit 2 yaw angular velocity, bit 3 body frame; a clear bit is the
 * other mode), then pitch, roll, yaw and the vertical value (4 each, float).
 */
public class DataFlycSetVirtualStick extends DataBase implements DataSender {

    private static DataFlycSetVirtualStick instance = null;

    public static synchronized DataFlycSetVirtualStick getInstance() {
        if (instance == null) {
            instance = new DataFlycSetVirtualStick();
        }
        return instance;
    }

    private int flag;
    private float pitch;
    private float roll;
    private float yaw;
    private float throttle;

    public DataFlycSetVirtualStick setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public DataFlycSetVirtualStick setValues(float pitch, float roll, float yaw, float throttle) {
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
        this.throttle = throttle;
        return this;
    }

    @Override
    protected void doPack() {
        _sendData = new byte[17];
        _sendData[0] = (byte) flag;
        BytesUtil.copyBytes(BytesUtil.getBytes(pitch), _sendData, 1);
        BytesUtil.copyBytes(BytesUtil.getBytes(roll), _sendData, 5);
        BytesUtil.copyBytes(BytesUtil.getBytes(yaw), _sendData, 9);
        BytesUtil.copyBytes(BytesUtil.getBytes(throttle), _sendData, 13);
    }

    @Override
    public void start(d callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.FLYC.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.FLYC.value();
        pack.cmdId = CmdIdFlyc.CmdId.SetVirtualStick.value();
        start(pack, callback);
    }
}
