package dji.sdk.interfaces;

/**
 * Takes each live video frame, handed over as bytes with a size.
 */
public interface DJIReceivedVideoFrameCallBack {

    /** A decoded frame of the live video. */
    public void onResult(byte[] frame, int size);

}
