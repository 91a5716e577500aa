package dji.sdk.interfaces;

/**
 * Reports the result of an operation as a float.
 */
public interface DJIExecuteFloatResultCallback {

    /**
     * Used to provide execute result to the caller
     */
    public void onResult(float getResult);

}
