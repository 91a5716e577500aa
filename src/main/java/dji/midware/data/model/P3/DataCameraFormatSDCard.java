/*
 * Requests a format of the camera's SD card through one shared instance: start builds a
 * camera-bound request that asks for an acknowledgement and hands it, with the caller's callback,
 * to the inherited start overload, while doPack leaves the payload untouched because the command
 * takes no parameters.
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

public class DataCameraFormatSDCard extends DataBase implements DataSender {

	private static DataCameraFormatSDCard instance = null;

	/**
	 * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
	 * build two.
	 */
	public static synchronized DataCameraFormatSDCard getInstance() {
		if (instance == null) {
			instance = new DataCameraFormatSDCard();
		}
		return instance;
	}

	@Override
	protected void doPack() {
		// this command carries no payload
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
		pack.cmdId = CmdIdCamera.CmdIdType.FormatSDCard.value();
		start(pack, commonCallBack);
	}

}
