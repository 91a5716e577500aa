package dji.sdk.battery;

/** The battery of the Phantoms. */
public class PhantomBattery extends Battery {
}
