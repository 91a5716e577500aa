package dji.sdk.gimbal;

/** The gimbal of a Ronin. */
public class RoninGimbal extends Gimbal {
}
