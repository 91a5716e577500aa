package dji.common.flightcontroller.virtualstick;

/** One set of virtual stick values; their meaning follows the flight controller's control modes. */
public class FlightControlData {
    private final float pitch;
    private final float roll;
    private final float yaw;
    private final float verticalThrottle;

    /**
     * The order is pitch, roll, yaw, then vertical throttle. All four are floats, so a swap
     * compiles, and the values are stored without any range check.
     */
    public FlightControlData(float pitch, float roll, float yaw, float verticalThrottle) {
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
        this.verticalThrottle = verticalThrottle;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRoll() {
        return roll;
    }

    public float getYaw() {
        return yaw;
    }

    public float getVerticalThrottle() {
        return verticalThrottle;
    }
}
