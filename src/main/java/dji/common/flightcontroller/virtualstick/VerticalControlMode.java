package dji.common.flightcontroller.virtualstick;

/** What the virtual stick's vertical value is: a speed in m/s or a height in metres. */
public enum VerticalControlMode {
    /**
     * These constants carry no number; only their names and order identify them.
     */
    VELOCITY,
    POSITION
}
