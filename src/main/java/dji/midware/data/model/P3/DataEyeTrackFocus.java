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
 * Moves what the vision system tracks to a point of the view. Payload: the kind of move (1,
 * CONCERN: the tracked rectangle goes there), x and y as fractions of the view (4 each, float).
 */
public class DataEyeTrackFocus extends DataBase implements DataSender {

    public enum Kind {
        CONCERN(0);

        private final int data;

        Kind(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Unlisted values map to CONCERN, the only kind, so find never returns null.
         */
        public static Kind find(int value) {
            for (Kind item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return CONCERN;
        }
    }

    /**
     * CONCERN by default, so a message sent without setKind carries kind 0.
     */
    private Kind kind = Kind.CONCERN;
    private float x;
    private float y;

    public DataEyeTrackFocus setKind(Kind kind) {
        this.kind = kind;
        return this;
    }

    /**
     * x and y are fractions of the view. Nothing here checks their range.
     */
    public DataEyeTrackFocus setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    @Override
    protected void doPack() {
        // Nine bytes: the kind at 0, then x at 1 and y at 5 as four-byte floats.
        _sendData = new byte[9];
        _sendData[0] = (byte) kind.value();
        BytesUtil.copyBytes(BytesUtil.getBytes(x), _sendData, 1);
        BytesUtil.copyBytes(BytesUtil.getBytes(y), _sendData, 5);
    }

    @Override
    public void start(DataCallback callback) {
        // App to vision system, acknowledged and unencrypted.
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.EYE.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.EYE.value();
        pack.cmdId = CmdIdEye.CmdIdType.SetTrackFocus.value();
        start(pack, callback);
    }
}
