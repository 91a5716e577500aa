/*
 * Temporary stand-in, not a device: it takes the place of the project's own
 * src/main/java/dji/sdk/AirLink/DJILBAirLink.java (the G2 air link issue) while that file does not
 * compile, with only what BaseProduct uses: the type its LightBridge links extend.
 * Delete this file when that one comes off the exclude list.
 */
package dji.sdk.AirLink;

import dji.sdk.base.DJIBaseComponent;

public abstract class DJILBAirLink extends DJIBaseComponent {
}
