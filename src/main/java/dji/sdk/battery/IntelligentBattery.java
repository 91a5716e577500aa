package dji.sdk.battery;

/** One of the Inspire 2's two batteries, by its index. */
public class IntelligentBattery extends M600Battery {
}
