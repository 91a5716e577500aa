/*
 * Callback receiving a byte array, ints iSize and iNameflag, and a DJIError.
 */
package dji.sdk.interfaces;

import dji.sdk.api.DJIError;

public interface DJIReceivedFileDataCallBack {
    public void onResult(byte[] result, int iSize, int iNameflag, DJIError error);
}
