/*
 * Callback interface whose single method receives an int array named status.
 */
package dji.sdk.interfaces;

public interface DJIBatteryGetHistoryStatusCallBack {
    public void onResult(int[] status);

}
