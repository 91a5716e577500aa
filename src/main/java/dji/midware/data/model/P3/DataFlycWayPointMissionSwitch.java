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
 * Starts or cancels the uploaded waypoint mission. Payload: the command (1).
 */
public class DataFlycWayPointMissionSwitch extends DataBase implements DataSender {

    /**
     * One shared instance is used, so without setCMD a start repeats the last command, or START
     * before any.
     */
    private static DataFlycWayPointMissionSwitch instance = null;

    public static synchronized DataFlycWayPointMissionSwitch getInstance() {
        if (instance == null) {
            instance = new DataFlycWayPointMissionSwitch();
        }
        return instance;
    }

    public enum CMD {
        START(0),
        CANCEL(1);

        private final int data;

        CMD(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    private CMD cmd = CMD.START;

    public DataFlycWayPointMissionSwitch setCMD(CMD cmd) {
        this.cmd = cmd;
        return this;
    }

    @Override
    protected void doPack() {
        // One byte, 0 for START and 1 for CANCEL; a null cmd throws here rather than in setCMD.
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
        pack.cmdId = CmdIdFlyc.CmdId.WayPointMissionSwitch.value();
        // Pause and resume send the same byte values, so only this command id tells the two apart.
        start(pack, callback);
    }
}
