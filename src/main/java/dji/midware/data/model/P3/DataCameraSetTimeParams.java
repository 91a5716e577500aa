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
 * Sets the camera's timed shots. Payload: the type (1), the count (1), the seconds between shots (2).
 */
public class DataCameraSetTimeParams extends DataBase implements DataSender {

    private static DataCameraSetTimeParams instance = null;

    public static synchronized DataCameraSetTimeParams getInstance() {
        if (instance == null) {
            instance = new DataCameraSetTimeParams();
        }
        return instance;
    }


    /** How the timed shots are taken. */
    public enum TYPE {
        Single(0),
        Continuous(1);

        private final int data;

        TYPE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /**
     * type defaults to Single, and num and period start at 0. All three stay on the shared
     * instance, so a setter left out keeps the last caller's value.
     */
    private TYPE type = TYPE.Single;
    private int num;
    private int period;

    public DataCameraSetTimeParams setNum(int num) {
        this.num = num;
        return this;
    }

    public DataCameraSetTimeParams setPeriod(int period) {
        this.period = period;
        return this;
    }

    public DataCameraSetTimeParams setType(TYPE type) {
        this.type = type;
        return this;
    }

    @Override
    protected void doPack() {
        // For example, Continuous with 5 shots 3 seconds apart gives byte 0 = 1, byte 1 = 5, and 3
        // in bytes 2 and 3.
        _sendData = new byte[4];
        _sendData[0] = (byte) type.value();
        // The count is a single byte, so 300 is sent as 44.
        _sendData[1] = (byte) num;
        // The period has two bytes, so it can't exceed 16 bits.
        System.arraycopy(BytesUtil.toShortBytes(period), 0, _sendData, 2, 2);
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
        pack.cmdId = CmdIdCamera.CmdIdType.SetTimeParams.value();
        start(pack, callback);
    }
}
