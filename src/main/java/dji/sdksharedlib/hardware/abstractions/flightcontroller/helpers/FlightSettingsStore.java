package dji.sdksharedlib.hardware.abstractions.flightcontroller.helpers;

/** The flight settings' shared store, which the flight-settings abstractions hold from init on. */
public class FlightSettingsStore {

    private static FlightSettingsStore instance = null;

    /**
     * Lazily makes the one instance. The synchronization makes concurrent first calls share it.
     */
    public static synchronized FlightSettingsStore getInstance() {
        if (instance == null) {
            instance = new FlightSettingsStore();
        }
        return instance;
    }
}
