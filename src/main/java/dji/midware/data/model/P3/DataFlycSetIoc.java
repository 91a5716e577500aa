/*
 * Sends the FLYC device an Ioc mode. setMode stores a DataFlycGetIoc.MODE and returns this for
 * chaining. doPack writes its value() as one byte, and start addresses an acknowledged request to
 * FLYC with the FLYC command set and the SetIoc id.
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

public class DataFlycSetIoc extends DataBase implements DataSender{
	
	private static DataFlycSetIoc instance = null;


	public static synchronized DataFlycSetIoc getInstance() {

		if (instance == null) {
			instance = new DataFlycSetIoc();
		}
		return instance;
	}
	
	/**
	 * Null until setMode runs. doPack calls value() on it, so a mode must be set first, and the
	 * last one stays on the shared instance.
	 */
	private DataFlycGetIoc.MODE mode ;
		
	public DataFlycSetIoc setMode(DataFlycGetIoc.MODE mode){
	    this.mode = mode;
	    return this;
	}
	
	@Override
	protected void doPack() {
		_sendData = new byte[1];
		_sendData[0] = (byte)mode.value();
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
		pack.cmdId = CmdIdFlyc.CmdId.SetIoc.value();	
		start(pack, commonCallBack);
	}
	
}
