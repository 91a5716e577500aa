package dji.common.flightcontroller.imu;

/** The inertial measurement unit's state, as the flight-state push reports it. */
public class IMUState {
    private final boolean preheated;
    private final boolean calibrating;

    /**
     * Both parameters are booleans, so swapping preheated and calibrating compiles without error.
     */
    public IMUState(boolean preheated, boolean calibrating) {
        this.preheated = preheated;
        this.calibrating = calibrating;
    }

    public boolean isPreheated() {
        return preheated;
    }

    public boolean isCalibrating() {
        return calibrating;
    }

    /** Told each IMU state the aircraft pushes. */
    public interface Callback {
        void onUpdate(IMUState state);
    }
}
