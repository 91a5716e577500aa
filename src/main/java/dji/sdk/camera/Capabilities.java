package dji.sdk.camera;

/**
 * What the camera can do. The camera asks the cache for each capability when it is needed, so
 * this holds nothing of its own; the camera releases it with itself.
 */
public class Capabilities {

    /**
     * Does nothing, because this holds nothing of its own to release.
     */
    public void destroy() {
    }
}
