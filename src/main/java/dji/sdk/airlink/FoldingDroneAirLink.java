package dji.sdk.airlink;

import dji.sdk.AirLink.DJIWiFiLink;

/** The Mavic's Wi-Fi link, for flying from the mobile device alone. */
public class FoldingDroneAirLink extends DJIWiFiLink {
}
