/*
 * Sends the camera a white balance command made of a red gain byte and a blue gain byte. One
 * shared instance keeps the gains, the timeout and the retry count. Callers can seed the gains
 * from the camera's pushed shot parameters, adjust them, change timeout and retries if needed, and
 * then call start. start builds an acknowledged app-to-camera request with the SetWhiteBalance id.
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

public class DataCameraSetWhiteBalance extends DataBase implements DataSender {

    private int redGain;
    private int blueGain;

    protected int timeout = 1000;
    protected int retries = 2;

    private static DataCameraSetWhiteBalance instance = null;

    public static synchronized DataCameraSetWhiteBalance getInstance() {
        if (instance == null) {
            instance = new DataCameraSetWhiteBalance();
        }
        return instance;
    }

    /**
     * Loads both gains from the latest pushed parameters, so only the gain being changed needs an
     * explicit setter.
     */
    public DataCameraSetWhiteBalance loadFromPushParams(){
        setRedGain(DataCameraGetPushShotParams.getInstance().getRedGain());
        setBlueGain(DataCameraGetPushShotParams.getInstance().getBlueGain());
        return this;
    }

    public DataCameraSetWhiteBalance setRedGain(int mRedGain) {
        redGain = mRedGain;
        return this;
    }

    public DataCameraSetWhiteBalance setBlueGain(int mBlueGain) {
        blueGain = mBlueGain;
        return this;
    }

    /**
     * The timeout must be positive and retries must be 1 to 3; any other value keeps the current
     * one. Accepted values stay on the shared instance for every later send.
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
        // Red gain comes first, then blue. Each is cast to one byte, so a gain of 256 is sent as
        // 0.
        this._sendData = new byte[2];
        this._sendData[0] = (byte) redGain;
        this._sendData[1] = (byte) blueGain;
    }

    @Override
    public void start(DataCallback event) {

        SendPack cmd = new SendPack();
        cmd.senderType = DeviceType.APP.value();
        cmd.receiverType = DeviceType.CAMERA.value();
        cmd.cmdType = PackFlags.CmdType.REQUEST.value();
        cmd.ackType = PackFlags.AckType.YES.value();
        cmd.encryptType = PackFlags.EncryptType.NO.value();
        cmd.cmdSet = CmdSet.CAMERA.value();

        cmd.cmdId = CmdIdCamera.CmdIdType.SetWhiteBalance.value();

        cmd.timeOut = timeout;
        cmd.repeatTimes = retries;

        start(cmd, event);
    }

}
