package dji.sdk.api.Camera;

/**
 * The camera's SD card as the update timer last read it; sizes in MB.
 */
public class DJICameraSDCardInfo {
    public boolean hasError;
    public boolean readOnly;
    public boolean invalidFormat;
    public boolean isFormated;
    public boolean isFormating;
    public boolean isFull;
    public boolean isValid;
    public boolean isInserted;
    /**
     * Both sizes are in MB. remainCaptureCount is a count of captures, not a size.
     */
    public int totalSize;
    public int remainSize;
    public int remainCaptureCount;
}
