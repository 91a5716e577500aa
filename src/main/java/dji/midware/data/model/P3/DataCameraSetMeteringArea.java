/*
 * Sends the camera a metering-area index as a single byte. setMeteringArea stores the int and
 * returns this for chaining into start. start attaches the packed payload and also sets a timeout
 * of 1000 and a repeat count of 3 on the request.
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

public class DataCameraSetMeteringArea extends DataBase implements DataSender {

	private static DataCameraSetMeteringArea instance = null;

	public static synchronized DataCameraSetMeteringArea getInstance() {
		if (instance == null) {
			instance = new DataCameraSetMeteringArea();
		}
		return instance;
	}
	
	private int meteringArea;
	
	public DataCameraSetMeteringArea setMeteringArea(int meteringArea){
		this.meteringArea = meteringArea;
		return this;
	}
	
	@Override
	protected void doPack() {
		_sendData = new byte[1];
		// The cast keeps only the low 8 bits, so values must fit 0 to 255; 300, for example, would
		// be sent as 44.
		_sendData[0] = (byte)meteringArea;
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
		pack.cmdId = CmdIdCamera.CmdIdType.SetMeteringArea.value();
		pack.data = getSendData();
		pack.timeOut = 1000;
		pack.repeatTimes = 3;
		start(pack, commonCallBack);
	}
	
}
