package dji.sdk.airlink;

import dji.sdk.AirLink.DJILBAirLink;

/** The Mavic's OcuSync link. */
public class DJIOcuSyncLink extends DJILBAirLink {
}
