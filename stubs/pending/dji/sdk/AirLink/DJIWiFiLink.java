/*
 * Temporary stand-in, not a device: it takes the place of the project's own
 * src/main/java/dji/sdk/AirLink/DJIWiFiLink.java (the G2 air link issue) while that file does not
 * compile, with only what BaseProduct uses: the type, made with new.
 * Delete this file when that one comes off the exclude list.
 */
package dji.sdk.AirLink;

public class DJIWiFiLink {
}
