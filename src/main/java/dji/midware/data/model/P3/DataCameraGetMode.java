package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/** Reads the camera's work mode. Reply: the mode (1), as DataCameraSetMode sends it; the modes. */
public class DataCameraGetMode extends DataBase implements DataSender {

    private static DataCameraGetMode instance = null;

    /**
     * Synchronized so threads racing on the first call still share one instance. Its state is
     * shared by every caller.
     */
    public static synchronized DataCameraGetMode getInstance() {
        if (instance == null) {
            instance = new DataCameraGetMode();
        }
        return instance;
    }

    /**
     * The values skip 5 and 6. find maps those, and any other unlisted value, to OTHER.
     */
    public enum MODE {
        TAKEPHOTO(0),
        RECORD(1),
        PLAYBACK(2),
        DOWNLOAD(3),
        NEW_PLAYBACK(4),
        MEDIA_DOWNLOAD(7),
        OTHER(100);

        private final int data;

        MODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static MODE find(int value) {
            for (MODE t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    /**
     * Reads byte 1 of the reply and leaves byte 0 unread. Never null: an unknown mode comes back
     * as OTHER.
     */
    public MODE getMode() {
        return MODE.find(get(1, 1, Integer.class));
    }

    @Override
    public void start(DataCallback callback) {
        // An unencrypted request from the app to the camera that asks for an ack. The command id
        // alone selects what is read.
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.CAMERA.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.CAMERA.value();
        pack.cmdId = CmdIdCamera.CmdIdType.GetMode.value();
        start(pack, callback);
    }
}
