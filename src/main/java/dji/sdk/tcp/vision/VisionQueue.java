/*
 * Holds the lazily built, process-wide Queue for the vision link. close destroys it and clears the
 * reference, so the next getinstance builds a new one.
 */
package dji.sdk.tcp.vision;

import dji.sdk.tcp.Queue;

/** 
*@brief  消息管理对象实现类
*/
class VisionQueue extends Queue {
	private static VisionQueue instance = null;
	
	public VisionQueue() {	
	}
	
	public static void close() {
		if(instance != null) 
		{
			instance.destroy();
			instance = null;
		}
	}
	 
	public static VisionQueue getinstance() {
		if (instance == null) {
			instance = new VisionQueue();
		}
		return instance;
	}
}
