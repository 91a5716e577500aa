/*
 * Callback interface whose single method, onError, receives an int error code.
 */
package dji.sdk.interfaces;

public interface DJIGimbalErrorCallBack {

    public void onError(int error);
}
