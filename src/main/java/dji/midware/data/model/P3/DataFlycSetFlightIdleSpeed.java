/*
 * Sends the flight controller a new idle speed as a four-byte float and exposes the one-byte
 * result of the reply. A shared instance keeps the speed. Callers set it and then call start,
 * which builds an acknowledged request in the flight controller command set with the
 * SetFlightIdleSpeed id.
 */
package dji.midware.data.model.P3;

import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;

public class DataFlycSetFlightIdleSpeed extends DataBase implements DataSender {

    private float idleSpeed;

    private static DataFlycSetFlightIdleSpeed instance = null;

    public static synchronized DataFlycSetFlightIdleSpeed getInstance() {
        if (instance == null) {
            instance = new DataFlycSetFlightIdleSpeed();
        }
        return instance;
    }

    /**
     * @Description : 用于获取飞控的回复
     */
    public int getResult() {
        // The result is read from byte 0 of the received buffer.
        return ((Integer) get(0,1, Integer.class)).intValue();
    }

    public DataFlycSetFlightIdleSpeed setIdleSpeed(float idleSpeed) {
        this.idleSpeed = idleSpeed;
        return this;
    }

    @Override
    protected void doPack() {
        this._sendData = new byte[4];
        // Copies exactly four bytes, the length of the buffer, from BytesUtil.getBytes(float). The
        // byte order is whatever that helper produces.
        System.arraycopy(BytesUtil.getBytes(this.idleSpeed), 0, this._sendData, 0, this._sendData.length);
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
        cmd.cmdId = CmdIdFlyc.CmdId.SetFlightIdleSpeed.value();


        start(cmd, event);
    }

}
