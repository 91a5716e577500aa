/*
 * Contract for a record queue: indexed add, remove and lookup, a size, and packing one record into
 * bytes.
 */
package dji.sdk.tcp.record;

public abstract class DataRecordQueueBase {
	public abstract void addItem(DataRecordModel mItem);
	public abstract void removeItem(int index);
	public abstract DataRecordModel getItem(int index);
	public abstract int size();
	public abstract byte[] doPack(DataRecordModel mItem);
}
