package dji.sdk.interfaces;

/**
 * Reports the result of an operation as a double.
 */
public interface DJIExecuteDoubleResultCallback {

    /**
     * Used to provide execute result to the caller
     */
    public void onResult(double getResult);

}
