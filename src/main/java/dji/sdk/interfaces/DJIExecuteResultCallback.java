package dji.sdk.interfaces;

import dji.sdk.api.DJIError;

/**
 * Provide callback interface for common execution result.
 */
public interface DJIExecuteResultCallback {

    /**
     * Used to provide execute result to the caller
     *
     * @param djiError Error description.
     */
    public void onResult(DJIError djiError);

}
