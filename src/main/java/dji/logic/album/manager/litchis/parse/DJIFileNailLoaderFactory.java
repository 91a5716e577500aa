/*
 * Picks the loader by file type: JPG and DNG get the File-command thumbnail loader, and every
 * other type gets the Thm-command loader. setListener is applied before the loader is returned, so
 * the caller only needs to call start.
 */
package dji.logic.album.manager.litchis.parse;

import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;

public class DJIFileNailLoaderFactory {
    public static DJIFileNailLoader buildThumbNailLoader(DJIAlbumFileInfo fileInfo, DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile> listener) {
        DJIFileNailLoader nailLoader ;
        switch (fileInfo.fileType) {
            case JPG:
            case DNG:
                nailLoader = new DJIFileThumbNailLoader();
                nailLoader.setListener(fileInfo, listener);
                break;
            default:
                nailLoader = new DJIFileThmNailLoader();
                nailLoader.setListener(fileInfo, listener);
                break;
        }
        return nailLoader;
    }
}
