/*
 * Sets the camera's clock to the current time in the JVM's default time zone. doPack reads
 * Calendar when it packs, so the payload reflects that moment rather than the time of getInstance
 * or any earlier call. start attaches that payload to an acknowledged camera request. No setters
 * exist, and the shared instance carries no state of its own.
 */
package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.sdk.util.BytesUtil;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.DataBase;

import java.util.Calendar;

public class DataCameraSetDate extends DataBase implements DataSender {

	private static DataCameraSetDate instance = null;

	public static synchronized DataCameraSetDate getInstance() {
		if (instance == null) {
			instance = new DataCameraSetDate();
		}
		return instance;
	}

	@Override
	protected void doPack() {
		Calendar mCalendar = Calendar.getInstance();
		_sendData = new byte[7];
		// The year takes two bytes, in the order BytesUtil.toShortBytes returns them; the
		// remaining fields take one byte each.
		byte[] year = BytesUtil.toShortBytes(mCalendar.get(Calendar.YEAR));
		_sendData[0] = year[0];
		_sendData[1] = year[1];
		// Calendar.MONTH counts from 0, so adding 1 sends 1 to 12.
		_sendData[2] = (byte)(mCalendar.get(Calendar.MONTH) + 1);
		_sendData[3] = (byte)mCalendar.get(Calendar.DATE);
		_sendData[4] = (byte)mCalendar.get(Calendar.HOUR_OF_DAY);
		_sendData[5] = (byte)mCalendar.get(Calendar.MINUTE);
		_sendData[6] = (byte)mCalendar.get(Calendar.SECOND);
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
		pack.cmdId = CmdIdCamera.CmdIdType.SetDate.value();
		pack.data = getSendData();
		start(pack, commonCallBack);
	}

}
