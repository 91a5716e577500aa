package dji.midware.data.manager.P3;

import de.greenrobot.event.EventBus;
import dji.log.DJILogHelper;
import dji.midware.a.DataCallback;
import dji.midware.data.packages.send.SendPack;

/**
 * Parent of every command and push. A command packs its payload in doPack(), fills a pack header
 * and hands it to start(pack, callback); the reply is stored with setRecData and read with get().
 * A push is stored the same way and posted on the EventBus.
 */
public abstract class DataBase {
    protected byte[] _sendData;
    protected byte[] _recData;
    /**
     * Set by setRecData and never cleared here, so it stays true after the first reply.
     */
    private boolean getted;

    protected void doPack() {
    }

    public byte[] getSendData() {
        // doPack runs on every call and refills _sendData. The default does nothing and leaves it
        // null.
        doPack();
        return _sendData;
    }

    /**
     * Sends the pack and reports the reply to the callback (null: no one is told). Protected, so
     * that a caller's start(null) means the command's own start(callback).
     */
    protected void start(SendPack pack, DataCallback callback) {
        // A pack that already carries data is sent as is, and doPack is not run.
        if (pack.data == null) {
            pack.data = getSendData();
        }
        ServiceManager.getInstance().sendPack(pack, this, callback);
    }

    /** Sends the pack without waiting for its reply. */
    protected void start(SendPack pack) {
        start(pack, null);
    }

    public void setRecData(byte[] data) {
        _recData = data;
        getted = true;
    }

    /** Stores a push from the aircraft and posts this on the EventBus. */
    public void setPushRecData(byte[] data) {
        setRecData(data);
        // The post comes after the data is stored, so subscribers read the new reply through
        // get().
        EventBus.getDefault().post(this);
    }

    public byte[] getRecData() {
        return _recData;
    }

    public int getRecDataLen() {
        return _recData == null ? 0 : _recData.length;
    }

    public boolean isGetted() {
        return getted;
    }

    /** The result code, the first byte of the reply. */
    public int getResult() {
        // Read as an unsigned byte, 0 to 255; it is 0 when no reply is stored.
        return get(0, 1, Integer.class);
    }

    /**
     * Reads length bytes of the reply from offset, little-endian, as an Integer (1, 2 or 4 bytes,
     * unsigned below 4), a Short, a Long, a Float or a Double. Bytes past the reply read as 0.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(int offset, int length, Class<T> type) {
        long bits = 0;
        // Built from the last byte down, so the byte at offset ends lowest: bytes 34 12 read as
        // 0x1234.
        for (int i = length - 1; i >= 0; i--) {
            int at = offset + i;
            // & 0xff keeps each byte unsigned, so no sign bits spread into the upper bits.
            int b = _recData != null && at < _recData.length ? _recData[at] & 0xff : 0;
            bits = bits << 8 | b;
        }
        Object value;
        if (type == Short.class) {
            value = (short) bits;
        } else if (type == Long.class) {
            value = bits;
        } else if (type == Float.class) {
            // The low 32 bits are used; with a length below 4 the top bits stay 0.
            value = Float.intBitsToFloat((int) bits);
        } else if (type == Double.class) {
            value = Double.longBitsToDouble(bits);
        } else {
            // Integer: with length 4 the top bit becomes the sign, while 1 or 2 bytes always read
            // as non-negative.
            value = (int) bits;
        }
        return (T) value;
    }

    protected void LogPack(String subStr) {
        DJILogHelper.getInstance().LOGD(getClass().getSimpleName(), subStr, false, true);
    }
}
