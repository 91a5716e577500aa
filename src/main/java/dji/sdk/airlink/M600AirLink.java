package dji.sdk.airlink;

/** The LightBridge link of the M600, the Phantom 4 Pro, the Inspire 2 and airframes of unknown type. */
public class M600AirLink extends InspireAirLink {
}
