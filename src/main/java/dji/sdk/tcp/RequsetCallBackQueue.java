/*
 * Stores request callbacks in a SparseArray under an int key derived from each sequence and
 * command pair, so a reply can find and remove its callback. The array is static, so all instances
 * share it, and each public method locks the instance while reading or changing it.
 */
package dji.sdk.tcp;

import android.util.SparseArray;

public class RequsetCallBackQueue extends RequestCallbakQueueBase {
    
    // 等待队列，key值由seqIdendify和cmd组成， value类型是RequestCallBackModel
    private static SparseArray<RequestCallBackModel> mRequestCallBackList = null;

    public RequsetCallBackQueue() {
        mRequestCallBackList = new SparseArray<>();
    }

    /**
     * After destroy, addItem creates a new array, while lookups and removals return null or do
     * nothing.
     */
    public void destroy() {
        if (mRequestCallBackList != null) {
            mRequestCallBackList.clear();
            mRequestCallBackList = null;
        }
    }

    @Override
    public synchronized void addItem(RequestCallBackModel mItem) {
        if (mRequestCallBackList == null) {
            mRequestCallBackList = new SparseArray<>();
        }
        // Because getKey finds an existing entry for the same pair first, a duplicate pair
        // replaces the older callback.
        mRequestCallBackList.put(getKey(mItem.seqIdendify, mItem.cmdID), mItem);
    }

    @Override
    public synchronized Object getCallBack(int seqIdentify, int cmdType) {
        if (mRequestCallBackList == null) {
            return null;
        }

        RequestCallBackModel mModel = mRequestCallBackList.get(getKey(seqIdentify, cmdType));
        if (mModel != null) {
            return mModel.mCallBack;
        }
        return null;
    }

    @Override
    public synchronized void removeItem(int seqIdentify, int cmdType) {
        if (mRequestCallBackList == null) {
            return;
        }

        mRequestCallBackList.remove(getKey(seqIdentify, cmdType));
    }

    /**
     * Returns the key of the entry holding this seq/cmd pair; if there is none, returns an unused key
     * starting from (cmdType << 2) | seqIdentify, e.g. cmdType 3 and seqIdentify 1 start at 13.
     */
    private int getKey(int seqIdentify, int cmdType) {
        for (int i = 0; i < mRequestCallBackList.size(); i++) {
            RequestCallBackModel model = mRequestCallBackList.valueAt(i);
            if (model != null && model.seqIdendify == seqIdentify && model.cmdID == cmdType) {
                return mRequestCallBackList.keyAt(i);
            }
        }
        // Different pairs can share a start key, e.g. cmdType 2 and seqIdentify 5 also give 13, so
        // probing moves on to the next free key.
        int key = (cmdType << 2) | seqIdentify;
        while (mRequestCallBackList.indexOfKey(key) >= 0) {
            key++;
        }
        return key;
    }
}
