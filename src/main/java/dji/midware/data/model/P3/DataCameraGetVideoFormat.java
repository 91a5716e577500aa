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
 * Reads the camera's video format. Reply: resolution, frame rate and field of view (1 each), as DataCameraSetVideoFormat sends them.
 */
public class DataCameraGetVideoFormat extends DataBase implements DataSender {

    private static DataCameraGetVideoFormat instance = null;

    public static synchronized DataCameraGetVideoFormat getInstance() {
        if (instance == null) {
            instance = new DataCameraGetVideoFormat();
        }
        return instance;
    }


    public int getRatio() {
        // Byte 1, the resolution code. Byte 0 is left unread.
        return get(1, 1, Integer.class);
    }

    public int getFps() {
        // Raw codes, mapped to no enum here.
        return get(2, 1, Integer.class);
    }

    public int getFov() {
        return get(3, 1, Integer.class);
    }

    @Override
    public void start(DataCallback callback) {
        // An unencrypted request from the app to the camera that asks for an ack. The command id
        // alone selects what is read.
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.CAMERA.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.CAMERA.value();
        pack.cmdId = CmdIdCamera.CmdIdType.GetVideoFormat.value();
        start(pack, callback);
    }
}
