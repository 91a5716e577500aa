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
 * Steps the stick calibration. Payload: the step (1).
 */
public class DataRcSetCalibration extends DataBase implements DataSender {

    private static DataRcSetCalibration instance = null;

    public static synchronized DataRcSetCalibration getInstance() {
        if (instance == null) {
            instance = new DataRcSetCalibration();
        }
        return instance;
    }

    /**
     * The codes are sent as the single payload byte; find maps an unknown code to Quit, never to
     * null.
     */
    public enum Step {
        Start(0),
        Middle(1),
        Limits(2),
        Quit(3);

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
            return Quit;
        }
    }

    /**
     * Kept on the shared instance, so a step set by one caller stays until another caller changes
     * it.
     */
    private Step step = Step.Start;

    public DataRcSetCalibration setStep(Step step) {
        this.step = step;
        return this;
    }

    @Override
    protected void doPack() {
        // Packed from the step current at pack time as one byte, e.g. Limits gives {2}.
        _sendData = new byte[] {(byte) step.value()};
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
        pack.cmdId = RcCommands.CommandId.SetCalibration.id();
        start(pack, callback);
    }
}
