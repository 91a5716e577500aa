package dji.sdk.mobilerc;

import dji.sdk.base.DJIBaseComponent;

/** The Mavic's sticks on the mobile device's screen. */
public class MobileRemoteController extends DJIBaseComponent {
}
