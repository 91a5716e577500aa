/*
 * Asks the battery for information about one numbered battery in a group and exposes the fields of
 * the reply. The constructor stores the battery number, and doPack turns it into a one-byte
 * payload. start fills a request header addressed from the app to the battery on the center
 * command set and passes it with the callback to the inherited start. The getters then read the
 * reply at fixed byte offsets.
 */
package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.config.P3.CmdIdBattery.CmdIdType;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags.EncryptType;
import dji.midware.data.config.P3.PackFlags.AckType;
import dji.midware.data.config.P3.PackFlags.CmdType;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.manager.P3.DataBase;

public class DataBatteryGroupsGetSingleInfo extends DataBase implements DataSender {
    /**
     * Index of the battery being queried; it becomes the payload's only byte.
     */
    private int mBatteryNumber;

    public DataBatteryGroupsGetSingleInfo(int batteryNumber) {
        this.mBatteryNumber = batteryNumber;
    }

    public int getResultCode() {
        // Each getter reads a fixed offset and width. For example, the result code is byte 0, and
        // the battery number echoed back is byte 1.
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
        // A four-byte field covering bytes 6 to 9, so the next field starts at 10.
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
        // A one-byte field, so the following fields start at odd offsets 21, 23 and 25.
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
        // The cast keeps only the low eight bits, so a battery number of 257 is sent as 1.
        this._sendData[0] = (byte) this.mBatteryNumber;
    }

    @Override
    public void start(DataCallback callback) {
        SendPack packInfo = new SendPack();
        packInfo.senderType = DeviceType.APP.value();
        packInfo.receiverType = DeviceType.BATTERY.value();
        packInfo.cmdType = CmdType.REQUEST.value();
        packInfo.ackType = AckType.YES.value();
        packInfo.encryptType = EncryptType.NO.value();
        packInfo.cmdSet = CmdSet.CENTER.value();
        packInfo.cmdId = CmdIdType.BattaryGroupsGetSingleInfo.value();
        packInfo.timeOut = 1000;
        // The header asks for an acknowledgement, with a timeout of 1000 and a repeat count of 3.
        packInfo.repeatTimes = 3;
        start(packInfo, callback);
    }
}
