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
 * Reads one of the flight controller's low-voltage warnings. Payload: the level (1). Answer: the
 * level, the threshold in percent and the go-home (first level) or landing (second level) flag,
 * one byte each, as DataFlycSetLVoltageWarnning sends them.
 */
public class DataFlycGetVoltageWarnning extends DataBase implements DataSender {

    /** The flight controller's low-voltage warning levels. */
    public enum WarnningLevel {
        First(1),
        Second(2);

        private final int data;

        WarnningLevel(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    private static DataFlycGetVoltageWarnning instance = null;

    public static synchronized DataFlycGetVoltageWarnning getInstance() {
        if (instance == null) {
            instance = new DataFlycGetVoltageWarnning();
        }
        return instance;
    }

    /**
     * Defaults to First, so a start without setWarnningLevel asks for level 1.
     */
    private WarnningLevel warnningLevel = WarnningLevel.First;

    public DataFlycGetVoltageWarnning setWarnningLevel(WarnningLevel warnningLevel) {
        this.warnningLevel = warnningLevel;
        return this;
    }

    public int getValue() {
        // Read from byte 2, after byte 0 and the level echoed at byte 1.
        return get(2, 1, Integer.class);
    }

    public boolean isNeedGoHome() {
        // Byte 3 is a single flag. It means go home when the First level was asked.
        return get(3, 1, Integer.class) == 1;
    }

    public boolean isNeedLanding() {
        // Reads the same byte 3, which means land when the Second level was asked. Check the level
        // that was set before choosing which getter to trust.
        return get(3, 1, Integer.class) == 1;
    }

    @Override
    protected void doPack() {
        // Sends 1 or 2, the level's code.
        _sendData = new byte[] {(byte) warnningLevel.value()};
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
        pack.cmdId = CmdIdFlyc.CmdId.GetVoltageWarnning.value();
        start(pack, callback);
    }
}
