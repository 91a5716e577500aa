/*
 * Asks the camera to change photo size and aspect ratio. Both values come either from the explicit
 * setters or from loadPushShotParams, which copies getImageSize and getImageRatio of the
 * DataCameraGetPushShotParams singleton. Each of these returns this, so calls chain into start.
 * doPack writes the size code in byte 0 and the ratio code in byte 1, and start sends that payload
 * in an acknowledged camera request.
 */
package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.DataBase;

public class DataCameraSetImageSize extends DataBase implements DataSender {

	private static DataCameraSetImageSize instance = null;

	public static synchronized DataCameraSetImageSize getInstance() {
		if (instance == null) {
			instance = new DataCameraSetImageSize();
		}
		return instance;
	}
	
	/**
	 * Both start as null and must be set before packing, since doPack calls value() on each and
	 * would otherwise throw NullPointerException.
	 */
	private DataCameraGetImageSize.SizeType sizeType;
	private DataCameraGetImageSize.RatioType ratioType;
	
	public DataCameraSetImageSize loadPushShotParams(){
	    setSizeType(DataCameraGetPushShotParams.getInstance().getImageSize());
	    setRatioType(DataCameraGetPushShotParams.getInstance().getImageRatio());
	    return this;
	}
	
	public DataCameraSetImageSize setSizeType(DataCameraGetImageSize.SizeType sizeType){
		this.sizeType = sizeType;
		return this;
	}
	
	public DataCameraSetImageSize setRatioType(DataCameraGetImageSize.RatioType ratioType){
		this.ratioType = ratioType;
		return this;
	}
	
	@Override
	protected void doPack() {
		_sendData = new byte[2];
		_sendData[0] = (byte)sizeType.value();
		_sendData[1] = (byte)ratioType.value();
	}

	@Override
	public void start(DataCallback commonCallBack) {
		SendPack pack = new SendPack();
		pack.senderType = DeviceType.APP.value();
		pack.receiverType = DeviceType.CAMERA.value();
		pack.cmdType = PackFlags.CmdType.REQUEST.value();
		pack.ackType = PackFlags.AckType.YES.value();
		pack.encryptType = PackFlags.EncryptType.NO.value();
		pack.cmdSet = CmdSet.CAMERA.value();
		pack.cmdId = CmdIdCamera.CmdIdType.SetImageSize.value();
		pack.data = getSendData();
		start(pack, commonCallBack);
	}

}
