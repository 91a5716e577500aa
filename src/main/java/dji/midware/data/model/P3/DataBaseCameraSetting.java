/*
 * Builds a one-byte camera setting request. The payload is the low byte of settingValue. The
 * command id comes either from an explicit enum constant or from the setting name. Callers chain
 * the setters, can adjust timeout and retries, and then call start. start fills a SendPack from
 * the app to the camera with an ack requested and passes it to the inherited start.
 */
package dji.midware.data.model.P3;

import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.send.SendPack;
import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;

public class DataBaseCameraSetting extends DataBase implements DataSender {

    protected CmdIdCamera.CmdIdType setting;
    protected int settingValue;
    protected String settingName;
    protected int timeout = 1000;
    protected int retries = 2;

    /**
     * This is the command set placed in the packet. It is protected so subclasses can send the
     * same payload under another set.
     */
    protected CmdSet cameraType = CmdSet.CAMERA;

    public DataBaseCameraSetting setSettingName(String name) {
        this.settingName = name;
        return this;
    }

    public DataBaseCameraSetting setSetting(CmdIdCamera.CmdIdType setting) {
        this.setting = setting;
        return this;
    }

    public DataBaseCameraSetting setSettingValue(int value) {
        this.settingValue = value;
        return this;
    }

    /**
     * Out-of-range arguments are ignored, not clamped. A timeout of 0 or a retry count of 5 keeps
     * the previous value, which defaults to 1000 and 2.
     */
    public void setTimeoutAndRetries(int timeout, int retries){
        if(timeout>0){
            this.timeout = timeout;
        }
        if(retries>0 && retries<=3){
            this.retries = retries;
        }
    }


    @Override
    protected void doPack() {
        _sendData = new byte[1];
        // Only the low 8 bits survive the cast, so a value of 300 is sent as 44.
        _sendData[0] = (byte) settingValue;
    }

    @Override
    public void start(DataCallback event) {

        SendPack cmd = new SendPack();
        cmd.senderType = DeviceType.APP.value();
        cmd.receiverType = DeviceType.CAMERA.value();
        cmd.cmdType = PackFlags.CmdType.REQUEST.value();
        cmd.ackType = PackFlags.AckType.YES.value();
        cmd.encryptType = PackFlags.EncryptType.NO.value();
        cmd.cmdSet = cameraType.value();


        // An explicit setting takes priority over the name. If neither is set, the looked-up name
        // becomes "Setnull", and Enum.valueOf rejects it with IllegalArgumentException, as it does
        // any name without a matching constant.
        if(this.setting != null){
            cmd.cmdId = setting.value();
        }else{
            // without an explicit command, look it up by the name "Set" + settingName
            cmd.cmdId = CmdIdCamera.CmdIdType.valueOf("Set" + this.settingName).value();
        }


        cmd.timeOut = timeout;
        cmd.repeatTimes = retries;

        start(cmd, event);
    }



}
