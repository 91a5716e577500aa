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
 * Reads the camera's shutter speed. Reply: 1 when it is 1/x seconds (1), x or whole seconds (2), tenths (1), as r sends them.
 */
public class DataCameraGetShutterSpeed extends DataBase implements DataSender {

    private static DataCameraGetShutterSpeed instance = null;

    public static synchronized DataCameraGetShutterSpeed getInstance() {
        if (instance == null) {
            instance = new DataCameraGetShutterSpeed();
        }
        return instance;
    }


    public boolean isReciprocal() {
        // Only 1 means 1/x seconds.
        return get(1, 1, Integer.class) == 1;
    }

    /** The speed: x (of 1/x seconds) or seconds, with its tenths. */
    public float getValue() {
        // Whole part from bytes 2-3 plus tenths from byte 4. 1 and 8 give 1.8 s. Reciprocal 500
        // and 0 give 500.0, meaning 1/500 s. A tenths byte of 12 adds 1.2.
        return get(2, 2, Integer.class) + get(4, 1, Integer.class) / 10f;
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
        pack.cmdId = CmdIdCamera.CmdIdType.GetShutterSpeed.value();
        start(pack, callback);
    }
}
