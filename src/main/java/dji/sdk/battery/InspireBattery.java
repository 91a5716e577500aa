package dji.sdk.battery;

/** The battery of the Inspire and the M100. */
public class InspireBattery extends Battery {
}
