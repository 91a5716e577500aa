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
 * Sets the home point. Payload: who sets it (1), latitude and longitude in radians (8 each).
 */
public class DataFlycSetHomePoint extends DataBase implements DataSender {

    private static DataFlycSetHomePoint instance = null;

    public static synchronized DataFlycSetHomePoint getInstance() {
        if (instance == null) {
            instance = new DataFlycSetHomePoint();
        }
        return instance;
    }

    /** Who sets the home point: the app, at the point given, or the aircraft, where it is. */
    public enum Type {
        /**
         * The first byte sent: 0 for the aircraft, 1 for the app.
         */
        AIRCRAFT(0),
        APP(1);

        private final int data;

        Type(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    /**
     * Defaults to APP, so the given coordinates are used unless AIRCRAFT is set.
     */
    private Type type = Type.APP;
    private double latitude;
    private double longitude;

    public DataFlycSetHomePoint setType(Type type) {
        this.type = type;
        return this;
    }

    /**
     * Radians. Both values stay on the shared instance across sends.
     */
    public DataFlycSetHomePoint setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }

    @Override
    protected void doPack() {
        // 17 bytes: type at 0, latitude at 1 and longitude at 9 (1 + 8 + 8). The coordinates are
        // packed even when the type is AIRCRAFT.
        _sendData = new byte[17];
        _sendData[0] = (byte) type.value();
        BytesUtil.copyBytes(BytesUtil.getBytes(latitude), _sendData, 1);
        BytesUtil.copyBytes(BytesUtil.getBytes(longitude), _sendData, 9);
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
        pack.cmdId = CmdIdFlyc.CmdId.SetHomePoint.value();
        start(pack, callback);
    }
}
