package dji.midware.data.model.P3;

import dji.midware.a.d;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;

/**
 * Sets the gimbal's work mode through the special control, unacknowledged. Payload: the mode (1).
 */
public class DataSpecialControl extends DataBase {

    private static DataSpecialControl instance = null;

    public static synchronized DataSpecialControl getInstance() {
        if (instance == null) {
            instance = new DataSpecialControl();
        }
        return instance;
    }

    private DataGimbalControl.MODE gimbalMode = DataGimbalControl.MODE.YawFollow;

    public DataSpecialControl setGimbalMode(DataGimbalControl.MODE gimbalMode) {
        this.gimbalMode = gimbalMode;
        return this;
    }

    @Override
    protected void doPack() {
        _sendData = new byte[] {(byte) gimbalMode.value()};
    }

    /** Sends the pack that many times without waiting for an answer, so that one gets through. */
    public void start(int times) {
        for (int i = 0; i < times; i++) {
            SendPack pack = new SendPack();
            pack.senderType = DeviceType.APP.value();
            pack.receiverType = DeviceType.GIMBAL.value();
            pack.cmdType = PackFlags.CmdType.REQUEST.value();
            pack.ackType = PackFlags.AckType.NO.value();
            pack.encryptType = PackFlags.EncryptType.NO.value();
            pack.cmdSet = CmdSet.GIMBAL.value();
            pack.cmdId = CmdIdGimbal.CmdIdType.SpecialControl.value();
            start(pack);
        }
    }
}
