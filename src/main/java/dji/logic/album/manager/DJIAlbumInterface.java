package dji.logic.album.manager;

import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;

/**
 * What an album manager does: pullFileList pulls the camera's file list, pullThumbnail a file's
 * thumbnail, pullScreenNail its screen nail, pullFileData the whole file; stopPull stops the pull
 * under way.
 */
public interface DJIAlbumInterface {

    /**
     * The file list arrives as a DJIAlbumDirInfo; the file pulls give a DJIAlbumFile.
     */
    void pullFileList(DJIAlbumPullListener<DJIAlbumDirInfo> listener);

    void pullThumbnail(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener);

    void pullScreenNail(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener);

    void pullFileData(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener);

    /**
     * A listener stopped this way gets CLIENT_ABORT, as in the litchiS album.
     */
    void stopPull();

    /**
     * Told about one pull: onStart, then onProgress(total, done) and onRateUpdate(total, done,
     * bytes since the last report) while it runs, then onSuccess or onFailure.
     */
    interface DJIAlbumPullListener<T> {
        void onStart();

        void onSuccess(T result);

        void onFailure(DJIAlbumPullErrorType error);

        /**
         * current grows toward total over one pull.
         */
        void onProgress(long total, long current);

        void onRateUpdate(long total, long current, long persize);
    }
}
