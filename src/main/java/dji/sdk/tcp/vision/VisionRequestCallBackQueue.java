/*
 * Holds the process-wide callback queue for vision requests. getinstance is synchronized, and
 * close destroys the instance and clears it so the next call builds a fresh one.
 */
package dji.sdk.tcp.vision;

import dji.sdk.tcp.RequsetCallBackQueue;

public class VisionRequestCallBackQueue extends RequsetCallBackQueue {
	private static VisionRequestCallBackQueue instance = null;

	public static void close() {
		if (instance != null) {
			instance.destroy();
			instance = null;
		}
	}

	public synchronized static VisionRequestCallBackQueue getinstance() {
		if (instance == null) {
			instance = new VisionRequestCallBackQueue();
		}
		return instance;
	}
}
