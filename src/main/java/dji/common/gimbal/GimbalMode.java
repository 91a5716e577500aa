package dji.common.gimbal;

/** How the gimbal moves with the aircraft: free, FPV, or following its yaw. */
public enum GimbalMode {
    FREE,
    FPV,
    YAW_FOLLOW,
    /**
     * UNKNOWN names none of the three ways of moving above.
     */
    UNKNOWN
}
