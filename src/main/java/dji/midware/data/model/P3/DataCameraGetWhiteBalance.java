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
 * Reads the camera's white balance. Reply: the type (1), as DataCameraSetWhiteBalance sends it.
 */
public class DataCameraGetWhiteBalance extends DataBase implements DataSender {

    private static DataCameraGetWhiteBalance instance = null;

    /**
     * Synchronized so that two threads calling at once can't each create their own instance.
     */
    public static synchronized DataCameraGetWhiteBalance getInstance() {
        if (instance == null) {
            instance = new DataCameraGetWhiteBalance();
        }
        return instance;
    }


    /** The white balance types. */
    public enum Type {
        AUTO(0),
        FineDay(1),
        Cloudy(2),
        Filament(3),
        Water(4),
        /**
         * No constant has 5, so a reply of 5 maps to OTHER, the same as any other unlisted value.
         */
        Fluorescent(6),
        OTHER(100);

        private final int data;

        Type(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static Type find(int value) {
            for (Type t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    public Type getType() {
        // The type is read from byte 1, and byte 0 is not part of it. find never returns null, so
        // an unknown value gives OTHER.
        return Type.find(get(1, 1, Integer.class));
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
        pack.cmdId = CmdIdCamera.CmdIdType.GetWhiteBalance.value();
        start(pack, callback);
    }
}
