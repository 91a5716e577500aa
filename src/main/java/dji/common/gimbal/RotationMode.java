package dji.common.gimbal;

/** How a rotation's angles are meant: as the angles to turn to. */
public enum RotationMode {
    /**
     * The only mode, and the default of Rotation.Builder.
     */
    ABSOLUTE_ANGLE
}
