package dji.common.flightcontroller;

import java.util.List;

/** What one vision sensor sees: whether it works, the system's warning and its sectors. */
public class VisionDetectionState {
    /**
     * The fields are final, but the list is kept as given, and its sectors can still change
     * through their setters.
     */
    private final boolean sensorBeingUsed;
    private final double obstacleDistanceInMeters;
    private final VisionSystemWarning systemWarning;
    private final List<ObstacleDetectionSector> detectionSectors;
    private final VisionSensorPosition position;

    /**
     * The constructor is private, so createInstance is the only way to build one.
     */
    private VisionDetectionState(boolean sensorBeingUsed, double obstacleDistanceInMeters, VisionSystemWarning systemWarning, List<ObstacleDetectionSector> detectionSectors, VisionSensorPosition position) {
        this.sensorBeingUsed = sensorBeingUsed;
        this.obstacleDistanceInMeters = obstacleDistanceInMeters;
        this.systemWarning = systemWarning;
        // The list is stored without a copy, so a caller that changes its own list also changes
        // this state.
        this.detectionSectors = detectionSectors;
        this.position = position;
    }

    /**
     * Nothing checks that the sectors and position are null exactly when the sensor is not used;
     * that rests on the caller.
     */
    public static VisionDetectionState createInstance(boolean sensorBeingUsed, double obstacleDistanceInMeters, VisionSystemWarning systemWarning, List<ObstacleDetectionSector> detectionSectors, VisionSensorPosition position) {
        return new VisionDetectionState(sensorBeingUsed, obstacleDistanceInMeters, systemWarning, detectionSectors, position);
    }

    public boolean isSensorBeingUsed() {
        return sensorBeingUsed;
    }

    public double getObstacleDistanceInMeters() {
        return obstacleDistanceInMeters;
    }

    public VisionSystemWarning getSystemWarning() {
        return systemWarning;
    }

    /** Null when the sensor does not work. */
    public List<ObstacleDetectionSector> getDetectionSectors() {
        return detectionSectors;
    }

    /** Null when the sensor does not work. */
    public VisionSensorPosition getPosition() {
        return position;
    }

    /** Told each state a vision sensor pushes. */
    public interface Callback {
        void onUpdate(VisionDetectionState state);
    }
}
