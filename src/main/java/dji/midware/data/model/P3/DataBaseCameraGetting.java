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
 * Reads one camera setting by its name: the command "Get" + name. Reply: the value (1).
 */
public class DataBaseCameraGetting extends DataBase implements DataSender {


    private CmdIdCamera.CmdIdType cmdId;

    /**
     * The name must match a constant once prefixed with "Get": "Iso" gives GetIso. Any other name
     * makes valueOf throw IllegalArgumentException.
     */
    public DataBaseCameraGetting setCmdId(String name) {
        cmdId = CmdIdCamera.CmdIdType.valueOf("Get" + name);
        return this;
    }

    /**
     * Byte 0 of a reply is the result, so the value starts at byte 1.
     */
    public int getValue() {
        return get(1, 1, Integer.class);
    }

    /**
     * setCmdId must be called first; with cmdId still null, cmdId.value() throws
     * NullPointerException.
     */
    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.CAMERA.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.CAMERA.value();
        pack.cmdId = cmdId.value();
        start(pack, callback);
    }
}
