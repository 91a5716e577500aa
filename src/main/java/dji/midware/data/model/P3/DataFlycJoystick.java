package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Flies the aircraft by the app's sticks. Payload: the control modes (1: bit 0 vertical position,
 * bit 1 roll and pitch velocity, bit 2 yaw angular velocity, bit 3 body frame; a clear bit is the
 * other mode), then pitch, roll, yaw and throttle (4 each, float).
 */
public class DataFlycJoystick extends DataBase implements DataSender {

    private static DataFlycJoystick instance = null;

    /**
     * Shared instance: every setter changes what the next send carries, whoever calls it.
     */
    public static synchronized DataFlycJoystick getInstance() {
        if (instance == null) {
            instance = new DataFlycJoystick();
        }
        return instance;
    }

    /**
     * Only bits 0 to 3 have a meaning, but the byte is sent exactly as set, including bits 4 to 7.
     */
    private byte flag;
    private float pitch;
    private float roll;
    private float yaw;
    private float throttle;

    public DataFlycJoystick setFlag(byte flag) {
        this.flag = flag;
        return this;
    }

    public DataFlycJoystick setPitch(float pitch) {
        this.pitch = pitch;
        return this;
    }

    public DataFlycJoystick setRoll(float roll) {
        this.roll = roll;
        return this;
    }

    public DataFlycJoystick setYaw(float yaw) {
        this.yaw = yaw;
        return this;
    }

    public DataFlycJoystick setThrottle(float throttle) {
        this.throttle = throttle;
        return this;
    }

    /** Sets the four axes back to 0. */
    public DataFlycJoystick reset() {
        // The flag is kept, so the control modes survive a reset and only the four axes return to
        // 0.
        pitch = 0;
        roll = 0;
        yaw = 0;
        throttle = 0;
        return this;
    }

    /** Sends the values without waiting for the reply. */
    public void start() {
        start((DataCallback) null);
    }

    @Override
    protected void doPack() {
        // 17 bytes: the flag at 0, then pitch at 1, roll at 5, yaw at 9 and throttle at 13, four
        // bytes each (1 + 4 × 4 = 17).
        _sendData = new byte[17];
        _sendData[0] = flag;
        BytesUtil.copyBytes(BytesUtil.getBytes(pitch), _sendData, 1);
        BytesUtil.copyBytes(BytesUtil.getBytes(roll), _sendData, 5);
        BytesUtil.copyBytes(BytesUtil.getBytes(yaw), _sendData, 9);
        BytesUtil.copyBytes(BytesUtil.getBytes(throttle), _sendData, 13);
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
        pack.cmdId = CmdIdFlyc.CmdId.SetVirtualStick.value();
        start(pack, callback);
    }
}
