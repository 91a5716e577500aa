/*
 * Configures a voltage warning on the FLYC device. Void setters store the level, the threshold and
 * an on/off flag on the shared instance, so each is called on its own before start. doPack packs
 * them into three bytes, and start sends them with the SetVoltageWarnning id.
 */
package dji.midware.data.model.P3;

import dji.midware.a.DataCallback;
import dji.midware.interfaces.DataSender;
import dji.midware.data.packages.send.SendPack;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.PackFlags;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.DataBase;

public class DataFlycSetLVoltageWarnning extends DataBase implements DataSender{
	
	private static DataFlycSetLVoltageWarnning instance = null;


	public static synchronized DataFlycSetLVoltageWarnning getInstance() {

		if (instance == null) {
			instance = new DataFlycSetLVoltageWarnning();
		}
		return instance;
	}
	
	private DataFlycGetVoltageWarnning.WarnningLevel warnningLevel;
	private int threshold;
	private boolean enabled;
		
	public void setWarnningLevel(DataFlycGetVoltageWarnning.WarnningLevel mWarnningLevel){
	    warnningLevel = mWarnningLevel;
	}
	
	public void setThreshold(int mThreshold){
	    threshold = mThreshold;
	}
	
	/**
	 * setEnabled and setEnabledFlag write the same field, so whichever runs last decides what is
	 * sent.
	 */
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public void setEnabledFlag(boolean mEnabled){
	    enabled = mEnabled;
	}
	
	@Override
	protected void doPack() {
		_sendData = new byte[3];
		// Byte 0 is the level code, byte 1 is the threshold cut to its low 8 bits, and byte 2 is 1
		// when enabled and 0 otherwise. warnningLevel must be set first, because value() is called
		// on it.
		_sendData[0] = (byte)warnningLevel.value();
		_sendData[1] = (byte)threshold;
		_sendData[2] = (byte)(enabled ? 1 : 0);
	}

	@Override
	public void start(DataCallback commonCallBack) {
		SendPack pack = new SendPack();
		pack.senderType = DeviceType.APP.value();
		pack.receiverType = DeviceType.FLYC.value();
		pack.cmdType = PackFlags.CmdType.REQUEST.value();
		pack.ackType = PackFlags.AckType.YES.value();
		pack.encryptType = PackFlags.EncryptType.NO.value();
		pack.cmdSet = CmdSet.FLYC.value();
		pack.cmdId = CmdIdFlyc.CmdId.SetVoltageWarnning.value();	
		pack.data = getSendData();
		start(pack, commonCallBack);
	}
	
}
