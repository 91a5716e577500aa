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
 * Sends the vision system the point of the view to fly towards. Payload: x and y from the view's
 * centre, -1 to 1 (4 each, float), the point's sequence number (2).
 */
public class DataEyePointPos extends DataBase implements DataSender {

    private float x;
    private float y;
    private short sequence;

    /**
     * x and y are measured from the view's centre, -1 to 1. Nothing here checks the range, so
     * values are sent as given.
     */
    public DataEyePointPos setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public DataEyePointPos setSequence(short sequence) {
        this.sequence = sequence;
        return this;
    }

    @Override
    protected void doPack() {
        // Ten bytes: x at 0 and y at 4 as four-byte floats, then the two-byte sequence at 8.
        _sendData = new byte[10];
        BytesUtil.copyBytes(BytesUtil.getBytes(x), _sendData, 0);
        BytesUtil.copyBytes(BytesUtil.getBytes(y), _sendData, 4);
        BytesUtil.copyBytes(BytesUtil.getBytes(sequence), _sendData, 8);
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
        pack.cmdId = CmdIdEye.CmdIdType.SetPointPos.value();
        start(pack, callback);
    }
}
