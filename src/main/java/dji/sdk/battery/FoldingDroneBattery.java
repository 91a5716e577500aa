package dji.sdk.battery;

/** The battery of the Mavic. */
public class FoldingDroneBattery extends Battery {
}
