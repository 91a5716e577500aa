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
 * Writes, or with setQuery(true) reads, one parameter of the vision system's tracking. Payload:
 * query (1), the parameter (1, ParamType), its value (4: the track mode's number, 1 or 0 for a
 * flag, a float for a speed). The answer to a query holds the same three fields.
 */
public class DataEyeTrackParams extends DataBase implements DataSender {

    /**
     * ParamType has no find, since these numbers are only written here and never decoded.
     */
    public enum ParamType {
        TRACK_MODE(1),
        TRACK_INTELLIGENT(2),
        CIRCULAR_SPEED(3),
        GPS_ASSISTANT(4),
        TRACK_TERRAIN_FOLLOW(5),
        TRACK_FOLLOW_GAIN(6),
        TRACK_BACKWARD(7),
        FLY_USER_SPEED(8),
        FLY_PARALLEL_GO(9),
        FLY_YAW_RESPONE(10);

        private final int data;

        ParamType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }
    }

    public enum TrackMode {
        HEADLESS_FOLLOW(0),
        WATCH_TARGET(1),
        FIXED_ANGLE(2),
        OTHER(100);

        private final int data;

        TrackMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Unlisted values map to OTHER. That includes a value read back for some other parameter.
         */
        public static TrackMode find(int value) {
            for (TrackMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    private boolean query;
    private ParamType paramType = ParamType.TRACK_MODE;
    /**
     * Four zero bytes until a setter runs, so a query without a setter sends a zero value.
     */
    private byte[] value = new byte[4];

    public DataEyeTrackParams setQuery(boolean query) {
        this.query = query;
        return this;
    }

    public DataEyeTrackParams setParamType(ParamType paramType) {
        this.paramType = paramType;
        return this;
    }

    /**
     * Each setter replaces the same four value bytes, so only the last one called is sent. The
     * parameter set by setParamType has to match it.
     */
    public DataEyeTrackParams setTrackMode(TrackMode trackMode) {
        value = BytesUtil.getBytes(trackMode.value());
        return this;
    }

    public DataEyeTrackParams setTrackIntelligent(boolean enabled) {
        value = BytesUtil.getBytes(enabled ? 1 : 0);
        return this;
    }

    public DataEyeTrackParams setCircularSpeed(float speed) {
        value = BytesUtil.getBytes(speed);
        return this;
    }

    public DataEyeTrackParams setGpsAssistant(boolean enabled) {
        value = BytesUtil.getBytes(enabled ? 1 : 0);
        return this;
    }

    public DataEyeTrackParams setValue(int value) {
        this.value = BytesUtil.getBytes(value);
        return this;
    }

    public DataEyeTrackParams setValue(float value) {
        this.value = BytesUtil.getBytes(value);
        return this;
    }

    /**
     * Reads the four value bytes at offset 3 of the answer. All three getters read the same bytes,
     * so the right one depends on the parameter asked for.
     */
    public TrackMode getTrackMode() {
        return TrackMode.find(get(3, 4, Integer.class));
    }

    /** A flag parameter's value: the intelligent track or the GPS assistant. */
    public boolean isEnabled() {
        return get(3, 4, Integer.class) == 1;
    }

    public float getCircularSpeed() {
        return get(3, 4, Float.class);
    }

    @Override
    protected void doPack() {
        // Six bytes: the query flag at 0, the parameter at 1, then the four value bytes from 2.
        _sendData = new byte[6];
        _sendData[0] = (byte) (query ? 1 : 0);
        _sendData[1] = (byte) paramType.value();
        BytesUtil.copyBytes(value, _sendData, 2);
    }

    /** A query is the GetTrackParams command, a write SetTrackParams. */
    @Override
    public void start(DataCallback callback) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.EYE.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.EYE.value();
        // The query flag picks the command as well as filling byte 0, so the two always agree.
        pack.cmdId = query ? CmdIdEye.CmdIdType.GetTrackParams.value() : CmdIdEye.CmdIdType.SetTrackParams.value();
        start(pack, callback);
    }
}
