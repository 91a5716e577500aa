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
 * Sends the header of a waypoint mission before its waypoints. Payload: waypoint count (1),
 * remote-control speed (4, float), moving speed (4, float), finish action (1), repeat number (1),
 * course (1), path (1); the component API adds: going to the first point (1), action on losing the
 * remote controller (1), gimbal pitch mode (1), point of interest latitude and longitude (8 each,
 * double, radians). The course takes COURSE's or YAW_MODE's codes, the path PATH's or TRACE_MODE's.
 */
public class DataFlycUploadWayPointMissionMsg extends DataBase implements DataSender {

    /**
     * One instance is shared by every caller and doPack reads whatever its fields hold, so a field
     * not set for this mission keeps the value from the previous send.
     */
    private static DataFlycUploadWayPointMissionMsg instance = null;

    /**
     * Synchronized so two threads calling at once never build two instances.
     */
    public static synchronized DataFlycUploadWayPointMissionMsg getInstance() {
        if (instance == null) {
            instance = new DataFlycUploadWayPointMissionMsg();
        }
        return instance;
    }

    public enum FINISH_ACTION {
        NONE(0),
        GOHOME(1),
        LANDING(2),
        BACK_TO_FIRST_POINT(3),
        CONTINUE_UNTIL_END(4);

        private final int data;

        FINISH_ACTION(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * A code that no constant has gives NONE, so find never returns null.
         */
        public static FINISH_ACTION find(int value) {
            for (FINISH_ACTION item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return NONE;
        }
    }

    public enum COURSE {
        INITIAL_DIRECTION(1),
        WAYPOINT_HEADING(3),
        REMOTE_CONTROL(2),
        TOWARD_NEXT_POINT(0);

        private final int data;

        COURSE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * The constants are declared out of numeric order, but find compares codes, so the order
         * does not matter. An unknown code gives INITIAL_DIRECTION, not TOWARD_NEXT_POINT, which
         * holds 0.
         */
        public static COURSE find(int value) {
            for (COURSE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return INITIAL_DIRECTION;
        }
    }

    public enum PATH {
        POINT_TO_POINT(0),
        CURVE(1);

        private final int data;

        PATH(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static PATH find(int value) {
            for (PATH item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return POINT_TO_POINT;
        }
    }

    /** The heading and path codes as the component API names them, and its further fields. */
    public enum YAW_MODE {
        AUTO(0),
        INITIAL_DIRECTION(1),
        REMOTE_CONTROL(2),
        WAYPOINT_HEADING(3),
        POINT_OF_INTEREST(4);

        private final int data;

        YAW_MODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * An unknown code gives AUTO.
         */
        public static YAW_MODE find(int value) {
            for (YAW_MODE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return AUTO;
        }
    }

    public enum TRACE_MODE {
        POINT_TO_POINT(0),
        CURVE(1);

        private final int data;

        TRACE_MODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static TRACE_MODE find(int value) {
            for (TRACE_MODE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return POINT_TO_POINT;
        }
    }

    public enum GOTO_FIRST_POINT_ACTION {
        SAFELY(0),
        POINT_TO_POINT(1);

        private final int data;

        GOTO_FIRST_POINT_ACTION(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static GOTO_FIRST_POINT_ACTION find(int value) {
            for (GOTO_FIRST_POINT_ACTION item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return SAFELY;
        }
    }

    public enum ACTION_ON_RC_LOST {
        EXIT_WP(0),
        CONTINUE_WP(1);

        private final int data;

        ACTION_ON_RC_LOST(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static ACTION_ON_RC_LOST find(int value) {
            for (ACTION_ON_RC_LOST item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return EXIT_WP;
        }
    }

    public enum GIMBAL_PITCH_MODE {
        PITCH_FREE(0),
        PITCH_SMOOTH(1);

        private final int data;

        GIMBAL_PITCH_MODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static GIMBAL_PITCH_MODE find(int value) {
            for (GIMBAL_PITCH_MODE item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return PITCH_FREE;
        }
    }

    private int wayPointCount;
    private float remoteControlVelocity;
    private float movingVelocity;
    private FINISH_ACTION finishAction = FINISH_ACTION.NONE;
    private int repeatNum;
    /**
     * Kept as a plain code because setCourse and setYawMode both write it, and the one called last
     * is sent. POINT_OF_INTEREST (4) can only come from setYawMode.
     */
    private int course;
    /**
     * Written by both setPath and setTraceMOde; the last call wins.
     */
    private int path;
    private GOTO_FIRST_POINT_ACTION gotoFirst = GOTO_FIRST_POINT_ACTION.SAFELY;
    private ACTION_ON_RC_LOST actionOnRCLost = ACTION_ON_RC_LOST.EXIT_WP;
    private GIMBAL_PITCH_MODE gimbalPitchMode = GIMBAL_PITCH_MODE.PITCH_FREE;
    private double hpLatitude;
    private double hpLongitude;

    public DataFlycUploadWayPointMissionMsg setWayPointCount(int wayPointCount) {
        this.wayPointCount = wayPointCount;
        return this;
    }

    public DataFlycUploadWayPointMissionMsg setRemoteControlVelocity(float remoteControlVelocity) {
        this.remoteControlVelocity = remoteControlVelocity;
        return this;
    }

    public DataFlycUploadWayPointMissionMsg setMovingVelocity(float movingVelocity) {
        this.movingVelocity = movingVelocity;
        return this;
    }

    public DataFlycUploadWayPointMissionMsg setFinishAction(FINISH_ACTION finishAction) {
        this.finishAction = finishAction;
        return this;
    }

    public DataFlycUploadWayPointMissionMsg setRepeatNum(int repeatNum) {
        this.repeatNum = repeatNum;
        return this;
    }

    /**
     * A null course throws here at once, while setFinishAction and the other enum setters keep a
     * null until doPack.
     */
    public DataFlycUploadWayPointMissionMsg setCourse(COURSE course) {
        this.course = course.value();
        return this;
    }

    public DataFlycUploadWayPointMissionMsg setPath(PATH path) {
        this.path = path.value();
        return this;
    }

    /**
     * Writes the same field as setRemoteControlVelocity.
     */
    public DataFlycUploadWayPointMissionMsg setCmdSpeed(float speed) {
        return setRemoteControlVelocity(speed);
    }

    /**
     * Writes the same field as setMovingVelocity.
     */
    public DataFlycUploadWayPointMissionMsg setIdleSpeed(float speed) {
        return setMovingVelocity(speed);
    }

    public DataFlycUploadWayPointMissionMsg setYawMode(YAW_MODE yawMode) {
        this.course = yawMode.value();
        return this;
    }

    public DataFlycUploadWayPointMissionMsg setTraceMOde(TRACE_MODE traceMode) {
        this.path = traceMode.value();
        return this;
    }

    public DataFlycUploadWayPointMissionMsg seGotoFirstFlag(GOTO_FIRST_POINT_ACTION gotoFirst) {
        this.gotoFirst = gotoFirst;
        return this;
    }

    public DataFlycUploadWayPointMissionMsg setActionOnRCLost(ACTION_ON_RC_LOST actionOnRCLost) {
        this.actionOnRCLost = actionOnRCLost;
        return this;
    }

    public DataFlycUploadWayPointMissionMsg seGimbalPitchMode(GIMBAL_PITCH_MODE gimbalPitchMode) {
        this.gimbalPitchMode = gimbalPitchMode;
        return this;
    }

    /** The point of interest, in radians. */
    public DataFlycUploadWayPointMissionMsg seHPLat(double latitude) {
        this.hpLatitude = latitude;
        return this;
    }

    /**
     * Longitude of the point of interest, in radians like the latitude; packed at offset 24.
     */
    public DataFlycUploadWayPointMissionMsg seHPLng(double longitude) {
        this.hpLongitude = longitude;
        return this;
    }

    @Override
    protected void doPack() {
        // The one-byte and four-byte header fields end at offset 15, then the two doubles at 16
        // and 24 fill the 32 bytes exactly.
        _sendData = new byte[32];
        // Like the other one-byte fields, only the low eight bits are kept: 0..255 pass unchanged,
        // 256 is sent as 0 and 300 as 44.
        _sendData[0] = (byte) wayPointCount;
        BytesUtil.copyBytes(BytesUtil.getBytes(remoteControlVelocity), _sendData, 1);
        BytesUtil.copyBytes(BytesUtil.getBytes(movingVelocity), _sendData, 5);
        // A null enum field throws here rather than in its setter.
        _sendData[9] = (byte) finishAction.value();
        _sendData[10] = (byte) repeatNum;
        _sendData[11] = (byte) course;
        _sendData[12] = (byte) path;
        _sendData[13] = (byte) gotoFirst.value();
        _sendData[14] = (byte) actionOnRCLost.value();
        _sendData[15] = (byte) gimbalPitchMode.value();
        BytesUtil.copyBytes(BytesUtil.getBytes(hpLatitude), _sendData, 16);
        BytesUtil.copyBytes(BytesUtil.getBytes(hpLongitude), _sendData, 24);
    }

    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.FLYC.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        // This command asks for an acknowledgement, unlike the gimbal angle command, which is sent
        // without one.
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.FLYC.value();
        pack.cmdId = CmdIdFlyc.CmdId.SetWayPointMissionMsg.value();
        start(pack, callback);
    }
}
