package dji.sdk.interfaces;

/**
 * Reports the result of an operation as an int.
 */
public interface DJIExecuteIntResultCallback {

    /**
     * Used to provide execute result to the caller
     */
    public void onResult(int getResult);

}
