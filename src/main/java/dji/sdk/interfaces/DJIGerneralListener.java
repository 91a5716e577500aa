package dji.sdk.interfaces;

/**
 * Receives the permission result as an integer code.
 */
public interface DJIGerneralListener {

    /**
     * Get permission result from receiver as a result code.
     */
    public void onGetPermissionResult(int result);
}
