/*
 * Base for app requests to the camera in the common command set under the RequestFile id, sent
 * without an acknowledgement: start fills in the header, while subclasses supply the payload
 * through doPack.
 */
package dji.midware.data.model.litchis;

import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.CmdIdCommon;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.BlockUtils;
import dji.midware.data.manager.P3.DataBase;

public abstract class DataAppRequest extends DataBase implements DataSender {
    @Override
    public void start(DataCallback usbLinkListener) {
        SendPack propConfig = new SendPack();
        propConfig.senderType = DeviceType.APP.value();
        propConfig.receiverType = DeviceType.CAMERA.value();
        propConfig.cmdType = PackFlags.CmdType.REQUEST.value();
        propConfig.ackType = PackFlags.AckType.NO.value();
        propConfig.encryptType = PackFlags.EncryptType.NO.value();
        propConfig.cmdSet = CmdSet.COMMON.value();
        propConfig.cmdId = CmdIdCommon.CmdIdType.RequestFile.value();
        // The header is first given to the inherited start overload that takes no callback, and
        // only afterwards is the same SendPack passed to BlockUtils.asynSendCmd.
        start(propConfig);
        BlockUtils.asynSendCmd(propConfig);
    }
}
