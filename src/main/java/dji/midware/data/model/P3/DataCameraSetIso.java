/*
 * Sets the camera's ISO as one packed byte whose top bit picks between two layouts. Callers chain
 * setAutoFlag, setIsoType and setManualFlag, then call start; doPack reads the stored fields when
 * it packs.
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

public class DataCameraSetIso extends DataBase implements DataSender {

	private static DataCameraSetIso instance = null;

	public static synchronized DataCameraSetIso getInstance() {
		if (instance == null) {
			instance = new DataCameraSetIso();
		}
		return instance;
	}
	
	/**
	 * Holds the inverse of the setter argument: setAutoFlag(true) stores 0 and false stores 1. It
	 * defaults to 0.
	 */
	private int autoFlag;
	private int isoType;
	private int manualFlag;
	
	public DataCameraSetIso setAutoFlag(boolean autoFlag){
	    this.autoFlag = autoFlag ? 0 : 1;
	    return this;
	}
	
	public DataCameraSetIso setIsoType(DataCameraGetIso.TYPE type){
		isoType = type.value();
		return this;
	}
	
	public DataCameraSetIso setManualFlag(boolean manualFlag){
	    this.manualFlag = manualFlag ? 1 : 0;
	    return this;
	}
	
	@Override
	protected void doPack() {
		_sendData = new byte[1];
		// With autoFlag 0, the low bits carry the ISO code, so isoType 5 gives 0x05. With autoFlag
		// 1, bit 7 is set and bit 0 carries manualFlag, so manualFlag true gives 0x81 and isoType
		// is ignored.
		if (autoFlag == 0){
		    _sendData[0] = (byte)(autoFlag << 7 | isoType);
		}else{
		    _sendData[0] = (byte)(autoFlag << 7 | manualFlag);
		}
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
		pack.cmdId = CmdIdCamera.CmdIdType.SetIso.value();
		start(pack, commonCallBack);
	}

}
