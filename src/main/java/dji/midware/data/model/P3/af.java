package dji.midware.data.model.P3;

import dji.midware.a.d;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Sets the home point. Payload: who sets it (1), latitude and longitude in radians (8 each).
 */
public class af extends DataBase implements DataSender {

    private static af instance = null;

    public static synchronized af getInstance() {
        if (instance == null) {
            instance = new af();
        }
        return instance;
    }

    /** Who sets the home point: the app, at the point given, or the aircraft, where it is. */
    public enum a {
        AIRCRAFT(0),
        APP(1);

        private final int data;

        a(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    private a type = a.APP;
    private double latitude;
    private double longitude;

    public af a(a type) {
        this.type = type;
        return this;
    }

    public af a(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }

    @Override
    protected void doPack() {
        _sendData = new byte[17];
        _sendData[0] = (byte) type.value();
        BytesUtil.copyBytes(BytesUtil.getBytes(latitude), _sendData, 1);
        BytesUtil.copyBytes(BytesUtil.getBytes(longitude), _sendData, 9);
    }

    @Override
    public void start(d callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.FLYC.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.FLYC.value();
        pack.cmdId = CmdIdFlyc.CmdId.SetHomePoint.value();
        start(pack, callback);
    }
}
