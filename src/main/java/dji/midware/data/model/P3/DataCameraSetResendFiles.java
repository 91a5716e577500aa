/*
 * Asks for files to be resent from a given index. The request goes to the camera but uses the
 * COMMON command set and a CmdIdCommon id. setResendIndex stores the index and returns this for
 * chaining, and doPack copies its bytes into a four-byte payload.
 */
package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.config.P3.CmdIdCommon;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.DataBase;

public class DataCameraSetResendFiles extends DataBase implements DataSender {

	private static DataCameraSetResendFiles instance = null;

	public static synchronized DataCameraSetResendFiles getInstance() {
		if (instance == null) {
			instance = new DataCameraSetResendFiles();
		}
		return instance;
	}

	private int resendIndex;

	public DataCameraSetResendFiles setResendIndex(int resendIndex) {
		this.resendIndex = resendIndex;
		return this;
	}


	@Override
	protected void doPack() {
		_sendData = new byte[4];
		// The byte order is whatever BytesUtil.getBytes yields for an int; the payload length
		// stays four.
		BytesUtil.copyBytes(BytesUtil.getBytes(resendIndex), _sendData);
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
		pack.cmdId = CmdIdCommon.CmdIdType.SetResendFiles.value();
		// This timeout of 1 and repeat count of 0 differ from the 1000 and 3 that
		// DataCameraSetMeteringArea uses.
		pack.timeOut = 1;
		pack.repeatTimes = 0;
		start(pack, commonCallBack);
	}

}
