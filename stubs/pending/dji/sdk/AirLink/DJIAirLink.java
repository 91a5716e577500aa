/*
 * Temporary stand-in, not a device: it takes the place of the project's own
 * src/main/java/dji/sdk/AirLink/DJIAirLink.java (the G2 air link issue) while that file does not
 * compile, with only what BaseProduct uses: the six-argument constructor.
 * Delete this file when that one comes off the exclude list.
 */
package dji.sdk.AirLink;

import dji.sdk.base.DJIBaseComponent;

public class DJIAirLink extends DJIBaseComponent {

    public DJIAirLink(boolean isLBAirLinkSupported, boolean isWiFiLinkSupported, boolean isAuxLinkSupported, DJIWiFiLink wifiLink, DJILBAirLink lbAirLink, DJIAuxLink auxLink) {
    }
}
