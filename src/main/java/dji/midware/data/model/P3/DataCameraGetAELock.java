package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Reads whether the camera's exposure is locked. Reply: 1 locked, 0 not (1).
 */
public class DataCameraGetAELock extends DataBase implements DataSender {

    private static DataCameraGetAELock instance = null;

    public static synchronized DataCameraGetAELock getInstance() {
        if (instance == null) {
            instance = new DataCameraGetAELock();
        }
        return instance;
    }


    public boolean isLock() {
        // Byte 0 is the result. Any value other than 1 at byte 1 reads as unlocked.
        return get(1, 1, Integer.class) == 1;
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.CAMERA.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.CAMERA.value();
        pack.cmdId = CmdIdCamera.CmdIdType.GetAELock.value();
        start(pack, callback);
    }
}
