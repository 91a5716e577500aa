package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCommon;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Reads a part's firmware version. Reply: the result code (byte 0), then four bytes, from the most
 * significant part of the version to the least.
 */
public class DataCommonGetVersion extends DataBase implements DataSender {

    private static DataCommonGetVersion instance = null;

    public static synchronized DataCommonGetVersion getInstance() {
        if (instance == null) {
            instance = new DataCommonGetVersion();
        }
        return instance;
    }

    /**
     * The default is FLYC. The part chosen stays set on the shared instance, so the next caller
     * asks the same part unless it calls setDeviceType.
     */
    private DeviceType deviceType = DeviceType.FLYC;

    /** The part whose version is asked for. */
    public DataCommonGetVersion setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    /** The version as its four numbers joined by the separator, e.g. "1.2.0.5". */
    public String getFirmVer(String separator) {
        // Bytes 1 to 4 are read as one number each; byte 0, the result code, is left out.
        return get(1, 1, Integer.class) + separator + get(2, 1, Integer.class) + separator
                + get(3, 1, Integer.class) + separator + get(4, 1, Integer.class);
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        // The receiver is the chosen part rather than a fixed one, so the same command reads any
        // part's version.
        pack.receiverType = deviceType.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.COMMON.value();
        pack.cmdId = CmdIdCommon.CmdIdType.GetVersion.value();
        start(pack, callback);
    }
}
