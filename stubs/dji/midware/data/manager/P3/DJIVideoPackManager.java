/*
 * Stand-in for the device's video-pack side, which the album loaders start when a transfer begins
 * and stop when it ends. Here the camera's file packets come over the link as pushes and no video
 * is decoded, so start and stop have nothing to do.
 */
package dji.midware.data.manager.P3;

public class DJIVideoPackManager {
    private static DJIVideoPackManager instance = null;

    public static synchronized DJIVideoPackManager getInstance() {
        if (instance == null) {
            instance = new DJIVideoPackManager();
        }
        return instance;
    }

    public void start() {
    }

    public void stop() {
    }
}
