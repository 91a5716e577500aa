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
 * Sets what the camera's "Photo" setting shoots. Payload: the photo type (1, CameraPhoto.PhotoType).
 */
public class DataCameraSetPhotoType extends DataBase implements DataSender {

    private static DataCameraSetPhotoType instance = null;

    public static synchronized DataCameraSetPhotoType getInstance() {
        if (instance == null) {
            instance = new DataCameraSetPhotoType();
        }
        return instance;
    }

    /**
     * There is no default: until setPhotoType is called this is null, and doPack throws a
     * NullPointerException. Once set, the type stays on the shared instance.
     */
    private CameraPhoto.PhotoType type;

    public DataCameraSetPhotoType setPhotoType(CameraPhoto.PhotoType type) {
        this.type = type;
        return this;
    }

    @Override
    protected void doPack() {
        // Only the low 8 bits of the type's value are sent.
        _sendData = new byte[] {(byte) type.value()};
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
        pack.cmdId = CmdIdCamera.CmdIdType.SetPhotoType.value();
        start(pack, callback);
    }
}
