package dji.sdk.airlink;

/**
 * The LightBridge 2 link of the M600, the Phantom 4 Pro, the Inspire 2 and airframes of unknown
 * type: it has the secondary video output.
 */
public class M600AirLink extends InspireAirLink {

    /**
     * The only differences from InspireAirLink are these two flags; every command is inherited.
     */
    @Override
    public boolean isSecondaryVideoOutputSupported() {
        return true;
    }

    @Override
    public boolean isLightbridge2() {
        return true;
    }
}
