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
 * Loads the camera's settings from a user slot. Payload: the slot (1).
 */
public class DataCameraLoadParams extends DataBase implements DataSender {

    private static DataCameraLoadParams instance = null;

    public static synchronized DataCameraLoadParams getInstance() {
        if (instance == null) {
            instance = new DataCameraLoadParams();
        }
        return instance;
    }


    /**
     * The slot stays set on the shared instance between calls. A caller that skips setMode sends
     * whatever slot was chosen last, which is DEFAULT at first.
     */
    private DataCameraSaveParams.USER mode = DataCameraSaveParams.USER.DEFAULT;

    public DataCameraLoadParams setMode(DataCameraSaveParams.USER mode) {
        this.mode = mode;
        return this;
    }

    @Override
    protected void doPack() {
        // This is one byte holding the slot's number: 0 for DEFAULT, 1 for USER1. A null mode
        // makes this throw a NullPointerException.
        _sendData = new byte[] {(byte) mode.value()};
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
        pack.cmdId = CmdIdCamera.CmdIdType.LoadParams.value();
        start(pack, callback);
    }
}
