package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/** Reads the camera's photo size and ratio. Reply: size, ratio (1 each), as DataCameraSetImageSize sends them; its types. */
public class DataCameraGetImageSize extends DataBase implements DataSender {

    private static DataCameraGetImageSize instance = null;

    public static synchronized DataCameraGetImageSize getInstance() {
        if (instance == null) {
            instance = new DataCameraGetImageSize();
        }
        return instance;
    }

    /**
     * Size codes as sent on the wire. find maps any unknown code to OTHER.
     */
    public enum SizeType {
        DEFAULT(0),
        SMALLEST(1),
        SMALL(2),
        MIDDLE(3),
        LARGE(4),
        OTHER(100);

        private final int data;

        SizeType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static SizeType find(int value) {
            for (SizeType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    /**
     * Ratio codes: 0 is 4:3 and 1 is 16:9. find maps any other code to OTHER.
     */
    public enum RatioType {
        R_4_3(0),
        R_16_9(1),
        OTHER(100);

        private final int data;

        RatioType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static RatioType find(int value) {
            for (RatioType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    /**
     * Byte 0 is the result; the size is at byte 1.
     */
    public SizeType getSize() {
        return SizeType.find(get(1, 1, Integer.class));
    }

    /**
     * The ratio is at byte 2, right after the size.
     */
    public RatioType getRatio() {
        return RatioType.find(get(2, 1, Integer.class));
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
        pack.cmdId = CmdIdCamera.CmdIdType.GetImageSize.value();
        start(pack, callback);
    }
}
