package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Sets how fast the remote controller turns the gimbal. Payload: pitch, roll
 * and yaw speed (1 each).
 */
public class DataRcSetGimbalSpeed extends DataBase implements DataSender {

    private static DataRcSetGimbalSpeed instance = null;

    public static synchronized DataRcSetGimbalSpeed getInstance() {
        if (instance == null) {
            instance = new DataRcSetGimbalSpeed();
        }
        return instance;
    }

    /**
     * All three start at 0 and persist on the shared instance. Each send carries all three, so an
     * axis not set again is resent with its last value.
     */
    private int pitch;
    private int roll;
    private int yaw;

    public DataRcSetGimbalSpeed setPitch(int pitch) {
        this.pitch = pitch;
        return this;
    }

    public DataRcSetGimbalSpeed setRoll(int roll) {
        this.roll = roll;
        return this;
    }

    public DataRcSetGimbalSpeed setYaw(int yaw) {
        this.yaw = yaw;
        return this;
    }

    @Override
    protected void doPack() {
        // The order is pitch, roll, yaw; each is cut to its low 8 bits, so 300 goes out as 44.
        _sendData = new byte[] {(byte) pitch, (byte) roll, (byte) yaw};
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
        pack.cmdId = RcCommands.CommandId.SetGimbalSpeed.id();
        start(pack, callback);
    }
}
