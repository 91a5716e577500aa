package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdEye;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Answers the vision system about the target it tracks: confirm it, cancel the tracking or pause
 * it. Payload: the answer (1), the tracking's sequence number (2).
 */
public class DataEyeTrackConfirm extends DataBase implements DataSender {

    public enum Answer {
        CONFIRM(0),
        CANCEL(1),
        PAUSE(2);

        private final int data;

        Answer(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Unlisted values map to CONFIRM, not to a catch-all, so an unknown number reads as a
         * confirmation.
         */
        public static Answer find(int value) {
            for (Answer item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return CONFIRM;
        }
    }

    /**
     * CONFIRM by default, so a message sent without setAnswer confirms the target.
     */
    private Answer answer = Answer.CONFIRM;
    private short sequence;

    public DataEyeTrackConfirm setAnswer(Answer answer) {
        this.answer = answer;
        return this;
    }

    public DataEyeTrackConfirm setSequence(short sequence) {
        this.sequence = sequence;
        return this;
    }

    @Override
    protected void doPack() {
        // Three bytes: the answer at 0 and the sequence at 1 and 2. The answer is cast to one
        // byte, and all its values (0 to 2) fit.
        _sendData = new byte[3];
        _sendData[0] = (byte) answer.value();
        BytesUtil.copyBytes(BytesUtil.getBytes(sequence), _sendData, 1);
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.EYE.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.EYE.value();
        pack.cmdId = CmdIdEye.CmdIdType.SetTrackConfirm.value();
        start(pack, callback);
    }
}
