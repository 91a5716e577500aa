package dji.common.gimbal;

/** What a gimbal can be asked to do: turn on each axis. */
public enum CapabilityKey {
    /**
     * Declared order fixes ordinal() and values(); add new axes at the end.
     */
    ADJUST_PITCH,
    ADJUST_ROLL,
    ADJUST_YAW
}
