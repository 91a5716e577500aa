package dji.logic.album.manager.litchis;

/** The type of a file on the camera's card; value() is its number in the file list. */
public enum DJIFileType {
    JPG(0),
    DNG(1),
    MOV(2),
    MP4(3),
    /**
     * find also returns UNDEFINED for an unknown number, so type 100 and an unknown type look the
     * same.
     */
    UNDEFINED(100);

    private final int data;

    DJIFileType(int value) {
        data = value;
    }

    public int value() {
        return data;
    }

    /** The type of this number; UNDEFINED for an unknown one. */
    public static DJIFileType find(int value) {
        // A linear search; values() copies the array on each call.
        for (DJIFileType type : values()) {
            if (type.data == value) {
                return type;
            }
        }
        return UNDEFINED;
    }
}
