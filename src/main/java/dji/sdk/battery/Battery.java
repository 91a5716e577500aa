package dji.sdk.battery;

import dji.sdk.Battery.DJIBatteryComponent;

/** A battery of the product; its values are the Battery keys of the KeyManager. */
public abstract class Battery extends DJIBatteryComponent {
}
