package dji.common.flightcontroller.virtualstick;

/** The frame of the virtual stick's horizontal values: the ground's (north, east) or the aircraft's. */
public enum FlightCoordinateSystem {
    /**
     * These constants carry no number; only their names and order identify them.
     */
    GROUND,
    BODY
}
