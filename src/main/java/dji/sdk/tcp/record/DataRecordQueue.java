/*
 * A capped record list whose add, get and remove are synchronized, plus a packer that turns one
 * record into a line: date, type, id and payload separated by spaces and ended by a newline. The
 * list is static and shared by all instances. destroy empties and drops it; until another instance
 * is constructed, adds and removes are then ignored, getItem returns null and size is 0.
 */
package dji.sdk.tcp.record;

import dji.sdk.util.BytesUtil;

import java.util.ArrayList;

public class DataRecordQueue extends DataRecordQueueBase { 
	/**
	 * Shared by every instance; each constructor call replaces it with a fresh empty list.
	 */
	private static ArrayList<DataRecordModel> mDataRecordList = null;
	private static final int MAX_SIZE = 2000;
	
	public DataRecordQueue() {
		mDataRecordList = new ArrayList<DataRecordModel>();
	}
	
	public void destroy() {
		if (null != mDataRecordList) {
			mDataRecordList.clear();
			mDataRecordList = null;
		}
	}
	
	@Override
	public synchronized void addItem(DataRecordModel mItem) {
		if (null == mDataRecordList) return;
		if (mDataRecordList.size() >= MAX_SIZE) {
			// At 2000 entries the one at index 1 is dropped, so the entry at index 0 is kept and
			// the size stays at 2000.
			mDataRecordList.remove(1);
		}
		mDataRecordList.add(mItem);
	}

	@Override
	public synchronized DataRecordModel getItem(int index) {
		if (null == mDataRecordList) return null;
		// An index outside 0..size-1 makes ArrayList throw IndexOutOfBoundsException.
		DataRecordModel mModel = mDataRecordList.get(index);
		return mModel;
	}

	@Override
	public synchronized void removeItem(int index) {
		if (null == mDataRecordList) return;
		if (0 == mDataRecordList.size()) return;
		mDataRecordList.remove(index);
	}

	@Override
	public byte[] doPack(DataRecordModel mItem) {
		byte[] box;
		int length = 0;
		
		if (null != mItem.data) {
			// With no payload the box is 31 bytes.
			length = 31 + mItem.data.length;
		} else {
			length = 31;
		}
		// The box is sized once up front; each field is then written at the running offset it.
		box = new byte[length];
		int it = 0;

		byte[] head = BytesUtil.getBytes(mItem.date);
		box = BytesUtil.arraycopy(head, box);
		it += head.length;
		
		byte[] space_array = BytesUtil.getBytes(" ");
		if (null != space_array) {
			for (byte b : space_array) {
				box[it] = b;
				it ++;
			}
		}
		
		byte[] type_array = BytesUtil.getBytes(mItem.type);
		if (null != type_array) {
			for (byte b : type_array) {
				box[it] = b;
				it ++;
			}
		}
		
		if (null != space_array) {
			for (byte b : space_array) {
				box[it] = b;
				it ++;
			}
		}
		
		byte[] id_array = BytesUtil.getBytes(mItem.id);
		if (null != id_array) {
			for (byte b : id_array) {
				box[it] = b;
				it ++;
			}
		}
		
		if (null != space_array) {
			for (byte b : space_array) {
				box[it] = b;
				it ++;
			}
		}
		
		if (null != mItem.data) {
			for (byte b : mItem.data) {
				box[it] = b;
				it ++;
			}
		}
		
		byte[] enter_array = BytesUtil.getBytes("\n");
		if (null != enter_array) {
			for (byte b : enter_array) {
				box[it] = b;
				it ++;
			}
		}
		
		return box;
	}

	@Override
	public int size() {
		if (null == mDataRecordList) return 0;
		int result = mDataRecordList.size();
		return result;
	}

}
