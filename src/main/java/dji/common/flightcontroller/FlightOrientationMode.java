package dji.common.flightcontroller;

/** How the sticks steer: along the aircraft's heading, a locked course, or away from home. */
public enum FlightOrientationMode {
    /**
     * These constants carry no number; only their names and order identify them.
     */
    AIRCRAFT_HEADING,
    COURSE_LOCK,
    HOME_LOCK
}
