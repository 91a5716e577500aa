package dji.sdk.gimbal;

/** The gimbal of the Inspire 2. */
public class Inspire2Gimbal extends Gimbal {
}
