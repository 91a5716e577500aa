/*
 * Sends the camera a five-byte video format command built from resolution, frame rate, format,
 * encoding and color mode. One shared instance holds these values between calls. Callers either
 * set each value or first copy the camera's pushed values with loadFromPushParams and then
 * override only what they want to change. start then sends an acknowledged request from the app to
 * the camera in the camera command set, using the SetVideoFormat id.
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

public class DataCameraSetVideoFormat extends DataBase implements DataSender {

    private int resolution;
    private int frameRate;
    private int format;
    private int encoding;
    private int colorMode;
    /**
     * The instance is created lazily. Its fields persist across uses, so a value left from an
     * earlier send is sent again unless it is overwritten.
     */
    private static DataCameraSetVideoFormat instance = null;

    /**
     * The method is synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized DataCameraSetVideoFormat getInstance() {
        if (instance == null) {
            instance = new DataCameraSetVideoFormat();
        }
        return instance;
    }

    /**
     * Copies all five fields from the pushed shot parameters. A later setter call then changes one
     * field and keeps the others as the camera last reported them.
     */
    public DataCameraSetVideoFormat loadFromPushParams(){
        setResolution(DataCameraGetPushShotParams.getInstance().getVideoResolution());
        setFrameRate(DataCameraGetPushShotParams.getInstance().getVideoFps());
        setFormat(DataCameraGetPushShotParams.getInstance().getVideoFormat());
        setEncoding(DataCameraGetPushShotParams.getInstance().getVideoEncoding());
        setColorMode(DataCameraGetPushShotParams.getInstance().getVideoColorMode());
        return this;
    }

    public DataCameraSetVideoFormat setResolution(int mResolution) {
        resolution = mResolution;
        return this;
    }

    public DataCameraSetVideoFormat setFrameRate(int mFrameRate) {
        frameRate = mFrameRate;
        return this;
    }

    public DataCameraSetVideoFormat setFormat(int mFormat) {
        format = mFormat;
        return this;
    }

    public DataCameraSetVideoFormat setEncoding(int mEncoding) {
        encoding = mEncoding;
        return this;
    }

    public DataCameraSetVideoFormat setColorMode(int mColorMode) {
        colorMode = mColorMode;
        return this;
    }


    @Override
    protected void doPack() {
        // The byte order is fixed: resolution, frame rate, format, encoding, color mode. Each
        // value keeps only its low 8 bits.
        this._sendData = new byte[5];
        this._sendData[0] = (byte) resolution;
        this._sendData[1] = (byte) frameRate;
        this._sendData[2] = (byte) format;
        this._sendData[3] = (byte) encoding;
        this._sendData[4] = (byte) colorMode;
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


        cmd.cmdId = CmdIdCamera.CmdIdType.SetVideoFormat.value();
        start(cmd, event);
    }

}
