package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The camera's shooting parameters, pushed by the aircraft: photo size and ratio (bytes 0-1),
 * video resolution, frame rate, format, encoding and color mode (bytes 2-6), white balance red and
 * blue gains (bytes 7-8), photo file format (9), the real ISO (10-11), exposure compensation (12),
 * f-number times 100 (13-14), shutter speed (15: 1 when 1/x seconds, 16-17 x or whole seconds,
 * 18 tenths), interval type (19), exposure mode (20), photo type (21), timed shots' count (22)
 * and seconds between them (23-24), video standard (25), AE locked (26: 1).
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

    public int getVideoFps() {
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

    public int getImageFormat() {
        return get(9, 1, Integer.class);
    }

    public int getRelISO() {
        return get(10, 2, Integer.class);
    }

    public int getRelExposureCompensation() {
        // Reads byte 12, as getExposureCompensation does.
        return get(12, 1, Integer.class);
    }

    public int getRealApertureSize() {
        // For example, 280 means f/2.8.
        return get(13, 2, Integer.class);
    }

    public boolean isRelReciprocal() {
        // Only 1 means 1/x seconds. Any other value means whole seconds.
        return get(15, 1, Integer.class) == 1;
    }

    public int getRelShutter() {
        // With isRelReciprocal, 500 means 1/500 s. Otherwise 2 here with tenths 5 at byte 18 means
        // 2.5 s.
        return get(16, 2, Integer.class);
    }

    public int getRelShutterSpeedDecimal() {
        return get(18, 1, Integer.class);
    }

    public int getTimeParamsNum() {
        // Count at 22 and period at 23-24. The interval type at 19 is read further down.
        return get(22, 1, Integer.class);
    }

    public int getTimeParamsPeriod() {
        // Seconds, two bytes, so at most 65535.
        return get(23, 2, Integer.class);
    }

    public int getVideoStandard() {
        return get(25, 1, Integer.class);
    }

    public int getTimeParamsType() {
        return get(19, 1, Integer.class);
    }

    public DataCameraSetExposureMode.ExposureMode getExposureMode() {
        return DataCameraSetExposureMode.ExposureMode.find(get(20, 1, Integer.class));
    }

    /** The panoramas the camera shoots (ac sets it). */
    public enum PanoMode {
        /**
         * Only 1 and 3 are named. 2 and any other value give OTHER.
         */
        FULL_CIRCLE(1),
        HALF_CIRCLE(3),
        OTHER(100);

        private final int data;

        PanoMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static PanoMode find(int value) {
            for (PanoMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return OTHER;
        }
    }

    /** The exposure compensation's code (16: none). */
    public int getExposureCompensation() {
        return get(12, 1, Integer.class);
    }

    public boolean isAELock() {
        // Only exactly 1 counts as locked.
        return get(26, 1, Integer.class) == 1;
    }

    public CameraPhoto.PhotoType getPhotoType() {
        // Byte 21, mapped by CameraPhoto.PhotoType.
        return CameraPhoto.PhotoType.find(get(21, 1, Integer.class));
    }
}
