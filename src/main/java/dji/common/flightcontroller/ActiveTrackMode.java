package dji.common.flightcontroller;

/** How the aircraft follows the subject it tracks. */
public enum ActiveTrackMode {
    /**
     * These constants carry no number, so only their names and their order tell them apart.
     */
    TRACE,
    SPOTLIGHT,
    PROFILE,
    UNKNOWN
}
