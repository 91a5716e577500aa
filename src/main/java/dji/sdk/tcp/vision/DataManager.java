/*
 * Caches command payloads as byte arrays keyed by an int, behind one process-wide instance. It
 * also classifies a command id as LOCAL, PUSH or REMOTE using two fixed lists. Every cache method
 * is synchronized on the instance, so put, get and remove calls from different threads do not
 * interleave.
 */
package dji.sdk.tcp.vision;

import android.util.SparseArray;

public class DataManager {
	
	protected static enum DATA_TYPE { PUSH, LOCAL, REMOTE };
	
	private static DataManager instance = null;
	protected static synchronized DataManager getInstance(){	
		if(instance == null){
			instance = new DataManager();
		}
		return instance;
	}
	
	private SparseArray<byte[]> dataArray = null; 
	
	protected DataManager(){
		dataArray = new SparseArray<byte[]>();
	}
	protected synchronized void put(int key, byte[] value){
		dataArray.put(key, value);
	}
	protected synchronized boolean isExisted(int key){
		// This is true even when the key was stored with a null value, while get then returns
		// null. Use it to tell an absent key from a stored null.
		if(dataArray.indexOfKey(key)>=0){//是否已存在数值
			return true;
		}
		else{
			return false;
		}
	}
	protected synchronized byte[] get(int key){
		return dataArray.get(key);
	}
	protected synchronized void remove(int key){
		dataArray.remove(key);
	}
	protected synchronized void clear(){
		dataArray.clear();
	}
	
	/**
	 * localCMD is checked before pushCMD, but the lists share no id, so the order does not change
	 * results. For example, 0x13 gives LOCAL, 0x44 gives PUSH and 0x40 gives REMOTE.
	 */
	protected static DATA_TYPE getDataType(int mCmdSet)
	{
		for(int i=0;i<localCMD.length;i++){
			if(mCmdSet == localCMD[i])
				return DATA_TYPE.LOCAL;
		}
		for(int i=0;i<pushCMD.length;i++){
			if(mCmdSet == pushCMD[i])
				return DATA_TYPE.PUSH;
		}
		return DATA_TYPE.REMOTE;
	}

	
	/**
	 * Declared int, not byte, because it also holds the two-byte ground-station ids 0x0341 and
	 * 0x0342.
	 */
	protected static final int[] pushCMD = {
		Config.GET_AIRC_PARA_CMD, // 获取飞机参数
		Config.GET_FLY_CONTROL_STATE, // 获取飞控的控制状态
		Config.GET_POWER_STATE, // 获取无人机的电池状态
		Config.FORBID_GET_AREA, // 禁飞区数据获取
		Config.GET_CAM_ANG_CMD, // 查询相机角度
		Config.GET_GIMBAL_STATUS, // 获取云台开闭状态
		Config.GET_SD_INFO_CMD, // 获取SD卡信息
		Config.GS_STATE_ACK,
		Config.GS_ATTI_ACK, };

	/**
	 * Each id is masked to 0..255 and narrowed back to byte. All are below 0x80, so they stay
	 * positive and equal the int ids passed to getDataType.
	 */
	protected static final byte[] localCMD = { 
		((Config.GET_PIC_FORMAT_CMD >> 0) & 0xff), // 获取照片格式
		((Config.GET_ISO_CMD >> 0) & 0xff), // 获取ISO
		((Config.GET_WB_CMD >> 0) & 0xff), // 获取白平衡
		((Config.GET_RAW_JPG_CMD >> 0) & 0xff), // 获取raw+jpg
		((Config.GET_METE_CMD >> 0) & 0xff), // 获取测光模式
		((Config.GET_EXPOSE_CMD >> 0) & 0xff), // 获取曝光
		((Config.GET_ANTI_FLICKER_CMD >> 0) & 0xff), // 获取抗频闪
		((Config.GET_CAM_RUIDU >> 0) & 0xff), // 查询相机视角下降噪等级
		((Config.GET_CAM_COMP >> 0) & 0xff), }; // 查询相机视角下锐化等级
}
