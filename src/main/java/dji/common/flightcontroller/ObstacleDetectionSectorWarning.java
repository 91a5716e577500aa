package dji.common.flightcontroller;

/** How near the obstacle in a sector is: LEVEL_1 far, LEVEL_4 nearest; INVALID when none is seen. */
public enum ObstacleDetectionSectorWarning {
    /**
     * These constants carry no number; INVALID comes first and UNKNOWN last.
     */
    INVALID,
    LEVEL_1,
    LEVEL_2,
    LEVEL_3,
    LEVEL_4,
    UNKNOWN
}
