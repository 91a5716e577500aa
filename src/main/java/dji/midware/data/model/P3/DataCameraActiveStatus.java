package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.model.b.DataActiveStatus;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import java.nio.charset.Charset;

/**
 * Reads the camera's activation record, which holds its serial number. Payload: the
 * type of request (1). Answer: the serial number, 16 bytes of ASCII padded with zeros.
 */
public class DataCameraActiveStatus extends DataBase implements DataSender {

    private static DataCameraActiveStatus instance = null;

    public static synchronized DataCameraActiveStatus getInstance() {
        if (instance == null) {
            instance = new DataCameraActiveStatus();
        }
        return instance;
    }

    /**
     * GET unless setType was called. The singleton keeps the last type set for every later start.
     */
    private DataActiveStatus.TYPE type = DataActiveStatus.TYPE.GET;

    public DataCameraActiveStatus setType(DataActiveStatus.TYPE type) {
        this.type = type;
        return this;
    }

    /**
     * Byte 0 is the result. Reads from byte 1 up to 16 bytes, stopping at the first zero or at the
     * end of the reply. Example: 17 bytes with no zero gives all 16 characters.
     */
    public String getSN() {
        int length = 0;
        while (length < getRecDataLen() - 1 && length < 16 && getRecData()[1 + length] != 0) {
            length++;
        }
        return new String(getRecData(), 1, length, Charset.forName("US-ASCII"));
    }

    @Override
    protected void doPack() {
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
        pack.cmdId = CmdIdCamera.CmdIdType.GetActiveStatus.value();
        start(pack, callback);
    }
}
