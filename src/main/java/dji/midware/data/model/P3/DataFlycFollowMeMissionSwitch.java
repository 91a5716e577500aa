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
 * Pauses or resumes the follow-me mission. Payload: the command (1).
 */
public class DataFlycFollowMeMissionSwitch extends DataBase implements DataSender {

    private static DataFlycFollowMeMissionSwitch instance = null;

    /**
     * Lazily makes the one shared instance. It is synchronized so two threads calling it first
     * can't each build one. Whatever was set on it stays set for every later caller.
     */
    public static synchronized DataFlycFollowMeMissionSwitch getInstance() {
        if (instance == null) {
            instance = new DataFlycFollowMeMissionSwitch();
        }
        return instance;
    }

    public enum FOLLOWMEMISSIONSWITCH {
        PAUSE(0),
        RESUME(1);

        private final int data;

        FOLLOWMEMISSIONSWITCH(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /**
     * Defaults to PAUSE, so a start without calling missionSwitch sends 0.
     */
    private FOLLOWMEMISSIONSWITCH missionSwitch = FOLLOWMEMISSIONSWITCH.PAUSE;

    /**
     * Returns this for chaining. A null here makes doPack throw when the packet is built.
     */
    public DataFlycFollowMeMissionSwitch missionSwitch(FOLLOWMEMISSIONSWITCH missionSwitch) {
        this.missionSwitch = missionSwitch;
        return this;
    }

    @Override
    protected void doPack() {
        // Both codes fit one byte unchanged: 0 pauses, 1 resumes.
        _sendData = new byte[] {(byte) missionSwitch.value()};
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
        pack.cmdId = CmdIdFlyc.CmdId.FollowMeMissionSwitch.value();
        start(pack, callback);
    }
}
