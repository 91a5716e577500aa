package dji.sdk.api.Camera;

/**
 * A shutter speed in seconds.
 */
public class DJICameraShutterSpeed {
    /**
     * A fraction of a second is a value below 1: 1/250 s is 0.004.
     */
    public float shutterSpeed;
}
