package dji.midware.data.model.P3;

import dji.midware.c.DataCallback;
import dji.midware.c.Sendable;
import dji.midware.data.a.a.SendPackInfo;
import dji.midware.data.config.P3.CmdIdBattery.CmdIdType;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackConfig.EncryptType;
import dji.midware.data.config.P3.PackConfig.NeedAckType;
import dji.midware.data.config.P3.PackConfig.RequestType;
import dji.midware.data.config.P3.RecvType;
import dji.midware.data.manager.P3.DataBase;

/**
 * The reply fields are packed back to back: each getter starts where the previous one ends, from
 * the 1-byte result code at 0 to the 2-byte field at 25, so a full reply is 27 bytes. Changing one
 * width shifts every later offset.
 */
public class DataBatteryGroupsGetSingleInfo extends DataBase implements Sendable {
    private int mBatteryNumber;

    /**
     * The number is only read in doPack, and there is no setter.
     */
    public DataBatteryGroupsGetSingleInfo(int batteryNumber) {
        this.mBatteryNumber = batteryNumber;
    }

    public int getResultCode() {
        return get(0, 1, Integer.class).intValue();
    }

    public int getBattaryNumber() {
        return get(1, 1, Integer.class).intValue();
    }

    public int getTemperture() {
        return get(2, 2, Integer.class).intValue();
    }

    public int getVoltage() {
        return get(4, 2, Integer.class).intValue();
    }

    public int getElectricCurrent() {
        // This and getStatus are the only 4-byte fields in the reply.
        return get(6, 4, Integer.class).intValue();
    }

    public int getCapacityPercent() {
        return get(10, 2, Integer.class).intValue();
    }

    public int getSingleVoltage() {
        return get(12, 2, Integer.class).intValue();
    }

    public int getStatus() {
        return get(14, 4, Integer.class).intValue();
    }

    public int getCapacity() {
        return get(18, 2, Integer.class).intValue();
    }

    public int getLifePercent() {
        return get(20, 1, Integer.class).intValue();
    }

    public int getRecycleTime() {
        return get(21, 2, Integer.class).intValue();
    }

    public int getSN() {
        return get(23, 2, Integer.class).intValue();
    }

    public int getProductTime() {
        return get(25, 2, Integer.class).intValue();
    }

    @Override
    protected void doPack() {
        this._sendData = new byte[1];
        // Only the low 8 bits of the number are sent, so a battery number of 257 goes out as 1.
        this._sendData[0] = (byte) this.mBatteryNumber;
    }

    @Override
    public void start(DataCallback callback) {
        SendPackInfo packInfo = new SendPackInfo();
        packInfo.senderType = DeviceType.APP.value();
        packInfo.receiverType = DeviceType.BATTERY.value();
        packInfo.requestType = RequestType.REQUEST.value();
        packInfo.needAck = NeedAckType.YES.value();
        packInfo.encryptType = EncryptType.NO.value();
        packInfo.recvType = RecvType.CENTER.value();
        packInfo.cmdId = CmdIdType.BattaryGroupsGetSingleInfo.value();
        packInfo.timeout = 1000;
        packInfo.retryCount = 3;
        start(packInfo, callback);
    }
}
