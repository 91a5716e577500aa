package dji.logic.album.manager;

import dji.logic.album.manager.litchis.DJIFileThumbLoader;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;

/**
 * The album of the litchiC camera: as litchiS, but a thumbnail is the one in the head of the file
 * (DJIFileThumbLoader).
 */
public class DJIAlbumManagerlitchiC extends DJIAlbumManagerlitchiS {

    @Override
    public void pullThumbnail(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener) {
        // Goes through load, so, like every litchiS pull, it ends the pull before it.
        load(new DJIFileThumbLoader(fileInfo, listener));
    }
}
