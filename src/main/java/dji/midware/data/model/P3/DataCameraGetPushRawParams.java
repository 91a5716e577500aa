package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The camera's solid-state drive, pushed by the aircraft: its status (byte 0), connected (1),
 * capacity (2), minutes of recording left (3-4), MB left (5-8), the video resolution and frame
 * rate it records (9, 10) and the RAW burst count (11).
 */
public class DataCameraGetPushRawParams extends DataBase {
    private static DataCameraGetPushRawParams instance = null;

    public static synchronized DataCameraGetPushRawParams getInstance() {
        if (instance == null) {
            instance = new DataCameraGetPushRawParams();
        }
        return instance;
    }

    public int getDiskStatusValue() {
        return get(0, 1, Integer.class);
    }

    public boolean isDiskConnected() {
        // Only exactly 1 counts as connected. Any other value, 2 included, gives false.
        return get(1, 1, Integer.class) == 1;
    }

    public int getDiskCapacity() {
        return get(2, 1, Integer.class);
    }

    public int getDiskAvailableTime() {
        // Minutes, two bytes, so at most 65535.
        return get(3, 2, Integer.class);
    }

    public long getAvailableCapacity() {
        // Megabytes, 4 bytes held in a long.
        return get(5, 4, Long.class);
    }

    public int getResolution() {
        // Raw codes. No enum maps them here.
        return get(9, 1, Integer.class);
    }

    public int getFps() {
        return get(10, 1, Integer.class);
    }

    public int getCurrentRawBurstCount() {
        return get(11, 1, Integer.class);
    }
}
