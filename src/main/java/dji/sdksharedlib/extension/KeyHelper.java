package dji.sdksharedlib.extension;

import dji.sdksharedlib.b.c;

/** Builds the cache keys of the components and of their sub-components. */
public class KeyHelper {

    public static c get(String component, int index, String param) {
        return new c.a_2().b(component).b(index).d(param).a();
    }

    private static c get(String component, int index, String subComponent, int subIndex, String param) {
        return new c.a_2().b(component).b(index).c(subComponent).c(subIndex).d(param).a();
    }

    public static c getIntelligentFlightAssistantKey(String param) {
        return get("FlightController", 0, "IntelligentFlightAssistant", 0, param);
    }

    public static c getOcuSyncLinkKey(String param) {
        return get("AirLink", 0, "OcuSyncLink", 0, param);
    }

    public static c getLBAirLinkKey(int index, int subIndex, String param) {
        return get("AirLink", index, "LBAirLink", subIndex, param);
    }

    public static c getWiFiAirLinkKey(int index, int subIndex, String param) {
        return get("AirLink", index, "WiFiLink", subIndex, param);
    }

    public static c getAuxLinkKey(int index, int subIndex, String param) {
        return get("AirLink", index, "AuxLink", subIndex, param);
    }
}
