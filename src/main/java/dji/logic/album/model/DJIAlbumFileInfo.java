package dji.logic.album.model;

import dji.logic.album.manager.litchis.DJIFileType;

/** A file on the camera's card, as the file list gives it. */
public class DJIAlbumFileInfo {
    public int index;
    public long length;
    public DJIFileType fileType;
    public long createTime;
    public long createTimeOrg;
    /** For a panorama: the shots saved so far; the shot a sub-file belongs to. */
    public int curSavedNumber;
    public int pathLength;
    public String pathStr;
    public int frameRate;
    public float duration;
    /** A video's resolution; the file list does not carry it, so it stays OTHER. */
    public VideoResolution resolution = VideoResolution.OTHER;

    public enum VideoResolution {
        Size_1280_720p, Size_1920_1080p, Size_3840_2160p, Size_4096_2160p, OTHER
    }

    /** Shot curSavedNumber of a panorama, which the camera keeps as the file that many places after it. */
    public DJIAlbumFileInfo getSubFile() {
        DJIAlbumFileInfo sub = new DJIAlbumFileInfo();
        // The index grows by the shot number: file 40 with curSavedNumber 3 gives sub-file 43.
        sub.index = index + curSavedNumber;
        // Only these fields are copied; the path, frame rate, duration and shot number keep their
        // defaults, and the resolution stays OTHER.
        sub.length = length;
        sub.fileType = fileType;
        sub.createTime = createTime;
        sub.createTimeOrg = createTimeOrg;
        return sub;
    }

    /** The cache key of a bitmap made from the file's head. */
    public String getNameKey() {
        // File 12 of 4096 bytes made at 1500 gives "12_4096_1500". Two files that share index,
        // length and time share a key.
        return index + "_" + length + "_" + createTime;
    }

    /** The cache key of the file's thumbnail. */
    public String getThumbNameKey() {
        return getNameKey() + "_thm";
    }

    /** The cache key of the file's screen nail (the larger preview). */
    public String getScreenNameKey() {
        return getNameKey() + "_scr";
    }
}
