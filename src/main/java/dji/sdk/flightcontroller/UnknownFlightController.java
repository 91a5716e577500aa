package dji.sdk.flightcontroller;

import dji.sdk.base.DJIBaseComponent;

/** The flight controller of an airframe of unknown type. */
public class UnknownFlightController extends DJIBaseComponent {
}
