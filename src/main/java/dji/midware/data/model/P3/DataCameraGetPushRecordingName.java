package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The file the camera has just written, pushed by the aircraft: its type (byte 0, a DJIFileType
 * number), index (1-4), size in bytes (5-8) and the time it was made, in seconds since 1970 (9-12).
 */
public class DataCameraGetPushRecordingName extends DataBase {
    private static DataCameraGetPushRecordingName instance = null;

    public static synchronized DataCameraGetPushRecordingName getInstance() {
        if (instance == null) {
            instance = new DataCameraGetPushRecordingName();
        }
        return instance;
    }

    public int getFileType() {
        return get(0, 1, Integer.class);
    }

    public int getIndex() {
        return get(1, 4, Integer.class);
    }

    public long getSize() {
        return get(5, 4, Long.class);
    }

    public long getTime() {
        return get(9, 4, Long.class);
    }

    /** The file's name (bytes 13 on); null until the camera has pushed one. */
    public String getName() {
        // No received data means nothing has been pushed yet.
        if (getRecData() == null) {
            return null;
        }
        // Clamped so a push of 13 bytes or fewer gives an empty name, not a negative length. With
        // 10 bytes, from is 10 and the length is 0. With 20 bytes, the name is the 7 characters
        // from byte 13.
        int from = Math.min(13, getRecDataLen());
        // Any byte above 127 decodes to the replacement character.
        return new String(getRecData(), from, getRecDataLen() - from, java.nio.charset.StandardCharsets.US_ASCII);
    }
}
