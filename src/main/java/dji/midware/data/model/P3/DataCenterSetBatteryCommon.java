/*
 * Sends the CENTER device a battery setting made of an index and a two-byte value. setBatteryIndex
 * and setBatteryValue store fields on the shared instance and return this, so they chain into
 * start. doPack builds a three-byte payload from them, and start sends it with the CENTER command
 * set and the SetBatteryCommon id.
 */
package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.config.P3.CmdIdCenter;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.DataBase;

public class DataCenterSetBatteryCommon extends DataBase implements DataSender {

    private static DataCenterSetBatteryCommon instance = null;

    public static synchronized DataCenterSetBatteryCommon getInstance() {
        if (instance == null) {
            instance = new DataCenterSetBatteryCommon();
        }
        return instance;
    }

    private int batteryIndex;

    public DataCenterSetBatteryCommon setBatteryIndex(int batteryIndex) {
        this.batteryIndex = batteryIndex;
        return this;
    }

    /**
     * Defaults to 10 when no value is set.
     */
    private int batteryValue = 10;

    public DataCenterSetBatteryCommon setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
        return this;
    }

    @Override
    protected void doPack() {
        this._sendData = new byte[3];
        // Byte 0 is the index cut to its low 8 bits. Bytes 1 and 2 take the two bytes
        // BytesUtil.toShortBytes returns for batteryValue, in that order.
        this._sendData[0] = (byte) this.batteryIndex;
        System.arraycopy(BytesUtil.toShortBytes(this.batteryValue), 0, this._sendData, 1, 2);
    }

    @Override
    public void start(DataCallback commonCallBack) {
        SendPack pack = new SendPack();
        pack.senderType = DeviceType.APP.value();
        pack.receiverType = DeviceType.CENTER.value();
        pack.cmdType = PackFlags.CmdType.REQUEST.value();
        pack.ackType = PackFlags.AckType.YES.value();
        pack.encryptType = PackFlags.EncryptType.NO.value();
        pack.cmdSet = CmdSet.CENTER.value();
        pack.cmdId = CmdIdCenter.CmdIdType.SetBatteryCommon.value();
        pack.data = getSendData();
        start(pack, commonCallBack);
    }
}
