package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

/**
 * Sends the position of the follow-me target. Payload: latitude and longitude (8 each, double,
 * radians), altitude in tenths of a metre (2).
 */
public class DataFlycSendGpsInfo extends DataBase implements DataSender {

    private static DataFlycSendGpsInfo instance = null;

    /**
     * Shared instance: any value not set again is resent with its last value.
     */
    public static synchronized DataFlycSendGpsInfo getInstance() {
        if (instance == null) {
            instance = new DataFlycSendGpsInfo();
        }
        return instance;
    }

    /**
     * Radians, not degrees: 22.5° is about 0.3927.
     */
    private double latitude;
    private double longitude;
    /**
     * Tenths of a metre in a signed short: 50 m is 500, and the largest value, 32767, is 3276.7 m.
     */
    private short altitude;

    public DataFlycSendGpsInfo setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public DataFlycSendGpsInfo setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    /** The altitude, in tenths of a metre. */
    public DataFlycSendGpsInfo setAltitude(short altitude) {
        this.altitude = altitude;
        return this;
    }

    /** Sends the position without waiting for the reply. */
    public void start() {
        start((DataCallback) null);
    }

    @Override
    protected void doPack() {
        // 18 bytes: latitude at 0, longitude at 8 and altitude at 16 (8 + 8 + 2).
        _sendData = new byte[18];
        BytesUtil.copyBytes(BytesUtil.getBytes(latitude), _sendData, 0);
        BytesUtil.copyBytes(BytesUtil.getBytes(longitude), _sendData, 8);
        BytesUtil.copyBytes(BytesUtil.getBytes(altitude), _sendData, 16);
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
        pack.cmdId = CmdIdFlyc.CmdId.SendGpsInfo.value();
        start(pack, callback);
    }
}
