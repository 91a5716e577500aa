package dji.sdksharedlib.extension;

import dji.sdksharedlib.b.CacheKey;

/** Builds the cache keys of the components and of their sub-components. */
public class KeyHelper {

    /**
     * No sub-component: the path is component/index/param, e.g. Camera/0/ISO.
     */
    public static CacheKey get(String component, int index, String param) {
        return new CacheKey.KeyBuilder().component(component).index(index).property(param).build();
    }

    private static CacheKey get(String component, int index, String subComponent, int subIndex, String param) {
        return new CacheKey.KeyBuilder().component(component).index(index).subComponent(subComponent).subIndex(subIndex).property(param).build();
    }

    /**
     * The path DJISDKCache binds IntelligentTrackSetter to, e.g.
     * FlightController/0/IntelligentFlightAssistant/0/RoofAvoidance.
     */
    public static CacheKey getIntelligentFlightAssistantKey(String param) {
        return get("FlightController", 0, "IntelligentFlightAssistant", 0, param);
    }

    /**
     * DJISDKCache binds no abstraction to AirLink, so AirLink keys give only held values, and
     * writes and actions fail as COMMON_UNSUPPORTED.
     */
    public static CacheKey getOcuSyncLinkKey(String param) {
        return get("AirLink", 0, "OcuSyncLink", 0, param);
    }

    public static CacheKey getLBAirLinkKey(int index, int subIndex, String param) {
        return get("AirLink", index, "LBAirLink", subIndex, param);
    }

    public static CacheKey getWiFiAirLinkKey(int index, int subIndex, String param) {
        return get("AirLink", index, "WiFiLink", subIndex, param);
    }

    public static CacheKey getAuxLinkKey(int index, int subIndex, String param) {
        return get("AirLink", index, "AuxLink", subIndex, param);
    }
}
