package dji.sdk.tcp;

import android.util.SparseArray;

public class RequsetCallBackQueue extends RequestCallbakQueueBase {
    
    // 等待队列，key值由seqIdendify和cmd组成， value类型是RequestCallBackModel
    private static SparseArray<RequestCallBackModel> mRequestCallBackList = null;

    public RequsetCallBackQueue() {
        mRequestCallBackList = new SparseArray<>();
    }

    public void destroy() {
        if (mRequestCallBackList != null) {
            mRequestCallBackList.clear();
            mRequestCallBackList = null;
        }
    }

    @Override
    public synchronized void addItem(RequestCallBackModel mItem) {
        // addItem rebuilds the list after destroy(); the get and remove calls do not.
        if (mRequestCallBackList == null) {
            mRequestCallBackList = new SparseArray<>();
        }
        // A second item with the same seq/cmd pair replaces the first.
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
     * Example: cmdType 3 and seqIdentify 1 give (3 << 2) | 1 = 13. Keys stay distinct only while
     * seqIdentify fits in two bits (0–3).
     */
    private int getKey(int seqIdentify, int cmdType) {
        return (cmdType << 2) | seqIdentify;
    }
}
