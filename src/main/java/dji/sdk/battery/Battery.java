package dji.sdk.battery;

import dji.sdk.base.DJIBaseComponent;

/** A battery of the product; its values are the Battery keys of the KeyManager. */
public abstract class Battery extends DJIBaseComponent {
}
