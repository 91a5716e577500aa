/*
 * Builds and sends a one-byte request from the app to the OSD device, in the RC command set, that
 * sets the wheel gain and asks for an acknowledgement. Callers take the shared instance, set the
 * gain and then call start with a callback.
 */
package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.DataBase;

public class DataRcSetWheelGain extends DataBase implements DataSender {
    private static DataRcSetWheelGain instance = null;
    private int wheelGain;

    /**
     * Lazily creates the single instance, and is synchronized so that concurrent first calls
     * cannot create two.
     */
    public static synchronized DataRcSetWheelGain getInstance() {
        if (instance == null) {
            instance = new DataRcSetWheelGain();
        }
        return instance;
    }

    public DataRcSetWheelGain setWheelGain(int gain) {
        this.wheelGain = gain;
        return this;
    }

    @Override
    protected void doPack() {
        this._sendData = new byte[1];
        // Only the low 8 bits survive the cast, so a gain of 300 is sent as 44.
        this._sendData[0] = (byte) this.wheelGain;
    }

    @Override
    public void start(DataCallback usbLinkListener) {
        SendPack propConfig = new SendPack();
        propConfig.senderType = DeviceType.APP.value();
        propConfig.receiverType = DeviceType.OSD.value();
        propConfig.cmdType = PackFlags.CmdType.REQUEST.value();
        propConfig.ackType = PackFlags.AckType.YES.value();
        propConfig.encryptType = PackFlags.EncryptType.NO.value();
        propConfig.cmdSet = CmdSet.RC.value();
        propConfig.cmdId = RcCommands.CommandId.SetWheelGain.id();
        start(propConfig, usbLinkListener);
    }
}
