package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Changes the speed and turning of the running hot point mission. Payload: velocity (1, degrees
 * per second), turning (1).
 */
public class DataFlycHotPointResetParams extends DataBase implements DataSender {

    private static DataFlycHotPointResetParams instance = null;

    public static synchronized DataFlycHotPointResetParams getInstance() {
        if (instance == null) {
            instance = new DataFlycHotPointResetParams();
        }
        return instance;
    }

    /**
     * Defaults to 0, so a start without setVelocity sends speed 0.
     */
    private float velocity;
    /**
     * Defaults to ANTI_CLOCKWISE when setRotationDir isn't called.
     */
    private DataFlycStartHotPointMissionWithInfo.ROTATION_DIR turning = DataFlycStartHotPointMissionWithInfo.ROTATION_DIR.ANTI_CLOCKWISE;

    public DataFlycHotPointResetParams setVelocity(float velocity) {
        this.velocity = velocity;
        return this;
    }

    public DataFlycHotPointResetParams setRotationDir(DataFlycStartHotPointMissionWithInfo.ROTATION_DIR turning) {
        this.turning = turning;
        return this;
    }

    @Override
    protected void doPack() {
        // The float truncates toward zero, then the byte cast keeps the low 8 bits as signed. So
        // 12.7 sends 12, -5.5 sends -5, and 200 sends -56.
        _sendData = new byte[] {(byte) (int) velocity, (byte) turning.value()};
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
        pack.cmdId = CmdIdFlyc.CmdId.HotPointResetParams.value();
        start(pack, callback);
    }
}
