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
 * Sends the flight controller one of its commands: take off, land, go home, start or stop the
 * motors, calibrate the compass or the IMU, the landing gear's protection, or cancel one of them. Payload: the
 * command (1).
 */
public class DataFlycFunctionControl extends DataBase implements DataSender {

    private static DataFlycFunctionControl instance = null;

    /**
     * Lazily makes the one shared instance. Because it is shared, the last command set is sent
     * again by a later start unless setCommend replaces it.
     */
    public static synchronized DataFlycFunctionControl getInstance() {
        if (instance == null) {
            instance = new DataFlycFunctionControl();
        }
        return instance;
    }

    /**
     * Each value is the wire code sent as the single payload byte. OTHER, code 0, is also what
     * find returns for any code not listed.
     */
    public enum FLYC_COMMEND {
        OTHER(0),
        START_MOTOR(1),
        STOP_MOTOR(2),
        AUTO_FLY(3),
        AUTO_LANDING(4),
        GOHOME(5),
        DropTakeOff(6),
        DropLanding(7),
        DropGohome(8),
        Calibration(9),
        DropCalibration(10),
        DeformProtecOpen(11),
        DeformProtecClose(12),
        ConfirmLanding(13),
        ImuCalibration(14),
        DropImuCalibration(15),
        ResetImu(16);

        private final int data;

        FLYC_COMMEND(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * A linear search over the listed codes. Anything else, negative codes included, maps to
         * OTHER and never to null.
         */
        public static FLYC_COMMEND find(int value) {
            for (FLYC_COMMEND item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    /**
     * Defaults to OTHER, so a start without setCommend sends code 0.
     */
    private FLYC_COMMEND commend = FLYC_COMMEND.OTHER;

    public DataFlycFunctionControl setCommend(FLYC_COMMEND commend) {
        this.commend = commend;
        return this;
    }

    @Override
    protected void doPack() {
        // Every code is 16 or less, so the byte cast keeps it unchanged. A null command throws
        // here.
        _sendData = new byte[] {(byte) commend.value()};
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
        pack.cmdId = CmdIdFlyc.CmdId.FunctionControl.value();
        start(pack, callback);
    }
}
