package dji.sdk.gimbal;

/** The gimbal of the Mavic. */
public class FoldingDroneGimbal extends Gimbal {
}
