/*
 * Stand-in for the live-video decoder's native library, which runs on the device and is not
 * rebuilt: each call takes the data or the order and does nothing with it.
 */
package dji.midware.natives;

public class FPVController {

    public static void native_clear() {
    }

    public static void native_setDecodeMode(boolean hardware) {
    }

    public static void native_setDataToDecoder(byte[] data, int size) {
    }

    public static void native_transferVideoData(byte[] data, int size) {
    }

    public static void native_startSwDecodeThread() {
    }

    public static void native_pauseSwDecodeThread(boolean pause) {
    }

    public static void native_stopSwDecodeThread() {
    }
}
