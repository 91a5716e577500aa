package dji.sdk.gimbal;

import dji.sdk.base.DJIBaseComponent;

/** The gimbal of the product. */
public abstract class Gimbal extends DJIBaseComponent {
}
