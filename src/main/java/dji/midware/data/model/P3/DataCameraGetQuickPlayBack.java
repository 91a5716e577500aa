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
 * Reads the camera's quick view after a photo. Reply: bit 7 on, bits 0-6 the seconds (1).
 */
public class DataCameraGetQuickPlayBack extends DataBase implements DataSender {

    private static DataCameraGetQuickPlayBack instance = null;

    public static synchronized DataCameraGetQuickPlayBack getInstance() {
        if (instance == null) {
            instance = new DataCameraGetQuickPlayBack();
        }
        return instance;
    }


    public int getTime() {
        // The low 7 bits give 0-127 seconds. For example, 0x85 gives 5 seconds, enabled.
        return get(1, 1, Integer.class) & 0x7f;
    }

    public boolean isEnable() {
        // Bit 7 only, so 0x05 has a time but is off.
        return (get(1, 1, Integer.class) & 0x80) != 0;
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
        pack.cmdId = CmdIdCamera.CmdIdType.GetQuickPlayBack.value();
        start(pack, callback);
    }
}
