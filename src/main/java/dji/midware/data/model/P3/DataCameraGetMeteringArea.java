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
 * Reads the camera's spot-metering area. Reply: its index (1).
 */
public class DataCameraGetMeteringArea extends DataBase implements DataSender {

    private static DataCameraGetMeteringArea instance = null;

    public static synchronized DataCameraGetMeteringArea getInstance() {
        if (instance == null) {
            instance = new DataCameraGetMeteringArea();
        }
        return instance;
    }


    /**
     * Byte 0 is the result; the area's index is at byte 1.
     */
    public int getIndex() {
        return get(1, 1, Integer.class);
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
        pack.cmdId = CmdIdCamera.CmdIdType.GetMeteringArea.value();
        start(pack, callback);
    }
}
