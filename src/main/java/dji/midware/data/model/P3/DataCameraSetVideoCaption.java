/*
 * Controls the camera's video caption with one flag byte kept on the shared instance. setEnabled
 * drives bit 7 and isEnabled reads it back, setCaptionFlag drives bit 0, and resetCaption clears
 * both. doPack copies the byte as is, and start sends it in an acknowledged camera request.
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

public class DataCameraSetVideoCaption extends DataBase implements DataSender {

	private static DataCameraSetVideoCaption instance = null;

	public static synchronized DataCameraSetVideoCaption getInstance() {
		if (instance == null) {
			instance = new DataCameraSetVideoCaption();
		}
		return instance;
	}

	private byte flags = 0x00;
	
	public DataCameraSetVideoCaption resetCaption(){
		flags = 0x00;
		return this;
	}

	public boolean isEnabled(){
		// The shift binds tighter than the mask. The byte is sign-extended to int first, but
		// masking with 0x80 still isolates bit 7, so flags -128 (0x80) gives true.
		return ((flags & 0x1 << 7) != 0);
	}
	
	public DataCameraSetVideoCaption setEnabled(boolean enable) {
		if (enable) {
			// Compound assignment narrows back to byte implicitly, so setting bit 7 makes flags
			// negative while leaving other bits alone; for example, 0x01 becomes 0x81.
			flags |= 1 << 7;
		} else {
			flags &= ~(1 << 7);
		}
		return this;
	}

	/**
	 * Sets or clears the lowest bit of the caption flags.
	 */
	public void setCaptionFlag(boolean startFlag) {
		if (startFlag) {
			flags |= 1;
		} else {
			flags &= ~1;
		}
	}

	@Override
	protected void doPack() {
		_sendData = new byte[1];
		_sendData[0] = flags;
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
		pack.cmdId = CmdIdCamera.CmdIdType.SetVideoCaption.value();
		pack.data = getSendData();
		start(pack, commonCallBack);
	}
	
}
