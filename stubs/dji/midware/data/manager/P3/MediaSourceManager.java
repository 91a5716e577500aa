/*
 * Stand-in for the device's media source side: which stream the native video decoder reads (the
 * camera's live view or a file played back), which is the device's and not rebuilt here. Gives
 * source 0, the live view.
 */
package dji.midware.data.manager.P3;

public class MediaSourceManager {
    private static MediaSourceManager instance = null;

    public static synchronized MediaSourceManager getInstance() {
        if (instance == null) {
            instance = new MediaSourceManager();
        }
        return instance;
    }

    public int getSource() {
        return 0;
    }
}
