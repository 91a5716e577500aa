package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.COURSE;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.FINISH_ACTION;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.PATH;

/**
 * Reads back the header of the uploaded waypoint mission. Reply: the result, then the layout that
 * DataFlycUploadWayPointMissionMsg sends.
 */
public class DataFlycDownloadWayPointMissionMsg extends DataBase implements DataSender {

    private static DataFlycDownloadWayPointMissionMsg instance = null;

    public static synchronized DataFlycDownloadWayPointMissionMsg getInstance() {
        if (instance == null) {
            instance = new DataFlycDownloadWayPointMissionMsg();
        }
        return instance;
    }

    /**
     * Offset 0 holds the result, so the header fields start at 1.
     */
    public int getWayPointCount() {
        return get(1, 1, Integer.class);
    }

    public float getRemoteControlSpeed() {
        return get(2, 4, Float.class);
    }

    public float getMovingSpeed() {
        return get(6, 4, Float.class);
    }

    /**
     * The one-byte fields run from 10 to 16: finish action, repeat count, course, path,
     * go-to-first flag, action on RC lost and gimbal pitch mode.
     */
    public FINISH_ACTION getFinishAction() {
        return FINISH_ACTION.find(get(10, 1, Integer.class));
    }

    public int getRepeatNum() {
        return get(11, 1, Integer.class);
    }

    public COURSE getCourse() {
        return COURSE.find(get(12, 1, Integer.class));
    }

    public PATH getPath() {
        return PATH.find(get(13, 1, Integer.class));
    }

    /**
     * getCmdSpeed and getIdleSpeed read the same bytes as getRemoteControlSpeed and
     * getMovingSpeed, at offsets 2 and 6.
     */
    public float getCmdSpeed() {
        return getRemoteControlSpeed();
    }

    public float getIdleSpeed() {
        return getMovingSpeed();
    }

    public DataFlycUploadWayPointMissionMsg.YAW_MODE getYawMode() {
        // Reads the same byte as getCourse (offset 12) through a different enum. getTraceMode
        // likewise shares offset 13 with getPath.
        return DataFlycUploadWayPointMissionMsg.YAW_MODE.find(get(12, 1, Integer.class));
    }

    public DataFlycUploadWayPointMissionMsg.TRACE_MODE getTraceMode() {
        return DataFlycUploadWayPointMissionMsg.TRACE_MODE.find(get(13, 1, Integer.class));
    }

    public int getGotoFirstFlag() {
        return get(14, 1, Integer.class);
    }

    public DataFlycUploadWayPointMissionMsg.ACTION_ON_RC_LOST getActionOnRCLost() {
        return DataFlycUploadWayPointMissionMsg.ACTION_ON_RC_LOST.find(get(15, 1, Integer.class));
    }

    public DataFlycUploadWayPointMissionMsg.GIMBAL_PITCH_MODE getGimbalPitchMode() {
        return DataFlycUploadWayPointMissionMsg.GIMBAL_PITCH_MODE.find(get(16, 1, Integer.class));
    }

    /**
     * The two eight-byte doubles sit at 17 and 25, so getHPLng needs a reply of at least 33 bytes.
     */
    public double getHPLat() {
        return get(17, 8, Double.class);
    }

    public double getHPLng() {
        return get(25, 8, Double.class);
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
        pack.cmdId = CmdIdFlyc.CmdId.GetWayPointMissionMsg.value();
        start(pack, callback);
    }
}
