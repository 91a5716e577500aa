package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/**
 * Pairs the remote controller with the aircraft: Enter and Cancel send 1 or 0
 * (SetPairing), Current reads the state (GetPairing): 0 none, 1 pairing, 2 paired.
 */
public class DataRcSetFrequency extends DataBase implements DataSender {

    private static DataRcSetFrequency instance = null;

    public static synchronized DataRcSetFrequency getInstance() {
        if (instance == null) {
            instance = new DataRcSetFrequency();
        }
        return instance;
    }

    /**
     * The enum codes are not sent. Current turns the request into a GetPairing read; the other two
     * send SetPairing.
     */
    public enum Step {
        Enter(0),
        Cancel(1),
        Current(2);

        private final int data;

        Step(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static Step find(int value) {
            for (Step item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Current;
        }
    }

    /**
     * Defaults to Current, so an unconfigured send only reads the pairing state.
     */
    private Step step = Step.Current;

    public DataRcSetFrequency setStep(Step step) {
        this.step = step;
        return this;
    }

    @Override
    protected void doPack() {
        // Enter sends 1 and Cancel sends 0, though their codes are 0 and 1. Current sends an empty
        // payload.
        _sendData = step == Step.Current ? new byte[0] : new byte[] {(byte) (step == Step.Enter ? 1 : 0)};
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.OSD.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.RC.value();
        pack.cmdId = step == Step.Current ? RcCommands.CommandId.GetPairing.id() : RcCommands.CommandId.SetPairing.id();
        start(pack, callback);
    }
}
