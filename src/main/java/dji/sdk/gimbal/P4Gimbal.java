package dji.sdk.gimbal;

/** The gimbal of the Phantom 4. */
public class P4Gimbal extends Gimbal {
}
