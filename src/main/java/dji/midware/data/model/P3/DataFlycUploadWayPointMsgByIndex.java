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

import java.util.ArrayList;

/**
 * Uploads one waypoint of a mission, with its actions and turn mode. Payload (90): index (1),
 * latitude and longitude (8 each, double, radians), altitude (4, float), damping distance (4,
 * float), heading (2), pitch (2), turn mode (1), 8 reserved, has action (1), action time limit
 * (2), action repeat in the low and action count in the high nibble (1), 16 actions (1 each), 16
 * action parameters (2 each). DataFlycDownloadWayPointMsgByIndex reads this layout back.
 */
public class DataFlycUploadWayPointMsgByIndex extends DataBase implements DataSender {

    /**
     * One shared instance is used, and the lists given to setActionList and setParamsList are kept
     * by reference. Changes the caller makes to them before doPack are sent, and fields not reset
     * carry over to the next waypoint.
     */
    private static DataFlycUploadWayPointMsgByIndex instance = null;

    public static synchronized DataFlycUploadWayPointMsgByIndex getInstance() {
        if (instance == null) {
            instance = new DataFlycUploadWayPointMsgByIndex();
        }
        return instance;
    }

    private int index;
    private double latitude;
    private double longtitude;
    private float altitude;
    private float dampingDistance;
    private short navigateAngle;
    private short pitch;
    private TURNMODE turnMode = TURNMODE.CLOCKWISE;
    private boolean hasAction;
    private int actionTimeLimit;
    private int actionNum;
    private int actionRepeat;
    /**
     * Starts empty, so without setActionList no action byte is written and all 16 stay 0, the code
     * of WP_ACTION_STAY.
     */
    private ArrayList<ACTION> actionList = new ArrayList<ACTION>();
    private ArrayList<Integer> paramsList = new ArrayList<Integer>();

    public DataFlycUploadWayPointMsgByIndex setIndex(int index) {
        this.index = index;
        return this;
    }

    public DataFlycUploadWayPointMsgByIndex setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public DataFlycUploadWayPointMsgByIndex setLongtitude(double longtitude) {
        this.longtitude = longtitude;
        return this;
    }

    public DataFlycUploadWayPointMsgByIndex setAltitude(float altitude) {
        this.altitude = altitude;
        return this;
    }

    public DataFlycUploadWayPointMsgByIndex setDampingDistance(float dampingDistance) {
        this.dampingDistance = dampingDistance;
        return this;
    }

    public DataFlycUploadWayPointMsgByIndex setNavigateAngle(short navigateAngle) {
        this.navigateAngle = navigateAngle;
        return this;
    }

    public DataFlycUploadWayPointMsgByIndex setTurnMode(TURNMODE turnMode) {
        this.turnMode = turnMode;
        return this;
    }

    public DataFlycUploadWayPointMsgByIndex setHasAction(boolean hasAction) {
        this.hasAction = hasAction;
        return this;
    }

    public DataFlycUploadWayPointMsgByIndex setActionTimeLimit(int actionTimeLimit) {
        this.actionTimeLimit = actionTimeLimit;
        return this;
    }

    public DataFlycUploadWayPointMsgByIndex setActionNum(int actionNum) {
        this.actionNum = actionNum;
        return this;
    }

    public DataFlycUploadWayPointMsgByIndex setActionRepeat(int actionRepeat) {
        this.actionRepeat = actionRepeat;
        return this;
    }

    /**
     * A null list throws in doPack at size().
     */
    public DataFlycUploadWayPointMsgByIndex setActionList(ArrayList<ACTION> actionList) {
        this.actionList = actionList;
        return this;
    }

    /**
     * Its elements are unboxed in doPack, so a null element throws there.
     */
    public DataFlycUploadWayPointMsgByIndex setParamsList(ArrayList<Integer> paramsList) {
        this.paramsList = paramsList;
        return this;
    }

    public DataFlycUploadWayPointMsgByIndex setDampingDis(float dampingDistance) {
        return setDampingDistance(dampingDistance);
    }

    public DataFlycUploadWayPointMsgByIndex setTgtYaw(short heading) {
        return setNavigateAngle(heading);
    }

    /** The gimbal pitch at the waypoint, in tenths of a degree. */
    public DataFlycUploadWayPointMsgByIndex setTgtPitch(short pitch) {
        this.pitch = pitch;
        return this;
    }

    /**
     * Widens the short to the int field.
     */
    public DataFlycUploadWayPointMsgByIndex setActionTimeTimit(short actionTimeLimit) {
        return setActionTimeLimit(actionTimeLimit);
    }

    @Override
    protected void doPack() {
        // 90 = 42 fixed bytes + 16 one-byte actions + 16 two-byte parameters (42 + 16 + 32).
        _sendData = new byte[90];
        _sendData[0] = (byte) index;
        BytesUtil.copyBytes(BytesUtil.getBytes(latitude), _sendData, 1);
        BytesUtil.copyBytes(BytesUtil.getBytes(longtitude), _sendData, 9);
        BytesUtil.copyBytes(BytesUtil.getBytes(altitude), _sendData, 17);
        BytesUtil.copyBytes(BytesUtil.getBytes(dampingDistance), _sendData, 21);
        BytesUtil.copyBytes(BytesUtil.getBytes(navigateAngle), _sendData, 25);
        BytesUtil.copyBytes(BytesUtil.getBytes(pitch), _sendData, 27);
        // Bytes 30 to 37 are never written and stay zero, as Java fills a new array; they are the
        // 8 reserved bytes.
        _sendData[29] = (byte) turnMode.value();
        _sendData[38] = (byte) (hasAction ? 1 : 0);
        BytesUtil.copyBytes(BytesUtil.toShortBytes(actionTimeLimit), _sendData, 39);
        // Repeat goes in the low four bits and count in the high four: count 3 with repeat 2 gives
        // 0x32 = 50. Both must be 0..15, because a count of 16 shifts to 256 and the byte keeps 0.
        // The count is sent as set, not taken from actionList's size.
        _sendData[41] = (byte) ((actionNum << 4) | (actionRepeat & 15));
        // At most 16 actions fit at offsets 42..57. Extra entries are dropped, and missing ones
        // stay 0.
        for (int i = 0; i < actionList.size() && i < 16; i++) {
            _sendData[42 + i] = (byte) actionList.get(i).value();
        }
        for (int i = 0; i < paramsList.size() && i < 16; i++) {
            // Parameter i goes to 58 + 2i, so the 16th lands at 88..89, the last two bytes.
            BytesUtil.copyBytes(BytesUtil.toShortBytes(paramsList.get(i)), _sendData, 58 + i * 2);
        }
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
        pack.cmdId = CmdIdFlyc.CmdId.SetWayPointMsgByIndex.value();
        start(pack, callback);
    }

    public enum ACTION {
        WP_ACTION_STAY(0),
        WP_ACTION_SIMPLE_SHOT(1),
        WP_ACTION_VIDEO_START(2),
        WP_ACTION_VIDEO_STOP(3),
        WP_ACTION_CRAFT_YAW(4),
        WP_ACTION_GIMBAL_PITCH(5),
        WP_ACTION_GIMBAL_YAW(6);

        private final int data;

        ACTION(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; WP_ACTION_STAY when none has it. */
        public static ACTION find(int value) {
            for (ACTION t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return WP_ACTION_STAY;
        }
    }

    public enum TURNMODE {
        CLOCKWISE(0),
        ANTI_CLOSEWISE(1);

        private final int data;

        TURNMODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }
}
