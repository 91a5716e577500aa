package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;

/** Reads one setting of the radio link (ParamSetRequest's). The answer carries the value (4). */
public class ParamGetRequest extends DataBase implements DataSender {

    /**
     * There is no shared instance here, so each caller keeps its own setting.
     */
    private ParamSetRequest.Setting setting;

    public ParamGetRequest setParam(ParamSetRequest.Setting setting) {
        this.setting = setting;
        return this;
    }

    public int getValue() {
        // Byte 0 of the answer is skipped. The value is read from bytes 1 to 4.
        return get(1, 4, Integer.class);
    }

    @Override
    protected void doPack() {
        _sendData = new byte[0];
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.OSD.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.OSD.value();
        // setParam must come first. The setting's read command decides what is asked, and the
        // request has no payload.
        pack.cmdId = setting.get.value();
        start(pack, callback);
    }
}
