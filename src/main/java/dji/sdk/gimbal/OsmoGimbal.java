package dji.sdk.gimbal;

/** The gimbal of the OSMO. */
public class OsmoGimbal extends Gimbal {
}
