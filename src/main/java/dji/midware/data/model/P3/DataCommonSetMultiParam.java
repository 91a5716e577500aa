/*
 * Sends the camera a caller-built parameter block under the COMMON command set's SetMultiParam id.
 * setMultiParam stores the array and doPack uses it directly as the payload, so the caller decides
 * the whole layout and length.
 */
package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.config.P3.CmdIdCommon;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.DataBase;

public class DataCommonSetMultiParam extends DataBase implements DataSender {

	private static DataCommonSetMultiParam instance = null;

	public static synchronized DataCommonSetMultiParam getInstance() {
		if (instance == null) {
			instance = new DataCommonSetMultiParam();
		}
		return instance;
	}
	
	private byte[] multiParam = null;
	
	public void setMultiParam(byte[] mMultiParam){
		multiParam = mMultiParam;
	}
	
	@Override
	protected void doPack() {
		// The array itself is kept, not copied, so changes the caller makes before packing show up
		// in what is sent. It stays null until setMultiParam is called.
		_sendData = multiParam;
	}

	@Override
	public void start(DataCallback commonCallBack) {
		SendPack pack = new SendPack();
		pack.senderType = DeviceType.APP.value();
		pack.receiverType = DeviceType.CAMERA.value();
		pack.cmdType = PackFlags.CmdType.REQUEST.value();
		pack.ackType = PackFlags.AckType.YES.value();
		pack.encryptType = PackFlags.EncryptType.NO.value();
		pack.cmdSet = CmdSet.COMMON.value();
		pack.cmdId = CmdIdCommon.CmdIdType.SetMultiParam.value();
		pack.data = getSendData();
		start(pack, commonCallBack);
	}
	
}
