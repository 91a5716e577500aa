package dji.sdk.airlink;

/** The Mavic's OcuSync link, set and read as the LightBridge links are. */
public class DJIOcuSyncLink extends InspireAirLink {
}
