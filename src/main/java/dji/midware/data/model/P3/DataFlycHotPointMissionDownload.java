package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Reads back the running hot point mission. Reply: the result, then the layout that
 * DataFlycStartHotPointMissionWithInfo sends.
 */
public class DataFlycHotPointMissionDownload extends DataBase implements DataSender {

    private static DataFlycHotPointMissionDownload instance = null;

    /**
     * Lazily makes the one shared instance. The getters read whatever answer it last received.
     */
    public static synchronized DataFlycHotPointMissionDownload getInstance() {
        if (instance == null) {
            instance = new DataFlycHotPointMissionDownload();
        }
        return instance;
    }

    public double getHotPointLatitude() {
        // Byte 0 is the result and the fields follow from 1. There are two doubles at 1 and 9,
        // floats at 17 and 21, the signed speed at 25 and three 1-byte codes at 26 to 28, so a
        // full answer is 29 bytes.
        return get(1, 8, Double.class);
    }

    public double getHotPointLongitude() {
        return get(9, 8, Double.class);
    }

    public float getHotPointAttitude() {
        return get(17, 4, Float.class);
    }

    public float getHotPointRadius() {
        return get(21, 4, Float.class);
    }

    /** Degrees per second, signed. */
    public float getHotPointAngleSpeed() {
        // The byte cast keeps the low 8 bits as signed, so a read of 246 becomes -10 before
        // widening to float.
        return (byte) (int) get(25, 1, Integer.class);
    }

    public DataFlycStartHotPointMissionWithInfo.ROTATION_DIR getHotPointClockWise() {
        return DataFlycStartHotPointMissionWithInfo.ROTATION_DIR.find(get(26, 1, Integer.class));
    }

    public DataFlycStartHotPointMissionWithInfo.TO_START_POINT_MODE getHotPointToStartPointMode() {
        return DataFlycStartHotPointMissionWithInfo.TO_START_POINT_MODE.find(get(27, 1, Integer.class));
    }

    public DataFlycStartHotPointMissionWithInfo.CAMERA_DIR getHotPointCameraDir() {
        return DataFlycStartHotPointMissionWithInfo.CAMERA_DIR.find(get(28, 1, Integer.class));
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.FLYC.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.FLYC.value();
        pack.cmdId = CmdIdFlyc.CmdId.GetHotPointMission.value();
        start(pack, callback);
    }
}
