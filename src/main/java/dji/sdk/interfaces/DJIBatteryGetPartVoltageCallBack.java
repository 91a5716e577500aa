/*
 * Callback interface whose single method receives an int array named partVoltage.
 */
package dji.sdk.interfaces;

public interface DJIBatteryGetPartVoltageCallBack {
    public void onResult(int[] partVoltage);

}
