package dji.logic.album.model;

import android.graphics.Bitmap;

import dji.logic.album.manager.litchis.DJIFileType;

/** What a pull from the camera gives: the file's place, length and type, and its bitmap. */
public class DJIAlbumFile {
    public int index;
    public long length;
    public DJIFileType fileType;
    /**
     * Null until a bitmap has been made; nothing in this class fills it.
     */
    public Bitmap bitmap;
    /** Where the pulled file (or the bitmap made from it) is kept. */
    public String path;
}
