package dji.sdk.interfaces;

public interface DJIReceivedVideoDataCallBack {

    /**
     * Video Data Callback
     *
     * @param videoBuffer
     *            video data
     * @param size
     *            video data length
     */
    public void onResult(byte[] videoBuffer, int size);
}
