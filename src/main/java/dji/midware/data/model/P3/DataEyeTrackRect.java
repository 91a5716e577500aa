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
 * Gives the vision system the rectangle of the view to track. Payload: the kind of rectangle (1, 0:
 * drawn by the user), its centre x and y, width and height as fractions of the view (4 each,
 * float), the tracking's sequence number (2).
 */
public class DataEyeTrackRect extends DataBase implements DataSender {

    /**
     * All fields start at zero, so an unset kind is 0, a rectangle drawn by the user.
     */
    private int kind;
    private float centerX;
    private float centerY;
    private float width;
    private float height;
    private short sequence;

    public DataEyeTrackRect setKind(int kind) {
        this.kind = kind;
        return this;
    }

    /**
     * Centre, width and height are fractions of the view. Nothing here checks their range.
     */
    public DataEyeTrackRect setRect(float centerX, float centerY, float width, float height) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        return this;
    }

    public DataEyeTrackRect setSequence(short sequence) {
        this.sequence = sequence;
        return this;
    }

    @Override
    protected void doPack() {
        // Nineteen bytes: the kind at 0, four floats at 1, 5, 9 and 13, and the two-byte sequence
        // at 17.
        _sendData = new byte[19];
        // Only the low byte of kind is sent, so 256 would go out as 0.
        _sendData[0] = (byte) kind;
        BytesUtil.copyBytes(BytesUtil.getBytes(centerX), _sendData, 1);
        BytesUtil.copyBytes(BytesUtil.getBytes(centerY), _sendData, 5);
        BytesUtil.copyBytes(BytesUtil.getBytes(width), _sendData, 9);
        BytesUtil.copyBytes(BytesUtil.getBytes(height), _sendData, 13);
        BytesUtil.copyBytes(BytesUtil.getBytes(sequence), _sendData, 17);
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
        pack.cmdId = CmdIdEye.CmdIdType.SetTrackRect.value();
        start(pack, callback);
    }
}
