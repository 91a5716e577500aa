package dji.sdk.gimbal;

/** The gimbal of the Inspire, the M100, the M600 and the Zenmuse cameras. */
public class InspireGimbal extends Gimbal {
}
