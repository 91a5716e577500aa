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
 * Opens or closes the ground station (navigation mode). Payload: the command (1).
 */
public class DataFlycNavigationSwitch extends DataBase implements DataSender {

    private static DataFlycNavigationSwitch instance = null;

    /**
     * Shared instance, so the last command set is sent again unless it is changed.
     */
    public static synchronized DataFlycNavigationSwitch getInstance() {
        if (instance == null) {
            instance = new DataFlycNavigationSwitch();
        }
        return instance;
    }

    /**
     * value() is the byte sent: 0 closes and 1 opens.
     */
    public enum GS_COMMAND {
        CLOSE_GROUND_STATION(0),
        OPEN_GROUND_STATION(1);

        private final int data;

        GS_COMMAND(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /**
     * Defaults to closing, so a send before setCommand closes the ground station.
     */
    private GS_COMMAND command = GS_COMMAND.CLOSE_GROUND_STATION;

    /**
     * A null command makes doPack throw when it calls command.value().
     */
    public DataFlycNavigationSwitch setCommand(GS_COMMAND command) {
        this.command = command;
        return this;
    }

    @Override
    protected void doPack() {
        // One byte. The cast keeps only the low eight bits, which here hold 0 or 1.
        _sendData = new byte[] {(byte) command.value()};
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
        pack.cmdId = CmdIdFlyc.CmdId.NavigationSwitch.value();
        start(pack, callback);
    }
}
