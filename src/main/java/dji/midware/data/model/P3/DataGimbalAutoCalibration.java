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
 * Starts the gimbal's automatic calibration.
 */
public class DataGimbalAutoCalibration extends DataBase implements DataSender {

    /**
     * Holds no fields, so unlike the other commands nothing from an earlier call carries into the
     * next.
     */
    private static DataGimbalAutoCalibration instance = null;

    public static synchronized DataGimbalAutoCalibration getInstance() {
        if (instance == null) {
            instance = new DataGimbalAutoCalibration();
        }
        return instance;
    }

    /**
     * The callback goes with the pack to DataBase's start.
     */
    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.GIMBAL.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        // Requests an acknowledgement, unlike the gimbal angle command.
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.GIMBAL.value();
        pack.cmdId = CmdIdGimbal.CmdIdType.AutoCalibration.value();
        start(pack, callback);
    }
}
