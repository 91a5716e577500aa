package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * The gimbal's work mode and the reset of its speed settings. Payload: reset 1 or 0 (1).
 */
public class DataGimbalControl extends DataBase implements DataSender {

    private static DataGimbalControl instance = null;

    public static synchronized DataGimbalControl getInstance() {
        if (instance == null) {
            instance = new DataGimbalControl();
        }
        return instance;
    }

    /** The gimbal's work mode. */
    public enum MODE {
        Free(0),
        FPV(1),
        YawFollow(2),
        OTHER(100);

        private final int data;

        MODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Any code but 0, 1 or 2 gives OTHER (100), so reading a mode outside the known ones never
         * returns null.
         */
        public static MODE find(int value) {
            for (MODE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    /**
     * The shared instance keeps this flag, so after reset(true) every later start sends 1 until
     * reset(false).
     */
    private boolean reset;

    /**
     * Only sets the flag; nothing goes out until start.
     */
    public DataGimbalControl reset(boolean reset) {
        this.reset = reset;
        return this;
    }

    @Override
    protected void doPack() {
        // A single byte: 1 asks for the reset, 0 does not.
        _sendData = new byte[] {(byte) (reset ? 1 : 0)};
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.GIMBAL.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.GIMBAL.value();
        pack.cmdId = CmdIdGimbal.CmdIdType.Control.value();
        start(pack, callback);
    }
}
