package dji.logic.album.manager;

import dji.logic.album.manager.litchis.DJIFileListLoader;
import dji.logic.album.manager.litchis.DJILoader;
import dji.logic.album.manager.litchis.parse.DJIFileDataLoader;
import dji.logic.album.manager.litchis.parse.DJIFileNailLoaderFactory;
import dji.logic.album.manager.litchis.parse.DJIFileScreenNailLoader;
import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;

/**
 * The album of the litchiS camera: one pull at a time, each by its loader; a new pull ends the one
 * before it.
 */
public class DJIAlbumManagerlitchiS extends DJIAlbumManager {
    protected DJILoader<?> loader;
    protected DJIAlbumFileInfo fileinfo;

    /**
     * The old loader is destroyed, not aborted: its timers stop and it leaves the EventBus, but
     * the base destroy neither tells its listener nor tells the camera.
     */
    protected void load(DJILoader<?> next) {
        if (loader != null) {
            loader.destroy();
        }
        // Assigned before start so that stopPull and Destroy reach the new loader; next must not
        // be null.
        loader = next;
        loader.start();
    }

    @Override
    public void pullFileList(DJIAlbumPullListener<DJIAlbumDirInfo> listener) {
        load(new DJIFileListLoader(listener));
    }

    @Override
    public void pullThumbnail(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener) {
        load(DJIFileNailLoaderFactory.buildThumbNailLoader(fileInfo, listener));
    }

    @Override
    public void pullScreenNail(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener) {
        DJIFileScreenNailLoader screenNail = new DJIFileScreenNailLoader();
        screenNail.setListener(fileInfo, listener);
        load(screenNail);
    }

    @Override
    public void pullFileData(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener) {
        DJIFileDataLoader data = new DJIFileDataLoader();
        data.setListener(fileInfo, listener);
        load(data);
    }

    /** Stops the pull under way: the camera is told and the listener gets CLIENT_ABORT. */
    @Override
    public void stopPull() {
        // The isAlive check keeps a listener that has already succeeded from also getting
        // CLIENT_ABORT.
        if (loader != null && loader.isAlive()) {
            loader.abort();
        }
    }

    @Override
    public void Destroy() {
        if (loader != null) {
            loader.destroy();
            // Nulled so that a later stopPull or load finds nothing to end.
            loader = null;
        }
    }

    @Override
    public void getDirInfo(DJIAlbumDirInfo dirinfo) {
        this.dirinfo = dirinfo;
    }

    @Override
    public void clearDir() {
        dirinfo = null;
    }

    @Override
    public void getFile(DJIAlbumFileInfo fileinfo) {
        this.fileinfo = fileinfo;
    }

    @Override
    public void clearFile() {
        fileinfo = null;
    }
}
