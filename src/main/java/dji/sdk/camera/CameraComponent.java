package dji.sdk.camera;

/** The camera component the product makes for every camera it carries. */
public class CameraComponent extends BaseCamera {
}
