/*
 * Callback interface with four methods: start, end, an Exception on error, and integer progress
 * updates.
 */
package dji.sdk.interfaces;

public interface DJIFileDownloadCallBack {

    public void OnStart();

    public void OnEnd();

    /**
     * return the download error
     */
    public void OnError(Exception exception);

    public void OnProgressUpdate(int update);
}
