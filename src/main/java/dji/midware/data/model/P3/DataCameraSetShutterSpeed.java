package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Sets the camera's shutter speed. Payload: 1 when it is 1/x seconds (1), x or whole seconds (2), tenths (1).
 */
public class DataCameraSetShutterSpeed extends DataBase implements DataSender {

    private static DataCameraSetShutterSpeed instance = null;

    public static synchronized DataCameraSetShutterSpeed getInstance() {
        if (instance == null) {
            instance = new DataCameraSetShutterSpeed();
        }
        return instance;
    }


    private boolean reciprocal;
    private int value;
    private int decimal;

    public DataCameraSetShutterSpeed setShutterSpeed(boolean reciprocal, int value, int decimal) {
        this.reciprocal = reciprocal;
        this.value = value;
        this.decimal = decimal;
        return this;
    }

    @Override
    protected void doPack() {
        // Four bytes: the reciprocal flag, the value, then the tenths. For example, 1/250 s is
        // (true, 250, 0) and 2.5 s is (false, 2, 5).
        _sendData = new byte[4];
        _sendData[0] = (byte) (reciprocal ? 1 : 0);
        // The value fills bytes 1 and 2, so it has only 16 bits to fit in.
        System.arraycopy(BytesUtil.toShortBytes(value), 0, _sendData, 1, 2);
        // This is cast to a byte, so only the low 8 bits of decimal are sent; tenths run from 0 to
        // 9.
        _sendData[3] = (byte) decimal;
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
        pack.cmdId = CmdIdCamera.CmdIdType.SetShutterSpeed.value();
        start(pack, callback);
    }
}
