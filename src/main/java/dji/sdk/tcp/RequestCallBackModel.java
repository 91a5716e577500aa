/*
 * Pairs a callback object with the sequence and command it answers.
 */
package dji.sdk.tcp;

public class RequestCallBackModel {
    
    public int cmdID = 0;
    public Object mCallBack;
    public int seqIdendify = 0;
}
