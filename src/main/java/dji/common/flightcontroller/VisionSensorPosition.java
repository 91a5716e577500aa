package dji.common.flightcontroller;

/** Where on the aircraft a vision sensor looks out. */
public enum VisionSensorPosition {
    /**
     * These constants carry no number; only their names and order identify them.
     */
    NOSE,
    LEFT,
    RIGHT,
    TAIL
}
