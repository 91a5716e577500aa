package dji.midware.data.model.P3;

import dji.midware.interfaces.DataCallback;
import dji.midware.interfaces.CommandSender;
import dji.midware.data.packages.command.CommandConfig;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.config.P3.CommandSet;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.DataBase;

/**
 * Single shared instance, so wheelGain stays set between sends and each caller should set it
 * before sending.
 */
public class DataRcSetWheelGain extends DataBase implements CommandSender {
    private static DataRcSetWheelGain instance = null;
    private int wheelGain;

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
        // Only the low byte of the gain is sent: 300 goes out as 44, and negative values wrap to
        // their two's-complement byte.
        this._sendData[0] = (byte) this.wheelGain;
    }

    @Override
    public void sendCommand(DataCallback usbLinkListener) {
        CommandConfig propConfig = new CommandConfig();
        propConfig.senderType = DeviceType.APP.value();
        propConfig.receiverType = DeviceType.OSD.value();
        propConfig.commandType = PackFlags.CommandType.REQUEST.value();
        // Unlike the file requests, this command asks the receiver for an acknowledgement.
        propConfig.needAck = PackFlags.AckType.YES.value();
        propConfig.encryptType = PackFlags.EncryptType.NO.value();
        propConfig.commandSet = CommandSet.RC.value();
        propConfig.commandId = RcCommands.CommandId.SetWheelGain.id();
        start(propConfig, usbLinkListener);
    }
}
