package dji.sdk.api.Camera;

/**
 * The file the camera has just made.
 */
public class DJICameraFileNamePushInfo {
    /**
     * All three fields stay null until a push fills them.
     */
    public DJICameraTypeDef.CameraFileNamePushType type;
    public String fileName;
    public String filePath;
}
