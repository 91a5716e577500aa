package dji.sdk.battery;

/** The battery of the OSMO. */
public class OsmoBattery extends Battery {
}
