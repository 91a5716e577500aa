package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/** Sets the camera's exposure mode. Payload: the mode (1). */
public class DataCameraSetExposureMode extends DataBase implements DataSender {

    private static DataCameraSetExposureMode instance = null;

    public static synchronized DataCameraSetExposureMode getInstance() {
        if (instance == null) {
            instance = new DataCameraSetExposureMode();
        }
        return instance;
    }

    /** The exposure modes: program, shutter and aperture priority, manual. */
    public enum ExposureMode {
        P(1),
        S(2),
        A(3),
        M(4),
        /**
         * find returns OTHER for any value no other constant has, so find never returns null.
         */
        OTHER(100);

        private final int data;

        ExposureMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static ExposureMode find(int value) {
            for (ExposureMode t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    /**
     * This is a raw int rather than an ExposureMode, so any number passes through unchecked. Until
     * setMode is called it is 0, which no constant has.
     */
    private int mode;

    public DataCameraSetExposureMode setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    protected void doPack() {
        // Only the low 8 bits are sent, so 260 goes out as 4, the same byte as M. The mode stays
        // on the shared instance for later callers.
        _sendData = new byte[] {(byte) mode};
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
        pack.cmdId = CmdIdCamera.CmdIdType.SetExposureMode.value();
        start(pack, callback);
    }
}
