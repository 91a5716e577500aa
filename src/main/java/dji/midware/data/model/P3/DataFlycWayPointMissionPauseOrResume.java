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
 * Pauses or resumes the running waypoint mission. Payload: the command (1).
 */
public class DataFlycWayPointMissionPauseOrResume extends DataBase implements DataSender {

    /**
     * One shared instance is used, so a start without setCMD sends the last command set on it, or
     * PAUSE before any.
     */
    private static DataFlycWayPointMissionPauseOrResume instance = null;

    public static synchronized DataFlycWayPointMissionPauseOrResume getInstance() {
        if (instance == null) {
            instance = new DataFlycWayPointMissionPauseOrResume();
        }
        return instance;
    }

    public enum CMD {
        PAUSE(0),
        RESUME(1);

        private final int data;

        CMD(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /**
     * PAUSE is 0 and RESUME 1, while DataFlycWayPointMissionSwitch uses 0 and 1 for START and
     * CANCEL. Only the command id tells the two apart.
     */
    private CMD cmd = CMD.PAUSE;

    public DataFlycWayPointMissionPauseOrResume setCMD(CMD cmd) {
        this.cmd = cmd;
        return this;
    }

    @Override
    protected void doPack() {
        // A null cmd throws here, not in setCMD.
        _sendData = new byte[] {(byte) cmd.value()};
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
        pack.cmdId = CmdIdFlyc.CmdId.WayPointMissionPauseOrResume.value();
        start(pack, callback);
    }
}
