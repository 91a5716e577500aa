package dji.sdk.camera;

import dji.sdk.base.DJIBaseComponent;

/** The camera of the product. */
public abstract class Camera extends DJIBaseComponent {
}
