package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.sdk.util.BytesUtil;

/**
 * Turns the gimbal at a speed on each axis, unacknowledged. Payload: yaw, roll and pitch speed
 * (2 each, signed), permission 1 or 0 (1).
 */
public class DataGimbalSpeedControl extends DataBase {

    /**
     * Shared instance: speeds and permission set earlier are sent again unless they are set anew.
     */
    private static DataGimbalSpeedControl instance = null;

    public static synchronized DataGimbalSpeedControl getInstance() {
        if (instance == null) {
            instance = new DataGimbalSpeedControl();
        }
        return instance;
    }

    private int yaw;
    private int roll;
    private int pitch;
    private boolean permission;

    public DataGimbalSpeedControl setYaw(int yaw) {
        this.yaw = yaw;
        return this;
    }

    public DataGimbalSpeedControl setRoll(int roll) {
        this.roll = roll;
        return this;
    }

    public DataGimbalSpeedControl setPitch(int pitch) {
        this.pitch = pitch;
        return this;
    }

    public DataGimbalSpeedControl setPermission(boolean permission) {
        this.permission = permission;
        return this;
    }

    @Override
    protected void doPack() {
        _sendData = new byte[7];
        // The order on the wire is yaw, roll, pitch at bytes 0, 2 and 4, not the order of the
        // setters.
        BytesUtil.copyBytes(BytesUtil.toShortBytes(yaw), _sendData, 0);
        BytesUtil.copyBytes(BytesUtil.toShortBytes(roll), _sendData, 2);
        BytesUtil.copyBytes(BytesUtil.toShortBytes(pitch), _sendData, 4);
        // Byte 6: 1 when permission is set, otherwise 0.
        _sendData[6] = (byte) (permission ? 1 : 0);
    }

    /** Sent without waiting for an answer. */
    public void start() {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.GIMBAL.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.NO.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.GIMBAL.value();
        pack.cmdId = CmdIdGimbal.CmdIdType.SpeedControl.value();
        start(pack);
    }
}
