package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The panorama the camera shoots, pushed after each photo: the index of the file it has written
 * (4), the time it was made, in seconds since 1970 (8), the photos of the panorama (1), those
 * taken (1) and those saved (1).
 */
public class DataCameraGetPushCurPanoFileName extends DataBase {

    /**
     * Implements no DataSender and has no start, so it sends nothing and is only read.
     */
    private static DataCameraGetPushCurPanoFileName instance = null;

    public static synchronized DataCameraGetPushCurPanoFileName getInstance() {
        if (instance == null) {
            instance = new DataCameraGetPushCurPanoFileName();
        }
        return instance;
    }

    public long getIndex() {
        return get(0, 4, Long.class);
    }

    public long getCreateTime() {
        // 8 bytes from 4, which is why the counts start at 12.
        return get(4, 8, Long.class);
    }

    public int getTotalNumber() {
        return get(12, 1, Integer.class);
    }

    public int getCurTakenNumber() {
        return get(13, 1, Integer.class);
    }

    public int getCurSavedNumber() {
        return get(14, 1, Integer.class);
    }
}
