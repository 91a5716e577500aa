package dji.common.flightcontroller;

/** What the flight controller last reported of the flight: its mode, whether it flies, and where. */
public class FlightControllerState {
    /**
     * The fields are final, so a state is a snapshot of one report.
     */
    private final FlightMode flightMode;
    private final boolean flying;
    private final boolean motorsOn;
    private final LocationCoordinate2D aircraftLocation;
    private final float altitude;

    /**
     * The arguments are stored unchecked. The location may be null, and the two booleans can be
     * swapped without a compile error.
     */
    public FlightControllerState(FlightMode flightMode, boolean flying, boolean motorsOn, LocationCoordinate2D aircraftLocation, float altitude) {
        this.flightMode = flightMode;
        this.flying = flying;
        this.motorsOn = motorsOn;
        this.aircraftLocation = aircraftLocation;
        this.altitude = altitude;
    }

    public FlightMode getFlightMode() {
        return flightMode;
    }

    public boolean isFlying() {
        return flying;
    }

    public boolean areMotorsOn() {
        return motorsOn;
    }

    public LocationCoordinate2D getAircraftLocation() {
        return aircraftLocation;
    }

    /** Metres above the take-off point. */
    public float getAltitude() {
        return altitude;
    }

    /** Told each state the aircraft pushes. */
    public interface Callback {
        void onUpdate(FlightControllerState state);
    }
}
