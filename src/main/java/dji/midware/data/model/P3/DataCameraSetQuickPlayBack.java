/*
 * Configures the camera's quick playback through one byte. setValue and setEnabled each store a
 * field on the shared instance and return nothing, so they are called separately before start.
 * doPack combines them when it packs.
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

public class DataCameraSetQuickPlayBack extends DataBase implements DataSender {

	private static DataCameraSetQuickPlayBack instance = null;

	public static synchronized DataCameraSetQuickPlayBack getInstance() {
		if (instance == null) {
			instance = new DataCameraSetQuickPlayBack();
		}
		return instance;
	}

	private byte value = 0;

	public void setValue(byte mValue) {
		value = mValue;
	}

	private boolean enabled = false;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Bit 7, which is set in the payload only together with a non-zero value.
	 */
	private static final byte flagBit = (byte)(0x80);

	@Override
	protected void doPack() {
		_sendData = new byte[1];
		_sendData[0] = (byte) 0;
		// Both a non-zero value and enabled are needed, otherwise 0 is sent, so enabled with value
		// 0 packs the same as disabled. Value 3 with enabled true gives 0x83.
		if (value != (byte) 0 && enabled)
			_sendData[0] = (byte) (_sendData[0] | flagBit | value);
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
		pack.cmdId = CmdIdCamera.CmdIdType.SetQuickPlayBack.value();
		pack.data = getSendData();
		start(pack, commonCallBack);
	}

}
