package dji.sdk.airlink;

import dji.sdk.AirLink.DJILBAirLink;

/** The LightBridge link of the Inspire, the M100, the Phantom 3 Professional and Advanced and the Phantom 4. */
public class InspireAirLink extends DJILBAirLink {
}
