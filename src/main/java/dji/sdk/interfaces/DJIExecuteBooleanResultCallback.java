package dji.sdk.interfaces;

/**
 * Reports the result of an operation as a boolean.
 */
public interface DJIExecuteBooleanResultCallback {

    /**
     * Used to provide execute result to the caller
     */
    public void onResult(boolean isGet);
}
