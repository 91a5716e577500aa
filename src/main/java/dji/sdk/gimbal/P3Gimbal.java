package dji.sdk.gimbal;

/** The gimbal of the Phantom 3. */
public class P3Gimbal extends Gimbal {
}
