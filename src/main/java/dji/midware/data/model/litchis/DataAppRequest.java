package dji.midware.data.model.litchis;

import dji.midware.interfaces.DataCallback;
import dji.midware.interfaces.CommandSender;
import dji.midware.data.packages.command.CommandConfig;
import dji.midware.data.config.P3.CommandSet;
import dji.midware.data.config.P3.CommonCommands;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.BlockUtils;
import dji.midware.data.manager.P3.DataBase;

/**
 * Base for file requests to the camera; subclasses supply only the payload in doPack.
 */
public abstract class DataAppRequest extends DataBase implements CommandSender {
    @Override
    public void sendCommand(DataCallback usbLinkListener) {
        CommandConfig propConfig = new CommandConfig();
        propConfig.senderType = DeviceType.APP.value();
        propConfig.receiverType = DeviceType.CAMERA.value();
        propConfig.commandType = PackFlags.CommandType.REQUEST.value();
        // No acknowledgement is requested and start gets no callback, so nothing here reports a
        // reply.
        propConfig.needAck = PackFlags.AckType.NO.value();
        propConfig.encryptType = PackFlags.EncryptType.NO.value();
        propConfig.commandSet = CommandSet.COMMON.value();
        propConfig.commandId = CommonCommands.CommandId.RequestFile.value();
        start(propConfig);
        BlockUtils.asynSendCmd(propConfig);
    }
}
