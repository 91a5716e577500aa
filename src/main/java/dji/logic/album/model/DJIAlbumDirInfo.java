package dji.logic.album.model;

import java.util.ArrayList;

/**
 * The camera's file list: fileCount is the number of files, dataLength the length of the list
 * as sent, fileInfoList the files.
 */
public class DJIAlbumDirInfo {
    public int fileCount;
    public int dataLength;
    /**
     * Starts empty rather than null; nothing here keeps it in step with fileCount.
     */
    public ArrayList<DJIAlbumFileInfo> fileInfoList = new ArrayList<DJIAlbumFileInfo>();
}
