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
 * Sets the panorama the camera shoots. Payload: the mode (1, DataCameraGetPushShotParams.PanoMode).
 */
public class DataCameraSetPanoMode extends DataBase implements DataSender {

    private static DataCameraSetPanoMode instance = null;

    public static synchronized DataCameraSetPanoMode getInstance() {
        if (instance == null) {
            instance = new DataCameraSetPanoMode();
        }
        return instance;
    }

    /**
     * Until setPanoMode is called the mode is OTHER, and OTHER's own value is what gets sent. The
     * mode then stays on the shared instance for later callers.
     */
    private DataCameraGetPushShotParams.PanoMode mode = DataCameraGetPushShotParams.PanoMode.OTHER;

    public DataCameraSetPanoMode setPanoMode(DataCameraGetPushShotParams.PanoMode mode) {
        this.mode = mode;
        return this;
    }

    @Override
    protected void doPack() {
        // One byte is taken from the mode's value. setPanoMode(null) makes this throw a
        // NullPointerException.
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
        pack.cmdId = CmdIdCamera.CmdIdType.SetPanoMode.value();
        start(pack, callback);
    }
}
