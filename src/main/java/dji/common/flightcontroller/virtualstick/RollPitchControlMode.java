package dji.common.flightcontroller.virtualstick;

/** What the virtual stick's roll and pitch values are: angles in degrees or speeds in m/s. */
public enum RollPitchControlMode {
    /**
     * These constants carry no number; only their names and order identify them.
     */
    ANGLE,
    VELOCITY
}
