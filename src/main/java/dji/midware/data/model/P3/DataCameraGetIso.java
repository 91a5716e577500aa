package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/** Reads the camera's ISO. Reply: the ISO type in bits 0-6 (1), as DataCameraSetIso sends it; its TYPEs. */
public class DataCameraGetIso extends DataBase implements DataSender {

    private static DataCameraGetIso instance = null;

    public static synchronized DataCameraGetIso getInstance() {
        if (instance == null) {
            instance = new DataCameraGetIso();
        }
        return instance;
    }

    /**
     * Codes 0 to 11 as sent on the wire. OTHER is what getType returns for any code not listed.
     */
    public enum TYPE {
        AUTO(0),
        AUTOHIGH(1),
        ISO50(2),
        ISO100(3),
        ISO200(4),
        ISO400(5),
        ISO800(6),
        ISO1600(7),
        ISO3200(8),
        ISO6400(9),
        ISO12800(10),
        ISO25600(11),
        OTHER(100);

        private final int data;

        TYPE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public TYPE getType() {
        // Only bits 0-6 carry the ISO; bit 7 is dropped. Example: 0x83 gives 3, ISO100.
        int value = get(1, 1, Integer.class) & 0x7f;
        for (TYPE t : TYPE.values()) {
            if (t.value() == value) {
                return t;
            }
        }
        return TYPE.OTHER;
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
        pack.cmdId = CmdIdCamera.CmdIdType.GetIso.value();
        start(pack, callback);
    }
}
