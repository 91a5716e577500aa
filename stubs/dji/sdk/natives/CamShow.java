/*
 * Stand-in for the camera's live-view decoder, native code of the device's side that is not
 * rebuilt. No video comes over the stand-in's link, so pausing the stream and choosing its type
 * have nothing to act on.
 */
package dji.sdk.natives;

public class CamShow {

    public static void native_pauseStream(boolean pause) {
    }

    public static void native_setType(int type) {
    }
}
