/*
 * Packs a list of flight limit areas into one command for the flight controller. setAreas copies
 * the caller's list into the shared instance's own list, so later edits to the caller's list do
 * not change what is sent. doPack writes a 5-byte header followed by one fixed 17-byte record per
 * area. start sends the result as an acknowledged request with the SetFlyForbidArea id.
 */
package dji.midware.data.model.P3;

import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.forbid.DJISetFlightLimitAreaModel;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

import java.util.ArrayList;

public class DataFlycSetFlyForbidArea extends DataBase implements DataSender {
    private ArrayList<DJISetFlightLimitAreaModel> areas = new ArrayList<DJISetFlightLimitAreaModel>();

    private static DataFlycSetFlyForbidArea instance = null;

    public static synchronized DataFlycSetFlyForbidArea getInstance() {
        if (instance == null) {
            instance = new DataFlycSetFlyForbidArea();
        }
        return instance;
    }

    public DataFlycSetFlyForbidArea setAreas(ArrayList<DJISetFlightLimitAreaModel> areas){
        // Clearing before addAll makes a second call replace the earlier areas rather than append
        // to them. A null argument makes addAll throw NullPointerException.
        this.areas.clear();
        this.areas.addAll(areas);
        return this;
    }

    @Override
    protected void doPack() {
        // Two areas give 5 + 2*17 = 39 bytes. An empty list gives only the 5-byte header, with a
        // count of zero.
        int areaCount = areas.size();
        // count byte and a zero int, then 17 bytes per area
        this._sendData = new byte[5+areaCount*17];
        this._sendData[0] = BytesUtil.getByte(areaCount);
        BytesUtil.copyBytes(BytesUtil.getBytes(0),this._sendData,1);

        for(int i=0;i<areaCount;i++){
            // Record i starts at 5 + 17*i, so the second record starts at byte 22. Within a record
            // the offsets are: latitude at 0, longitude at 4, radius at 8, country code at 10,
            // type at 12, and the revers field at 13 to 16.
            BytesUtil.copyBytes(BytesUtil.getBytes(areas.get(i).latitude),this._sendData,5+17*i);
            BytesUtil.copyBytes(BytesUtil.getBytes(areas.get(i).longitude),this._sendData,5+17*i+4);
            BytesUtil.copyBytes(BytesUtil.getUnsignedBytes(areas.get(i).radius),this._sendData,5+17*i+8);
            BytesUtil.copyBytes(BytesUtil.getUnsignedBytes(areas.get(i).contryCode),this._sendData,5+17*i+10);
            BytesUtil.copyBytes(new byte[]{BytesUtil.getByte(areas.get(i).type)},this._sendData,5+17*i+12);
            BytesUtil.copyBytes(BytesUtil.getBytes(areas.get(i).revers),this._sendData,5+17*i+13);
        }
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
        cmd.cmdId = CmdIdFlyc.CmdId.SetFlyForbidArea.value();

        cmd.data = getSendData();

        start(cmd, event);
    }

}
