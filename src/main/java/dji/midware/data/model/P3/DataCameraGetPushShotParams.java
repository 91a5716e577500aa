package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The camera's shooting parameters, pushed by the aircraft: photo size and ratio (bytes 0-1),
 * video resolution, frame rate, format, encoding and color mode (bytes 2-6), white balance red and
 * blue gains (bytes 7-8).
 */
public class DataCameraGetPushShotParams extends DataBase {
    private static DataCameraGetPushShotParams instance = null;

    public static synchronized DataCameraGetPushShotParams getInstance() {
        if (instance == null) {
            instance = new DataCameraGetPushShotParams();
        }
        return instance;
    }

    public DataCameraGetImageSize.SizeType getImageSize() {
        return DataCameraGetImageSize.SizeType.find(get(0, 1, Integer.class));
    }

    public DataCameraGetImageSize.RatioType getImageRatio() {
        return DataCameraGetImageSize.RatioType.find(get(1, 1, Integer.class));
    }

    public int getVideoResolution() {
        return get(2, 1, Integer.class);
    }

    public int getVideoFrameRate() {
        return get(3, 1, Integer.class);
    }

    public int getVideoFormat() {
        return get(4, 1, Integer.class);
    }

    public int getVideoEncoding() {
        return get(5, 1, Integer.class);
    }

    public int getVideoColorMode() {
        return get(6, 1, Integer.class);
    }

    public int getRedGain() {
        return get(7, 1, Integer.class);
    }

    public int getBlueGain() {
        return get(8, 1, Integer.class);
    }
}
