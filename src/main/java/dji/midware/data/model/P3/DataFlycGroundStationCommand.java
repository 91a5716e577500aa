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
 * Tells the vision system what to do with the flight it steers (tracking or flying to a tapped
 * point): stop it. Payload: the action (1).
 */
public class DataFlycGroundStationCommand extends DataBase implements DataSender {

    public enum Action {
        STOP(0);

        private final int data;

        Action(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * STOP is the only action and also the fallback, so every code maps to STOP.
         */
        public static Action find(int value) {
            for (Action item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return STOP;
        }
    }

    /**
     * There is no shared instance here. Each new object starts at STOP.
     */
    private Action action = Action.STOP;

    public DataFlycGroundStationCommand setAction(Action action) {
        this.action = action;
        return this;
    }

    @Override
    protected void doPack() {
        // With STOP the only action, the payload is the single byte 0.
        _sendData = new byte[] {(byte) action.value()};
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
        pack.cmdId = CmdIdFlyc.CmdId.GroundStationCommand.value();
        start(pack, callback);
    }
}
