package dji.sdk.interfaces;

/**
 * Reports the result of an operation as a String.
 */
public interface DJIExecuteStringResultCallback {

    /**
     * Used to provide execute result to the caller
     */
    public void onResult(String getResult);

}
