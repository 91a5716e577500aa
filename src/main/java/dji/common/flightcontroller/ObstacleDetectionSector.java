package dji.common.flightcontroller;

/** One sector a vision sensor watches: the distance of the obstacle in it and its warning level. */
public class ObstacleDetectionSector {
    /**
     * Unlike the state classes, these fields are mutable, so a sector held inside a
     * VisionDetectionState can be changed after that state is made.
     */
    private ObstacleDetectionSectorWarning warningLevel;
    private float obstacleDistanceInMeters;

    /**
     * Nothing checks here that the distance is non-negative or that the warning agrees with it.
     */
    public ObstacleDetectionSector(ObstacleDetectionSectorWarning warningLevel, float obstacleDistanceInMeters) {
        this.warningLevel = warningLevel;
        this.obstacleDistanceInMeters = obstacleDistanceInMeters;
    }

    public ObstacleDetectionSectorWarning getWarningLevel() {
        return warningLevel;
    }

    public void setWarningLevel(ObstacleDetectionSectorWarning warningLevel) {
        this.warningLevel = warningLevel;
    }

    public float getObstacleDistanceInMeters() {
        return obstacleDistanceInMeters;
    }

    public void setObstacleDistanceInMeters(float obstacleDistanceInMeters) {
        this.obstacleDistanceInMeters = obstacleDistanceInMeters;
    }
}
