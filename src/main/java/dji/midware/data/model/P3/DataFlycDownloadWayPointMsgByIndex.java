/*
 * Asks the flight controller for one waypoint by index and decodes the reply. The index is packed
 * as a single byte and sent as an acknowledged request in the flight controller command set. The
 * getters read fixed offsets from the received buffer through the inherited get(offset, length,
 * type). The shared instance holds the index, so setIndex must come before start, and the getters
 * always reflect the last reply received.
 */
package dji.midware.data.model.P3;

import dji.log.DJILogHelper;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.model.P3.DataFlycUploadWayPointMsgByIndex.ACTION;
import dji.midware.data.model.P3.DataFlycUploadWayPointMsgByIndex.TURNMODE;
import dji.midware.data.packages.send.SendPack;
import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

import java.util.ArrayList;

public class DataFlycDownloadWayPointMsgByIndex extends DataBase implements DataSender {

    private int index;
    private static DataFlycDownloadWayPointMsgByIndex instance = null;

    public static synchronized DataFlycDownloadWayPointMsgByIndex getInstance() {
        if (null == instance) {
            instance = new DataFlycDownloadWayPointMsgByIndex();
        }
        return instance;
    }

    public DataFlycDownloadWayPointMsgByIndex setIndex(int mIndex) {
        index = mIndex;
        return this;
    }

    /**
     * Reply layout: 0 result, 1 index, 2-9 latitude, 10-17 longitude, 18-21 altitude, 22-25 damping
     * distance, 26-27 heading, 28-29 pitch, 30 turn mode, 39 has action, 40-41 action time limit,
     * 42 action repeat (low nibble) and count (high nibble), 43-58
     * actions, 59-90 params.
     */
    public int getResult() {
        // The result is byte 0 of the reply.
        return ((Integer) get(0, 1, Integer.class)).intValue();
    }

    public int getWayPointIndex() {
        // Every call also logs the received data length under the "Inspire" tag before reading
        // byte 1.
        DJILogHelper.getInstance().LOGD("Inspire", new StringBuilder(String.valueOf(getRecDataLen())).toString(), true, true);
        return ((Integer) get(1, 1, Integer.class)).intValue();
    }

    public double getLatitude() {
        return ((Double) get(2, 8, Double.class)).doubleValue();
    }

    public double getLongitude() {
        return ((Double) get(10, 8, Double.class)).doubleValue();
    }

    public float getAltitude() {
        return ((Float) get(18, 4, Float.class)).floatValue();
    }

    public float getDampingDistance() {
        return ((Float) get(22, 4, Float.class)).floatValue();
    }

    public short getHeading() {
        return ((Short) get(26, 2, Short.class)).shortValue();
    }

    public short getPitch() {
        return ((Short) get(28, 2, Short.class)).shortValue();
    }

    public TURNMODE getTurnMode() {
        // Only a raw value of exactly 1 maps to ANTI_CLOSEWISE. A value of 0, or any other value,
        // gives CLOCKWISE.
        return ((Integer) get(30, 1, Integer.class)).intValue() != 1 ? TURNMODE.CLOCKWISE : TURNMODE.ANTI_CLOSEWISE;
    }

    public boolean hasAction() {
        // Returns true only when byte 39 is exactly 1. Bytes 31 to 38 are not read by any getter.
        return ((Integer) get(39, 1, Integer.class)).intValue() == 1;
    }

    public short getActionTimeLimit() {
        return ((Short) get(40, 2, Short.class)).shortValue();
    }

    // low nibble of byte 42
    public int getActionRepeat() {
        // Masking with 15 keeps bits 0 to 3, so the result is always in the range 0 to 15.
        return ((Integer) get(42, 1, Integer.class)).intValue() & 15;
    }

    // high nibble of byte 42
    public int getActionNum() {
        // For a byte of 0x35, the action count is 3 and the action repeat is 5.
        return (((Integer) get(42, 1, Integer.class)).intValue() & 0xf0) >> 4;
    }

    /**
     * Always returns 16 entries, one per byte from 43 to 58. The action count in byte 42 is not
     * applied here. Each raw byte is mapped through ACTION.find.
     */
    public ArrayList<ACTION> getActions() {
        ArrayList<ACTION> listActions = new ArrayList();
        for (int i = 0; i < 16; i++) {
            listActions.add(ACTION.find(((Integer) get((i * 1) + 43, 1, Integer.class)).intValue()));
        }
        return listActions;
    }

    /**
     * Always returns 16 entries of two bytes each, starting at byte 59. For example, i = 3 reads
     * bytes 65 and 66. The values are read as signed shorts, so raw bytes 0xFFFF come out as -1.
     */
    public ArrayList<Integer> getActionParams() {
        ArrayList<Integer> listParams = new ArrayList();
        for (int i = 0; i < 16; i++) {
            listParams.add(Integer.valueOf(((Short) get((i * 2) + 59, 2, Short.class)).shortValue()));
        }
        return listParams;
    }

    @Override
    public void start(DataCallback event) {
        SendPack cmd = new SendPack();
        cmd.senderType = DeviceType.APP.value();
        cmd.receiverType = DeviceType.FLYC.value();
        cmd.cmdType = PackFlags.CmdType.REQUEST.value();
        cmd.ackType = PackFlags.AckType.YES.value();
        cmd.encryptType = PackFlags.EncryptType.NO.value();
        cmd.cmdSet = CmdSet.FLYC.value();
        cmd.cmdId = CmdIdFlyc.CmdId.GetWayPointMsgByIndex.value();
        cmd.data = getSendData();
        start(cmd, event);
    }

    @Override
    protected void doPack() {
        this._sendData = new byte[1];
        // The waypoint index is the entire request payload, one byte long.
        this._sendData[0] = BytesUtil.getByte(this.index);
    }
}
