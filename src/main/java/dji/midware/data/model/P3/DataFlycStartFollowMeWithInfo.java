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
 * Starts following the user. Payload: the user's latitude and longitude (8 each, double, radians),
 * follow mode (1), yaw mode (1), altitude in tenths of a metre (2).
 */
public class DataFlycStartFollowMeWithInfo extends DataBase implements DataSender {

    private static DataFlycStartFollowMeWithInfo instance = null;

    public static synchronized DataFlycStartFollowMeWithInfo getInstance() {
        if (instance == null) {
            instance = new DataFlycStartFollowMeWithInfo();
        }
        return instance;
    }

    public enum FOLLOWMODE {
        RELATIVE(0),
        GPS(1);

        private final int data;

        FOLLOWMODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Unknown values fall back to RELATIVE rather than throwing or returning null.
         */
        public static FOLLOWMODE find(int value) {
            for (FOLLOWMODE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return RELATIVE;
        }
    }

    public enum YAWMODE {
        FREE(0),
        TOWARD_TARGET(1);

        private final int data;

        YAWMODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Unknown values fall back to FREE.
         */
        public static YAWMODE find(int value) {
            for (YAWMODE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return FREE;
        }
    }

    /**
     * Radians, as in the payload: 22.5° is about 0.3927.
     */
    private double userLatitude;
    private double userLongitude;
    private FOLLOWMODE followMode = FOLLOWMODE.RELATIVE;
    private YAWMODE yawMode = YAWMODE.FREE;
    /**
     * Tenths of a metre in a signed short: 30 m is 300, and 32767 caps it at 3276.7 m.
     */
    private short altitude;

    public DataFlycStartFollowMeWithInfo setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
        return this;
    }

    public DataFlycStartFollowMeWithInfo setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
        return this;
    }

    /**
     * A null mode makes doPack throw when it reads value(). The same holds for setYawMode.
     */
    public DataFlycStartFollowMeWithInfo setFollowMode(FOLLOWMODE followMode) {
        this.followMode = followMode;
        return this;
    }

    public DataFlycStartFollowMeWithInfo setYawMode(YAWMODE yawMode) {
        this.yawMode = yawMode;
        return this;
    }

    /** The altitude to follow at, in tenths of a metre. */
    public DataFlycStartFollowMeWithInfo setAltitude(short altitude) {
        this.altitude = altitude;
        return this;
    }

    @Override
    protected void doPack() {
        // 20 bytes: latitude at 0, longitude at 8, follow mode at 16, yaw mode at 17 and altitude
        // at 18 (8 + 8 + 1 + 1 + 2).
        _sendData = new byte[20];
        BytesUtil.copyBytes(BytesUtil.getBytes(userLatitude), _sendData, 0);
        BytesUtil.copyBytes(BytesUtil.getBytes(userLongitude), _sendData, 8);
        _sendData[16] = (byte) followMode.value();
        _sendData[17] = (byte) yawMode.value();
        BytesUtil.copyBytes(BytesUtil.getBytes(altitude), _sendData, 18);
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
        pack.cmdId = CmdIdFlyc.CmdId.StartFollowMeWithInfo.value();
        start(pack, callback);
    }
}
