/*
 * Defines storing, removing and fetching request callbacks keyed by a sequence and command pair.
 */
package dji.sdk.tcp;

public abstract class RequestCallbakQueueBase {
    
    public abstract void addItem(RequestCallBackModel mItem);
    
    public abstract void removeItem(int seqIdentify,int cmdType);
    
    public abstract Object getCallBack(int seqIdentify, int cmdType);
}
