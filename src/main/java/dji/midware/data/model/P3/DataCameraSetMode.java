/*
 * Switches the camera to one of the modes in DataCameraGetMode.MODE. setMode stores the choice and
 * returns this so a caller can chain start. doPack writes mode.value() as one byte, and start
 * sends it in an acknowledged camera request.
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

public class DataCameraSetMode extends DataBase implements DataSender {

	private static DataCameraSetMode instance = null;

	public static synchronized DataCameraSetMode getInstance() {
		if (instance == null) {
			instance = new DataCameraSetMode();
		}
		return instance;
	}
	
	/**
	 * Null until setMode is called. doPack dereferences it, so packing before a mode is chosen
	 * throws NullPointerException. The shared instance keeps the last mode between calls.
	 */
	private DataCameraGetMode.MODE mode;
	
	public DataCameraSetMode setMode(DataCameraGetMode.MODE mode){
		this.mode = mode;
		return this;
	}
	
	@Override
	protected void doPack() {
		_sendData = new byte[1];
		_sendData[0] = (byte)mode.value();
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
		pack.cmdId = CmdIdCamera.CmdIdType.SetMode.value();
		pack.data = getSendData();
		start(pack, commonCallBack);
	}

}
