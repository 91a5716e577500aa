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

    /** The cache key of a bitmap made from the file's head. */
    public String getNameKey() {
        return index + "_" + length + "_" + createTime;
    }

    /** The cache key of the file's thumbnail. */
    public String getThumbNameKey() {
        return getNameKey() + "_thm";
    }
}
