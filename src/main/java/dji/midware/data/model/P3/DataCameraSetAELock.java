/*
 * Sends the camera a request to turn auto-exposure lock on or off. A caller sets the flag with
 * setAeLock, which returns this for chaining, and then calls start; doPack turns the flag into a
 * single byte, 1 for locked and 0 for unlocked. Because getInstance hands out one shared object, a
 * flag set by one caller stays in place for the next.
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

public class DataCameraSetAELock extends DataBase implements DataSender{
	
	private static DataCameraSetAELock instance = null;
	/**
	 * False until setAeLock is called.
	 */
	private boolean aeLock;
	
	public static synchronized DataCameraSetAELock getInstance() {
		if (instance == null) {
			instance = new DataCameraSetAELock();
		}
		return instance;		
	}
	
	public DataCameraSetAELock setAeLock(boolean aeLock){
		this.aeLock = aeLock;
		return this;
	}
	@Override
	protected void doPack() {
		_sendData = new byte[1];
		_sendData[0] = (byte) (aeLock ? 1 : 0);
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
		pack.cmdId = CmdIdCamera.CmdIdType.SetAELock.value();	
		start(pack, commonCallBack);
	}
	
}
