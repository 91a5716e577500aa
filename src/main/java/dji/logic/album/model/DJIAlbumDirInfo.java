package dji.logic.album.model;

import java.util.ArrayList;

/**
 * The camera's file list: a is the number of files, b the length of the list as sent, c the
 * files.
 */
public class DJIAlbumDirInfo {
    public int a;
    public int b;
    public ArrayList<DJIAlbumFileInfo> c = new ArrayList<DJIAlbumFileInfo>();
}
