package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The camera's playback view, pushed by the aircraft: its mode (byte 0), the shown file's type
 * (1), files on the page (2), files on the card (3-4), the shown file's index (5-6), the video's
 * length, progress in percent and position (7-8, 9, 10-11), files selected (12-13), photos and
 * videos on the card (14-15, 16-17), the photo's width and height (18-21, 22-25), the deletion's
 * state (26) and flags (27: bit 0 page selected, 1 selected file valid, 2 file downloaded).
 */
public class DataCameraGetPushPlayBackParams extends DataBase {
    private static DataCameraGetPushPlayBackParams instance = null;

    public static synchronized DataCameraGetPushPlayBackParams getInstance() {
        if (instance == null) {
            instance = new DataCameraGetPushPlayBackParams();
        }
        return instance;
    }

    /**
     * Values 0-5. Any other value gives OTHER, never null.
     */
    public enum MODE {
        SinglePhoto(0),
        SingleVideoPlaying(1),
        SingleVideoPaused(2),
        MultipleDel(3),
        Multiple(4),
        Download(5),
        OTHER(100);

        private final int data;

        MODE(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static MODE find(int value) {
            for (MODE t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    /**
     * Its own numbering, apart from DJIFileType.
     */
    public enum FileType {
        JPEG(0),
        DNG(1),
        VIDEO(2),
        OTHER(100);

        private final int data;

        FileType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static FileType find(int value) {
            for (FileType t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    public enum DelFileStatus {
        NORMAL(0),
        DELETE_FAILED(1),
        DELETING(2),
        DELETE_SUCCESSED(3),
        OTHER(100);

        private final int data;

        DelFileStatus(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /** The constant of that value; OTHER when none has it. */
        public static DelFileStatus find(int value) {
            for (DelFileStatus t : values()) {
                if (t.data == value) {
                    return t;
                }
            }
            return OTHER;
        }
    }

    public MODE getMode() {
        return MODE.find(get(0, 1, Integer.class));
    }

    public FileType getFileType() {
        return FileType.find(get(1, 1, Integer.class));
    }

    public int getFileNum() {
        // One byte, so at most 255 files on a page.
        return get(2, 1, Integer.class);
    }

    public int getTotalNum() {
        // Two bytes, so at most 65535.
        return get(3, 2, Integer.class);
    }

    public int getIndex() {
        return get(5, 2, Integer.class);
    }

    public int getTotalTime() {
        return get(7, 2, Integer.class);
    }

    public int getProgress() {
        return get(9, 1, Integer.class);
    }

    public int getCurrent() {
        return get(10, 2, Integer.class);
    }

    public int getDeleteChioceNum() {
        return get(12, 2, Integer.class);
    }

    public int getTotalPhotoNum() {
        return get(14, 2, Integer.class);
    }

    public int getTotalVideoNum() {
        return get(16, 2, Integer.class);
    }

    public int getPhotoWidth() {
        // Four bytes each, held in an int.
        return get(18, 4, Integer.class);
    }

    public int getPhotoHeight() {
        return get(22, 4, Integer.class);
    }

    public DelFileStatus getDelFileStatus() {
        return DelFileStatus.find(get(26, 1, Integer.class));
    }

    public boolean isCurPageSelected() {
        // Bit 0 of byte 27. The next two getters read bits 1 and 2 of the same byte. For example,
        // 0x05 gives page selected and file downloaded, with the selected file not valid.
        return (get(27, 1, Integer.class) >> 0 & 1) == 1;
    }

    public boolean isSelectFileValid() {
        return (get(27, 1, Integer.class) >> 1 & 1) == 1;
    }

    public boolean isSingleDownloaded() {
        return (get(27, 1, Integer.class) >> 2 & 1) == 1;
    }

    /** The photo's zoom, in percent. */
    public int getZoomSize() {
        // Zoom and centre follow the flags byte at 28-29, 30-31 and 32-33.
        return get(28, 2, Integer.class);
    }

    public int getCenterX() {
        return get(30, 2, Integer.class);
    }

    public int getCenterY() {
        return get(32, 2, Integer.class);
    }
}
