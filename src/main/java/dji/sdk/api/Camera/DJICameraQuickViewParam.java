package dji.sdk.api.Camera;

/**
 * Whether the camera shows each photo after it is taken, and for how many seconds.
 */
public class DJICameraQuickViewParam {
    /**
     * The seconds are kept apart from enable and are not cleared when enable is false.
     */
    public int timeSpan;
    public boolean enable;
}
