package dji.sdk.interfaces;

import dji.sdk.api.DJIError;

/**
 * Download listener whose success result has the generic type E.
 */
public interface DJIDownloadListener<E> {

    /**
     * Called when the download starts
     */
    public void onStart();

    /**
     * Update download rate
     */
    public void onRateUpdate(long total, long current, long rate);

    /**
     * Reports progress as the current amount out of the total.
     */
    public void onProgress(long total, long current);

    /**
     * Called with the result once the download succeeds.
     */
    public void onSuccess(E result);

    /**
     * Called with the error when the download fails.
     */
    public void onFailure(DJIError error);
}
