package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;

/**
 * Sets the gimbal's work mode through the special control, unacknowledged. Payload: the mode (1).
 * Also steers the camera's playback view: a browser command (payload 1, the command, two
 * arguments), a play control (payload 2, the control, its value) or the zoom (payload 3, the
 * percent in 2 bytes); and stops its recording (payload 4, 0). The last setter called decides
 * what start sends.
 */
public class DataSpecialControl extends DataBase {

    private static DataSpecialControl instance = null;

    public static synchronized DataSpecialControl getInstance() {
        if (instance == null) {
            instance = new DataSpecialControl();
        }
        return instance;
    }

    /** The playback browser's commands; their arguments are a file index, a MulDelValue or 0. */
    public enum PlayBrowseType {
        ENTER(0),
        CANCEL(1),
        DELETE(2),
        MULTIPLY(3),
        MULTIPLY_DEL(4),
        PAGEUP(5),
        PAGEDOWN(6),
        SINGLE(7),
        LEFT(8),
        RIGHT(9),
        UP(10),
        DRAG(11);

        private final int data;

        PlayBrowseType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /** What MULTIPLY_DEL selects when its first argument is one of these instead of a file index. */
    public enum MulDelValue {
        ALL_SELECT(0xF1),
        ALL_CANCEL(0xF2),
        PAGE_SELECT(0xF3),
        PAGE_CANCEL(0xF4);

        private final int data;

        MulDelValue(int value) {
            data = value;
        }

        /**
         * Narrowed to a byte, so 0xF1 reads as -15 when signed but still goes out as 0xF1.
         */
        public byte value() {
            return (byte) data;
        }
    }

    /** The controls of a playing video. */
    public enum PlayCtrType {
        TouchProgress(0),
        FastForward(1),
        FastRewind(2);

        private final int data;

        PlayCtrType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /**
     * Defaults to YawFollow, so doPack sends that mode if setGimbalMode was never called.
     */
    private DataGimbalControl.MODE gimbalMode = DataGimbalControl.MODE.YawFollow;
    private byte[] playback;

    public DataSpecialControl setGimbalMode(DataGimbalControl.MODE gimbalMode) {
        this.gimbalMode = gimbalMode;
        // Clearing playback makes start(int) send the gimbal pack instead of the last camera
        // command.
        playback = null;
        return this;
    }

    public DataSpecialControl setPlayBackBrowserType(PlayBrowseType type, byte arg1, byte arg2) {
        // Marker 1, then the command code, then both arguments. For example, MULTIPLY_DEL with
        // ALL_SELECT and 0 gives {1, 4, 0xF1, 0}.
        playback = new byte[] {1, (byte) type.value(), arg1, arg2};
        return this;
    }

    public DataSpecialControl setPlayBackBrowserScaleType(short scale) {
        // Low byte first: a scale of 300 (0x012C) gives {3, 0x2C, 0x01}.
        playback = new byte[] {3, (byte) scale, (byte) (scale >> 8)};
        return this;
    }

    public DataSpecialControl setRecordType(boolean record) {
        // False sends {4, 0}, true sends {4, 1}.
        playback = new byte[] {4, (byte) (record ? 1 : 0)};
        return this;
    }

    public DataSpecialControl setPlayBackPlayCtr(PlayCtrType type, byte value) {
        playback = new byte[] {2, (byte) type.value(), value};
        return this;
    }

    /** Sends the playback command last set to the camera once, unacknowledged, within timeout ms. */
    public void start(long timeout) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.CAMERA.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.NO.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.CAMERA.value();
        pack.cmdId = CmdIdCamera.CmdIdType.SpecialControl.value();
        // The timeout is narrowed to int, so values beyond its range do not survive the cast.
        pack.timeOut = (int) timeout;
        pack.data = playback;
        start(pack);
    }

    @Override
    protected void doPack() {
        // The mode's value is cut to one byte.
        _sendData = new byte[] {(byte) gimbalMode.value()};
    }

    /** Sends the pack that many times without waiting for an answer, so that one gets through. */
    public void start(int times) {
        // While a camera command is set, that command goes out in its place and the gimbal pack is
        // not sent at all.
        if (playback != null) {
            start((long) times);
            return;
        }
        // A fresh pack is built each round. With times 0 or below, nothing is sent.
        for (int i = 0; i < times; i++) {
            SendPack pack = new SendPack();
            pack.senderType = DeviceType.APP.value();
            pack.receiverType = DeviceType.GIMBAL.value();
            pack.cmdType = PackFlags.CmdType.REQUEST.value();
            pack.ackType = PackFlags.AckType.NO.value();
            pack.encryptType = PackFlags.EncryptType.NO.value();
            pack.cmdSet = CmdSet.GIMBAL.value();
            pack.cmdId = CmdIdGimbal.CmdIdType.SpecialControl.value();
            start(pack);
        }
    }
}
