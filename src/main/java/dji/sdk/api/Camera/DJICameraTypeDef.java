package dji.sdk.api.Camera;

/**
 * The kinds of file the camera reports it has made.
 */
public class DJICameraTypeDef {

    /**
     * Camera_Unkown is the value for any kind not listed here.
     */
    public enum CameraFileNamePushType {
        Camera_Take_Video,
        Camera_Unkown
    }
}
