/*
 * Lazily created process-wide record queue; close destroys it and clears the reference, so the
 * next getinstance call builds a fresh one with a new shared list.
 */
package dji.sdk.tcp.record;

public class DjiDataRecordQueue extends DataRecordQueue {
	private static DjiDataRecordQueue instance = null;
	
	public static void close() {
		if (null != instance) {
			instance.destroy();
			instance = null;
		}
	}
	
	public static synchronized DjiDataRecordQueue getinstance() {
		if (null == instance) {
			instance = new DjiDataRecordQueue();
		}
		return instance;
	}
}
