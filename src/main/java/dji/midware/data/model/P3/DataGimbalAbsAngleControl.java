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
 * Turns the gimbal to an angle on each axis, unacknowledged. Payload: pitch, roll and yaw in 0.1
 * degree (2 each, signed), flags (1: bit 0 absolute control, bits 1, 2, 3 pitch, roll and yaw left as
 * they are).
 */
public class DataGimbalAbsAngleControl extends DataBase {

    /**
     * One shared instance is used, so angles and flags persist: an axis marked invalid stays so
     * until it is set false again.
     */
    private static DataGimbalAbsAngleControl instance = null;

    public static synchronized DataGimbalAbsAngleControl getInstance() {
        if (instance == null) {
            instance = new DataGimbalAbsAngleControl();
        }
        return instance;
    }

    /**
     * Angles are in 0.1 degree: 15.5 degrees is 155, and -90 degrees is -900.
     */
    private short pitch;
    private short roll;
    private short yaw;
    private boolean controlMode;
    private boolean pitchInvalid;
    private boolean rollInvalid;
    private boolean yawInvalid;

    public DataGimbalAbsAngleControl setControlMode(boolean controlMode) {
        this.controlMode = controlMode;
        return this;
    }

    public DataGimbalAbsAngleControl setPitch(short pitch) {
        this.pitch = pitch;
        return this;
    }

    public DataGimbalAbsAngleControl setRoll(short roll) {
        this.roll = roll;
        return this;
    }

    public DataGimbalAbsAngleControl setYaw(short yaw) {
        this.yaw = yaw;
        return this;
    }

    public DataGimbalAbsAngleControl setPitchInvalid(boolean pitchInvalid) {
        this.pitchInvalid = pitchInvalid;
        return this;
    }

    public DataGimbalAbsAngleControl setRollInvalid(boolean rollInvalid) {
        this.rollInvalid = rollInvalid;
        return this;
    }

    public DataGimbalAbsAngleControl setYawInvalid(boolean yawInvalid) {
        this.yawInvalid = yawInvalid;
        return this;
    }

    @Override
    protected void doPack() {
        _sendData = new byte[7];
        BytesUtil.copyBytes(BytesUtil.getBytes(pitch), _sendData, 0);
        BytesUtil.copyBytes(BytesUtil.getBytes(roll), _sendData, 2);
        BytesUtil.copyBytes(BytesUtil.getBytes(yaw), _sendData, 4);
        // Bit 0 is controlMode, and bits 1 to 3 leave pitch, roll and yaw as they are. controlMode
        // with yaw left alone gives 1 | 8 = 9.
        _sendData[6] = (byte) ((controlMode ? 1 : 0) | (pitchInvalid ? 2 : 0) | (rollInvalid ? 4 : 0) | (yawInvalid ? 8 : 0));
    }

    /** Sent without waiting for an answer. */
    public void start() {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.GIMBAL.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        // With no acknowledgement asked, nothing reports whether the gimbal took the angle. The
        // class is not a DataSender and has no start with a callback.
        pack.ackType = PackFlags.AckType.NO.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.GIMBAL.value();
        pack.cmdId = CmdIdGimbal.CmdIdType.AbsAngleControl.value();
        start(pack);
    }
}
