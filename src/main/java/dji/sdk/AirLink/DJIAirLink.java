package dji.sdk.AirLink;

import dji.sdk.base.DJIBaseComponent;

/**
 * The DJIAirLink class is the inner component of AirLink.
 *
 */
public class DJIAirLink extends DJIBaseComponent {
    protected boolean isLBAirLinkSupported;
    protected boolean isWiFiLinkSupported;
    protected boolean isAuxLinkSupported;
    protected DJIWiFiLink wifiLink;
    protected DJILBAirLink lbAirLink;
    protected DJIAuxLink auxLink;

    /**
     * The flags and link instances are stored independently. Nothing here requires a supported
     * flag to come with a non-null instance, or an instance with a true flag.
     */
    public DJIAirLink(boolean isLBAirLinkSupported, boolean isWiFiLinkSupported, boolean isAuxLinkSupported, DJIWiFiLink wifiLink, DJILBAirLink lbAirLink, DJIAuxLink auxLink) {
        super();
        this.isLBAirLinkSupported = isLBAirLinkSupported;
        this.isWiFiLinkSupported = isWiFiLinkSupported;
        this.isAuxLinkSupported = isAuxLinkSupported;
        this.wifiLink = wifiLink;
        this.lbAirLink = lbAirLink;
        this.auxLink = auxLink;
    }

    /**
     * Returns whether LightBridge or LightbridgeX is supported
     * @return Whether LightBridge or LightbridgeX is supported
     */
    public boolean isLBAirLinkSupported() {
        return this.isLBAirLinkSupported;
    }

    /**
     * Returns whether the WiFi Air Link is supported
     * @return Whether the WiFi Air Link is supported
     */
    public boolean isWiFiLinkSupported() {
        return this.isWiFiLinkSupported;
    }

    /**
     * Returns whether the Aux Air Link is supported
     * @return Whether the Aux Air Link is supported
     */
    public boolean isAuxLinkSupported() {
        return this.isAuxLinkSupported;
    }

    /**
     * Returns the DJIWiFiLink instance if it is supported
     * @return The DJIWiFiLink instance
     */
    public DJIWiFiLink getWiFiLink() {
        // Returns the stored reference as given to the constructor, possibly null. It does not
        // consult isWiFiLinkSupported, so callers should check that flag first.
        return this.wifiLink;
    }

    /**
     * Returns the LBAirLink instance if it is supported
     * @return The LBAirLink instance
     */
    public DJILBAirLink getLBAirLink() {
        return this.lbAirLink;
    }

    /**
     * Returns the DJIAuxLink instance if it is supported
     * @return The DJIAuxLink
     */
    public DJIAuxLink getAuxLink() {
        return this.auxLink;
    }
}
