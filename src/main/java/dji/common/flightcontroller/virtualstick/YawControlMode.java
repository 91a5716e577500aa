package dji.common.flightcontroller.virtualstick;

/** What the virtual stick's yaw value is: an angle in degrees or a speed in degrees per second. */
public enum YawControlMode {
    /**
     * These constants carry no number; only their names and order identify them.
     */
    ANGLE,
    ANGULAR_VELOCITY
}
