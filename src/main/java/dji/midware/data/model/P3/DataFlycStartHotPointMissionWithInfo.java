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
 * Starts circling a point. Payload: latitude and longitude (8 each, double, radians), altitude and
 * radius (4 each, float), velocity (1), turning (1), joining point (1), heading reference (1). The
 * component API names these three codes ROTATION_DIR, TO_START_POINT_MODE and CAMERA_DIR.
 */
public class DataFlycStartHotPointMissionWithInfo extends DataBase implements DataSender {

    private static DataFlycStartHotPointMissionWithInfo instance = null;

    public static synchronized DataFlycStartHotPointMissionWithInfo getInstance() {
        if (instance == null) {
            instance = new DataFlycStartHotPointMissionWithInfo();
        }
        return instance;
    }

    /**
     * Same codes as ROTATION_DIR, but find falls back to CLOCKWISE here, where ROTATION_DIR falls
     * back to ANTI_CLOCKWISE.
     */
    public enum TURNING {
        CLOCKWISE(1),
        ANTI_CLOCKWISE(0);

        private final int data;

        TURNING(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static TURNING find(int value) {
            for (TURNING item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return CLOCKWISE;
        }
    }

    /**
     * Same codes as TO_START_POINT_MODE. find falls back to NEAREST here but to NORTH there.
     */
    public enum NAVMODE {
        NEAREST(4),
        NORTH(0),
        SOUTH(1),
        WEST(2),
        EAST(3);

        private final int data;

        NAVMODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static NAVMODE find(int value) {
            for (NAVMODE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return NEAREST;
        }
    }

    /**
     * Codes 0 to 3 match CAMERA_DIR. CAMERA_DIR also has 4 and 5, which this enum cannot express,
     * and find here maps them to ALONG_CIRCLE.
     */
    public enum REFERENCE {
        ALONG_CIRCLE(0),
        TOWARD_HOT_POINT(1),
        OUTWARD(2),
        REMOTE_CONTROL(3);

        private final int data;

        REFERENCE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static REFERENCE find(int value) {
            for (REFERENCE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return ALONG_CIRCLE;
        }
    }

    public enum ROTATION_DIR {
        ANTI_CLOCKWISE(0),
        CLOCKWISE(1);

        private final int data;

        ROTATION_DIR(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static ROTATION_DIR find(int value) {
            for (ROTATION_DIR item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return ANTI_CLOCKWISE;
        }
    }

    public enum TO_START_POINT_MODE {
        NORTH(0),
        SOUTH(1),
        WEST(2),
        EAST(3),
        NEAREST(4);

        private final int data;

        TO_START_POINT_MODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static TO_START_POINT_MODE find(int value) {
            for (TO_START_POINT_MODE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return NORTH;
        }
    }

    public enum CAMERA_DIR {
        ALONG_CIRCLE_FORWARDS(0),
        TOWARD_HOT_POINT(1),
        AWAY_FROM_HOT_POINT(2),
        REMOTE_CONTROL(3),
        INITIAL_HEADING(4),
        ALONG_CIRCLE_BACKWARDS(5);

        private final int data;

        CAMERA_DIR(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static CAMERA_DIR find(int value) {
            for (CAMERA_DIR item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return ALONG_CIRCLE_FORWARDS;
        }
    }

    /**
     * Radians, as is longitude.
     */
    private double latitude;
    private double longitude;
    private float altitude;
    private float radious;
    /**
     * Only the low eight bits of the integer part are sent: 5.9 becomes 5, and 260.0 becomes 4.
     */
    private float velocity;
    /**
     * These three hold wire codes, not enums. Each is written by two setters, and the last call
     * wins.
     */
    private int turning;
    private int navMode;
    private int reference;

    public DataFlycStartHotPointMissionWithInfo setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public DataFlycStartHotPointMissionWithInfo setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public DataFlycStartHotPointMissionWithInfo setAltitude(float altitude) {
        this.altitude = altitude;
        return this;
    }

    public DataFlycStartHotPointMissionWithInfo setRadious(float radious) {
        this.radious = radious;
        return this;
    }

    public DataFlycStartHotPointMissionWithInfo setVelocity(float velocity) {
        this.velocity = velocity;
        return this;
    }

    /**
     * A null argument throws here, at the setter, not later at packing.
     */
    public DataFlycStartHotPointMissionWithInfo setTurning(TURNING turning) {
        this.turning = turning.value();
        return this;
    }

    public DataFlycStartHotPointMissionWithInfo setNavMode(NAVMODE navMode) {
        this.navMode = navMode.value();
        return this;
    }

    public DataFlycStartHotPointMissionWithInfo setReference(REFERENCE reference) {
        this.reference = reference.value();
        return this;
    }

    /**
     * Narrows to float before storing, so any precision beyond float is lost. setRadious(double)
     * does the same.
     */
    public DataFlycStartHotPointMissionWithInfo setAltitude(double altitude) {
        return setAltitude((float) altitude);
    }

    public DataFlycStartHotPointMissionWithInfo setRadious(double radious) {
        return setRadious((float) radious);
    }

    public DataFlycStartHotPointMissionWithInfo setRotationDir(ROTATION_DIR dir) {
        this.turning = dir.value();
        return this;
    }

    public DataFlycStartHotPointMissionWithInfo setToStartPointMode(TO_START_POINT_MODE mode) {
        this.navMode = mode.value();
        return this;
    }

    public DataFlycStartHotPointMissionWithInfo setCameraDir(CAMERA_DIR dir) {
        this.reference = dir.value();
        return this;
    }

    @Override
    protected void doPack() {
        // 28 bytes: latitude at 0, longitude at 8, altitude at 16 and radius at 20, then velocity,
        // turning, joining point and heading reference at 24 to 27 (8 + 8 + 4 + 4 + 4 × 1).
        _sendData = new byte[28];
        BytesUtil.copyBytes(BytesUtil.getBytes(latitude), _sendData, 0);
        BytesUtil.copyBytes(BytesUtil.getBytes(longitude), _sendData, 8);
        BytesUtil.copyBytes(BytesUtil.getBytes(altitude), _sendData, 16);
        BytesUtil.copyBytes(BytesUtil.getBytes(radious), _sendData, 20);
        _sendData[24] = (byte) (int) velocity;
        _sendData[25] = (byte) turning;
        _sendData[26] = (byte) navMode;
        _sendData[27] = (byte) reference;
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
        pack.cmdId = CmdIdFlyc.CmdId.StartHotPointMissionWithInfo.value();
        start(pack, callback);
    }
}
